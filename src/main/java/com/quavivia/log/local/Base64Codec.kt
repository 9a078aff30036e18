/*
 * Converts bytes to unpadded standard Base64 text, and decodes standard Base64 text back into
 * bytes.
 */
package com.quavivia.log.local

import java.util.Base64

internal object Base64Codec {

    fun encode(input: ByteArray): String {
        return Base64.getEncoder().withoutPadding().encodeToString(input)
    }

    fun decode(input: String): ByteArray {
        return Base64.getDecoder().decode(input)
    }
}
