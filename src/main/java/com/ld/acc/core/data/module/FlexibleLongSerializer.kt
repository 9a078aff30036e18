/*
 * Decodes a Long from either a JSON number or a quoted numeric string, and always encodes it back
 * as a plain long. With a JSON decoder it reads the raw primitive's content, tries an integer
 * parse, then a double parse truncated toward zero, and throws if both fail. Non-JSON decoders
 * skip this and use decodeLong directly.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.JsonPrimitive

/**
 * 兼容性解码器：
 *  - 能处理 JSON 数字："123"，123
 *  - 能处理 JSON 字符串且带双引号："\"123\""
 * 内部本质上会统一成一个 long
 */
object FlexibleLongSerializer : KSerializer<Long> {
    override val descriptor: SerialDescriptor =
        PrimitiveSerialDescriptor("FlexibleLong", PrimitiveKind.LONG)

    override fun serialize(encoder: Encoder, value: Long) {
        encoder.encodeLong(value)
    }

    override fun deserialize(decoder: Decoder): Long {
        // 仍然需要 JSON 级别支持，否则没法区分 123 和 "123"
        val jsonDecoder = decoder as? JsonDecoder ?: return decoder.decodeLong()
        val primitive = jsonDecoder.decodeJsonElement() as? JsonPrimitive
            ?: throw SerializationException("FlexibleLongSerializer expects JsonPrimitive")
        // Example: "123.9" fails toLongOrNull, parses as 123.9 and yields 123, while "abc" fails
        // both and throws.
        val raw = primitive.content
        // 支持纯数字串、带双引号的字符串
        return raw.toLongOrNull()
            ?: raw.toDoubleOrNull()?.toLong()   // 极端情况 "123.0"
            ?: throw SerializationException("Cannot parse Long from `$raw`")
    }
}
