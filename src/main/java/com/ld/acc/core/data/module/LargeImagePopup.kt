package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * 大图弹窗
 * @param id 弹窗ID
 * @param imageUrl 图片URL
 * @param linkUrl 点击跳转链接（可选）
 * @param isRead 是否已读
 * @param priority 优先级
 * @param createTime 本地创建时间
 */
@Serializable
data class LargeImagePopup(
    val id: String,
    val imageUrl: String,
    val linkUrl: String? = null,
    val isRead: Boolean = false,
    val priority: Int = 0,
    val createTime: Long = System.currentTimeMillis()
)
