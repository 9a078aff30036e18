/*
 * Decodes order badge counts and two status strings from JSON, mapping keys such as "init" and
 * "progress" to differently named properties.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each property has a default, so absent keys decode as zero counts or null strings.
 */
@Serializable
data class OrderBadgeInfo(
    @SerialName("init") val pendingPay: Int = 0,
    @SerialName("progress") val inProgress: Int = 0,
    @SerialName("lastCompletedOrderTime") val lastCompletedFlag: String? = null,
    @SerialName("lastRefundedOrderTime") val lastAfterSalesFlag: String? = null,
)
