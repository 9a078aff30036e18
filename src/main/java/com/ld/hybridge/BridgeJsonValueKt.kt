package com.ld.hybridge

/**
 * Used with matches, so the whole string must fit: optional minus, no plus or leading zeros,
 * digits on both sides of a point.
 */
internal val JsonNumberRegex: Regex =
    Regex("""-?(?:0|[1-9][0-9]*)(?:\.[0-9]+)?(?:[eE][+-]?[0-9]+)?""")

/** Builds a JSON object from Hybridge values. */
public fun bridgeJsonObject(block: BridgeJsonObjectBuilder.() -> Unit = {}): BridgeJsonObject =
    BridgeJsonObjectBuilder().apply(block).build()

/** Builds a JSON array from Hybridge values. */
public fun bridgeJsonArray(block: BridgeJsonArrayBuilder.() -> Unit = {}): BridgeJsonArray =
    BridgeJsonArrayBuilder().apply(block).build()

/** Parses a Hybridge JSON value rooted at an object, array, or scalar. */
public fun parseBridgeJson(value: String): BridgeJsonValue =
    BridgeJson.parse(value) ?: throw IllegalArgumentException("Invalid or oversized JSON value")

/** Serializes a Hybridge JSON value. */
public fun BridgeJsonValue.toJsonString(): String = BridgeJson.stringify(this)
