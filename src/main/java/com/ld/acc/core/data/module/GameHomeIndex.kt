/*
 * Wraps a list of GameRecommItem modules read by a custom list serializer; an absent field gives
 * an empty list.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

@Serializable
@Immutable
data class GameHomeIndex(
    @Serializable(with = GameRecommItemListSerializer::class)
    val modules: List<GameRecommItem> = listOf()
)
