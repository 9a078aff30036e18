package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * 用于游戏推荐的通用 模块 共有的属性
 * @property moduleId Long 模块id
 * @property moduleName String 模块名称
 * @property moduleType Int 模块类型数值
 */
@Serializable
@Immutable
sealed interface GameRecommItem {
    val moduleId: Long
    val moduleName: String
    /**
     * This value picks the concrete subtype when GameRecommItemSerializer decodes JSON.
     */
    val moduleType: Int
}
