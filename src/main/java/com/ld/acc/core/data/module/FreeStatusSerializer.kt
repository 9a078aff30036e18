/*
 * Converts FreeStatus to and from a bare integer for kotlinx.serialization, so the JSON field
 * holds a number rather than the enum name.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object FreeStatusSerializer : KSerializer<FreeStatus> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("FreeStatus", PrimitiveKind.INT)

    /**
     * Codes 1, 2 and 3 select PAID, FREE and LIMITED_TIME_FREE. Any other number, such as 0 or 7,
     * falls back to PAID instead of failing.
     */
    override fun deserialize(decoder: Decoder): FreeStatus =
        when (decoder.decodeInt()) {
            1 -> FreeStatus.PAID
            2 -> FreeStatus.FREE
            3 -> FreeStatus.LIMITED_TIME_FREE
            else -> FreeStatus.PAID
        }

    override fun serialize(encoder: Encoder, value: FreeStatus) {
        encoder.encodeInt(value.value)
    }
}
