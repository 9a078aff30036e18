/*
 * Serializable record for one VIP benefit, holding its id, title, description and optional display
 * details.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * Fields with defaults may be missing from decoded input, giving no icon and no highlight.
 */
@Serializable
data class VipBenefit(
    val id: String,
    val title: String,
    val description: String,
    val iconUrl: String? = null,
    val isHighlight: Boolean = false
)
