/*
 * Converts CouponCategory to and from a bare integer, so serialized coupons carry 2 instead of
 * "UNIVERSAL". Decoding delegates to CouponCategory.fromValue.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/**
 * 优惠券类型序列化器
 * 用于将 CouponCategory 枚举与整数值进行转换
 */
object CouponCategorySerializer : KSerializer<CouponCategory> {
    /**
     * The INT kind tells formats to read and write this field as a plain number.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("CouponCategory", PrimitiveKind.INT)

    override fun deserialize(decoder: Decoder): CouponCategory {
        // An unrecognised code decodes as DISCOUNT, so encoding it again writes 1.
        return CouponCategory.fromValue(decoder.decodeInt())
    }

    override fun serialize(encoder: Encoder, value: CouponCategory) {
        encoder.encodeInt(value.value)
    }
}
