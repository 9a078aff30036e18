package com.ld.acc.base.domain.model

import kotlinx.serialization.Serializable

/**
 * 图片上传缓存项
 * 用于存储图片上传成功后的映射关系
 *
 * @param origin 原始路径
 * @param uploaded 上传后的地址
 * @param createTime 创建时间，默认为当前时间
 */
@Serializable
internal data class ImageUploadCache(
    val origin: String,
    val uploaded: String,
    val createTime: Long = System.currentTimeMillis(),
)
