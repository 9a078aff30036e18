/*
 * An immutable JSON object whose members map is a copy of the constructor's map, so later changes
 * to the source map do not show through.
 */
package com.ld.hybridge

/** A bridge JSON object with unique keys. */
public class BridgeJsonObject internal constructor(values: Map<String, BridgeJsonValue>) : BridgeJsonValue {
    public val members: Map<String, BridgeJsonValue> = values.toMap()
    public val keys: Set<String>
        get() = members.keys

    public operator fun get(name: String): BridgeJsonValue? = members[name]

    public fun containsKey(name: String): Boolean = members.containsKey(name)

    /**
     * Map equality ignores member order, while serialization keeps it.
     */
    override fun equals(other: Any?): Boolean =
        other is BridgeJsonObject && members == other.members

    override fun hashCode(): Int = members.hashCode()
}
