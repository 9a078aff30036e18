/*
 * Carries a list of banners as one module among game recommendation items, serializable and marked
 * immutable for Compose.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding still succeeds when a field is absent, for example
 * giving an empty banner list.
 */
@Serializable
@Immutable
data class BannerModule(
    override val moduleId: Long = 0,
    override val moduleName: String = "",
    override val moduleType: Int = 0,
    val banners: List<BannerItem> = emptyList()
) : GameRecommItem
