/*
 * Refund states keyed by int value; fromValue falls back to NONE for any unmatched value, so
 * unknown codes read as no refund.
 */
package com.ld.acc.core.data.module

public enum class RefundStatus(
    public val value: Int
) {
    /**
     * 无退款
     */
    NONE(0),

    /**
     * 待退款
     */
    PENDING(1),

    /**
     * 退款中
     */
    PROCESSING(2),

    /**
     * 退款成功
     */
    SUCCESS(3),

    /**
     * 退款失败
     */
    FAILED(4);

    public companion object {
        public fun fromValue(value: Int): RefundStatus {
            return entries.find { it.value == value } ?: NONE
        }
    }
}
