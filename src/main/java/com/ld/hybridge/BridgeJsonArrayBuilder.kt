package com.ld.hybridge

/** Builds a [BridgeJsonArray] value. */
public class BridgeJsonArrayBuilder internal constructor() {
    private val values: MutableList<BridgeJsonValue> = mutableListOf()

    public fun add(value: BridgeJsonValue) {
        values += value
    }

    public fun add(value: String) {
        add(BridgeJsonString(value))
    }

    internal fun build(): BridgeJsonArray = BridgeJsonArray(values)
}
