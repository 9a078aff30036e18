/*
 * Holds preset search names and Game entries read from key allSearchList.
 */
package com.ld.acc.core.data

import com.ld.acc.core.data.module.Game
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Empty-list defaults let decoding skip absent keys.
 */
@Serializable
data class HotSearchList(
    val builtInSearchList: List<HotSearchName> = emptyList(), //预设热搜词
    @SerialName("allSearchList")
    val hotSearchList: List<Game> = emptyList() //全网热搜词
)
