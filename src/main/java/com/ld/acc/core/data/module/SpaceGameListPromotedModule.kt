/*
 * Holds one serializable, immutable module: its id, name and type for SpacePromotedItem, plus a
 * list of promoted game items.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so decoding fills missing keys with zero, an empty string or an
 * empty list.
 */
@Serializable
@Immutable
data class SpaceGameListPromotedModule(
    override val moduleId: Long = 0L,
    override val moduleName: String = "",
    override val moduleType: Int = 0,
    val gameListRes: List<SpacePromotedGameItem> = emptyList()
) : SpacePromotedItem
