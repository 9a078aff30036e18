/*
 * Decodes the serialized "records" array into a list of ArticleDetailVo, which is empty when the
 * field is absent.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ArticleList(
    @SerialName("records")
    val list: List<ArticleDetailVo> = emptyList()
)
