/*
 * Holds a space's promoted modules, decoded as a list where each item's moduleType picks its
 * concrete type.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

@Serializable
@Immutable
data class SpacePromotedInfo(
    @Serializable(with = SpacePromotedItemListSerializer::class)
    val modules: List<SpacePromotedItem> = emptyList(),
)
