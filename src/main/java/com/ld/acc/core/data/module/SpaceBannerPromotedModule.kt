/*
 * Promoted-module record carrying identifying fields plus a list of banner items.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so deserialization succeeds when fields are absent.
 */
@Immutable
@Serializable
data class SpaceBannerPromotedModule(
    override val moduleId: Long = 0,
    override val moduleName: String = "",
    override val moduleType: Int = 0,
    val banners: List<BannerItem> = emptyList()
) : SpacePromotedItem
