/*
 * Promoted-module record carrying only the shared id, name and type, with no content of its own.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

@Immutable
@Serializable
data class SpaceEmptyModule(
    override val moduleId: Long = 0,
    override val moduleName: String = "",
    override val moduleType: Int = 0,
) : SpacePromotedItem
