/*
 * Serializable recommendation item carrying an id, name, type and category collection entries.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent serialized fields decode as zero or empty.
 */
@Immutable
@Serializable
data class CategoryCollectionModule(
    override val moduleId: Long = 0,
    override val moduleName: String = "",
    override val moduleType: Int = 0,
    val categoryCollRes: List<CategoryCollectionItem> = emptyList<CategoryCollectionItem>()
) : GameRecommItem
