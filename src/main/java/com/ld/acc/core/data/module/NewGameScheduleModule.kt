package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * 新游档期
 */
@Serializable
@Immutable
data class NewGameScheduleModule(
    override val moduleId: Long = 0,
    override val moduleName: String = "",
    override val moduleType: Int = 0,
) : GameRecommItem
