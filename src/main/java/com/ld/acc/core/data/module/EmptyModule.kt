/*
 * Serializable GameRecommItem whose fields all have default values.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

@Serializable
@Immutable
data class EmptyModule(
    override val moduleId: Long = 0,
    override val moduleName: String = "",
    override val moduleType: Int = 0
) : GameRecommItem
