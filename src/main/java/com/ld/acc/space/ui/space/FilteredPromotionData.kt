/*
 * Groups promotion data into banner items, promoted game list items, and an optional floating item
 * that may be null.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.data.module.BannerItem
import com.ld.acc.core.data.module.SpacePromotedGameItem

internal data class FilteredPromotionData(
    val banners: List<BannerItem>,
    val listItems: List<SpacePromotedGameItem>,
    val floatingItem: SpacePromotedGameItem?
)
