package com.ld.hybridge

/**
 * Reads a signed 64-bit integer from this object.
 *
 * Returns null when the field is absent, is not a number, contains a fractional
 * or exponent part, or cannot be represented as [Long].
 */
public fun BridgeJsonObject.bridgeLong(name: String): Long? {
    val number = (get(name) as? BridgeJsonNumber)?.value ?: return null
    // Rejects any fraction or exponent even when the value is whole, e.g. "1.0" or "1e3";
    // toLongOrNull returns null outside Long range, e.g. "9223372036854775808".
    return if ('.' in number || 'e' in number.lowercase()) null else number.toLongOrNull()
}

/** Reads a string field, returning null when it is absent or has another type. */
public fun BridgeJsonObject.bridgeString(name: String): String? =
    (get(name) as? BridgeJsonString)?.value

/**
 * Reads an array of strings, returning null when the field is absent, has another
 * type, or contains a non-string element.
 */
public fun BridgeJsonObject.bridgeStringArray(name: String): List<String>? {
    val elements = (get(name) as? BridgeJsonArray)?.values ?: return null
    // The return inside map exits the whole function, so one non-string element yields null for
    // the array.
    return elements.map { (it as? BridgeJsonString)?.value ?: return null }
}

/** Returns whether every key belongs to [allowed]. */
public fun BridgeJsonObject.hasOnlyKeys(vararg allowed: String): Boolean {
    val allowedKeys = allowed.toSet()
    return keys.all { it in allowedKeys }
}

private fun isHexDigit(value: Char): Boolean =
    value in '0'..'9' || value in 'a'..'f' || value in 'A'..'F'
