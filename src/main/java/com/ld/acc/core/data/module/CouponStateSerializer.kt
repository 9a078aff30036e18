/*
 * Converts CouponType, used as a coupon's state, to and from a bare integer. Decoding delegates to
 * CouponType.fromValue.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * 优惠券状态序列化器
 * 用于将 CouponType 枚举与整数值进行转换
 */
object CouponStateSerializer : KSerializer<CouponType> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("CouponType", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): CouponType {
        // An unknown code such as 5 becomes UNUSED instead of throwing.
        return CouponType.fromValue(decoder.decodeInt())
    }

    override fun serialize(encoder: Encoder, value: CouponType) {
        // Writes the enum's value code, for example 2 for EXPIRED, instead of its name.
        encoder.encodeInt(value.value)
    }
}
