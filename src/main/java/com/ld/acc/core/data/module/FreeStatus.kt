/*
 * Three singleton states, each with a numeric code and display label, serialized via
 * FreeStatusSerializer.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = FreeStatusSerializer::class)
sealed class FreeStatus(val value: Int, val displayName: String) {

    data object PAID : FreeStatus(1, "付费")
    data object FREE : FreeStatus(2, "免费")
    data object LIMITED_TIME_FREE : FreeStatus(3, "限免")

    companion object {
        /**
         * Unknown codes such as 0 map to PAID, so this never returns null.
         */
        fun fromValue(value: Int): FreeStatus? = when (value) {
            1 -> PAID
            2 -> FREE
            3 -> LIMITED_TIME_FREE
            else -> PAID
        }

    }
}
