/*
 * Enumerates the partners, each serialized by its numeric code written as a string.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 合作伙伴枚举
 */
@Serializable
enum class AccPartner(val value: Int, val displayName: String) {
    @SerialName("1")
    SELF_DEVELOPED(1, "LDBoost"),    // 自研

    @SerialName("2")
    QY(2, "QY");

    companion object {
        fun fromValue(value: Int): AccPartner {
            // Unknown codes, e.g. 3 or 0, fall back to QY rather than failing.
            return entries.find { it.value == value } ?: QY
        }
    }
}
