/*
 * Serializable settings for early SDK initialization; fields missing from decoded input take these
 * defaults.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

@Serializable
data class EarlyInitAccSdkVo(
    val earlyInit: Boolean = false,
    val partner: Int = 1,
    val accToken: String? = null,
)
