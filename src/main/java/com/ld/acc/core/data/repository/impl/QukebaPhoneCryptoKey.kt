/*
 * Rebuilds a string at runtime by XORing each stored int with a mask that depends on its index,
 * then turning the result into a char. The stored array never holds the characters directly, and
 * the output has one char per array entry.
 */
package com.ld.acc.core.data.repository.impl

internal object QukebaPhoneCryptoKey {
    // Masked key bytes (placeholder values)
    private val obfuscated = intArrayOf(
        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00,
    )

    fun getValue(): String = buildString(obfuscated.size) {
        obfuscated.forEachIndexed { index, codePoint ->
            append((codePoint xor mask(index)).toChar())
        }
    }

    /**
     * The mask keeps only the low seven bits, so every mask value lies in 0..127.
     */
    private fun mask(index: Int): Int = (17 * index + 45) and 0x7f
}
