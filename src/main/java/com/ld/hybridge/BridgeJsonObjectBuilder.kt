/*
 * Collects named members in insertion order and turns them into a BridgeJsonObject. Each typed put
 * overload wraps its value and passes it to the first put.
 */
package com.ld.hybridge

/** Builds a [BridgeJsonObject] value. */
public class BridgeJsonObjectBuilder internal constructor() {
    private val values: LinkedHashMap<String, BridgeJsonValue> = linkedMapOf()

    public fun put(name: String, value: BridgeJsonValue) {
        // A repeated name silently replaces the earlier value and keeps its original position,
        // whereas the parser rejects duplicates.
        values[name] = value
    }

    public fun put(name: String, value: String) {
        put(name, BridgeJsonString(value))
    }

    public fun put(name: String, value: Boolean) {
        put(name, BridgeJsonBoolean(value))
    }

    public fun put(name: String, value: Int) {
        put(name, BridgeJsonNumber(value))
    }

    public fun put(name: String, value: Long) {
        put(name, BridgeJsonNumber(value))
    }

    public fun put(name: String, value: Float) {
        put(name, BridgeJsonNumber(value))
    }

    public fun put(name: String, value: Double) {
        put(name, BridgeJsonNumber(value))
    }

    /**
     * The object copies the map, so calls to put after build do not change it.
     */
    internal fun build(): BridgeJsonObject = BridgeJsonObject(values)
}
