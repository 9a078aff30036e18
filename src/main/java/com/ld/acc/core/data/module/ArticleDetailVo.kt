/*
 * Serializable article detail record in which every field has a default, so JSON keys that are
 * absent decode to zero or empty values; the article id also decodes from the JSON key "id".
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * 文章详情视图对象
 * 用于展示文章的完整详细信息
 */
@Serializable
data class ArticleDetailVo(
    /**
     * 文章ID
     */
    @JsonNames("id")
    val articleId: Long = 0L,

    /**
     * 文章分类ID
     */
    val articleCategoryId: Int = 0,

    /**
     * 文章图片URL
     */
    val imageUrl: String = "",

    /**
     * 文章标题
     */
    val title: String = "",

    val textArea: String = "",

    /**
     * 文章详细描述
     */
    val description: String = "",

    /**
     * 发布时间
     */
    val publicTime: String = "",

    /**
     * 作者
     */
    val author: String = "",

    /**
     * 关联游戏ID
     */
    val gameId: Long = 0L,

    /**
     * 游戏名称
     */
    val gameName: String = "",
    val gameIcon: String = ""
) {
    /**
     * This is recomputed on each read and, having no backing field, is not serialized. A blank
     * gameName falls back to title: gameName " " with title "News" gives "News".
     */
    val navigationTitle: String
        get() = if (gameName.isBlank()) title else gameName
}
