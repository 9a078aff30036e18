package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * 3.游戏列表
 * @property moduleId Long 模块id
 * @property moduleName String 模块名称
 * @property moduleType Int 模块类型数值：3
 * @property gameListRes List<Game> 游戏列表
 */
@Serializable
@Immutable
data class GameListModule(
    override val moduleId: Long = 0L,
    override val moduleName: String = "",
    override val moduleType: Int = 0,
    val gameListRes: List<Game> = emptyList(),
) : GameRecommItem
