package com.ld.hybridge

/** A bridge JSON array. */
public class BridgeJsonArray internal constructor(values: List<BridgeJsonValue>) : BridgeJsonValue {
    /**
     * Copied so that later changes to the passed list do not alter this array.
     */
    public val values: List<BridgeJsonValue> = values.toList()

    override fun equals(other: Any?): Boolean =
        other is BridgeJsonArray && values == other.values

    override fun hashCode(): Int = values.hashCode()
}
