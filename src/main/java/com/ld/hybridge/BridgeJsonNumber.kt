/*
 * Holds a JSON number as its exact text and checks it against JsonNumberRegex on construction.
 */
package com.ld.hybridge

/** A bridge JSON number stored as its numeric lexeme. */
public class BridgeJsonNumber public constructor(public val value: String) : BridgeJsonValue {
    init {
        require(JsonNumberRegex.matches(value)) { "Invalid JSON number: $value" }
    }

    public constructor(value: Int) : this(value.toString())

    public constructor(value: Long) : this(value.toString())

    public constructor(value: Float) : this(value.toString())

    /**
     * NaN and the infinities format as words that fail the check and throw.
     */
    public constructor(value: Double) : this(value.toString())

    /**
     * Compares text, so 1 and 1.0 differ.
     */
    override fun equals(other: Any?): Boolean =
        other is BridgeJsonNumber && value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value
}
