/*
 * Serializable pair of article lists; either list is empty when its key is missing from decoded
 * input.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

@Serializable
data class GameStrategyAcceleratorListVo(
    val speedTutorialList: List<ArticleDetailVo> = emptyList(),
    val gameGuideList: List<ArticleDetailVo> = emptyList()

)
