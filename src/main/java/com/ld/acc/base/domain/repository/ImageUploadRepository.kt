package com.ld.acc.base.domain.repository

import com.ld.acc.base.domain.model.UploadProgress
import com.ld.acc.base.domain.model.UploadRequest

/**
 * 图片上传仓库接口
 * 定义图片上传相关的业务逻辑
 */
interface ImageUploadRepository {

    /**
     * 上传图片
     * @param uploadRequest 上传请求
     * @param progressCallback 进度回调
     * @return 上传结果，返回服务器返回的URL
     */
    suspend fun uploadImage(
        uploadRequest: UploadRequest,
        progressCallback: ((UploadProgress) -> Unit)? = null
    ): Result<String>

    /**
     * 获取缓存的上传映射
     * @param fileName 文件名
     * @return 缓存的外部URL
     */
    suspend fun getCachedUploadUrl(fileName: String): String?

    /**
     * 缓存上传结果
     * @param fileName 文件名
     * @param uploadedUrl 服务器返回的URL
     */
    suspend fun cacheUploadResult(fileName: String, uploadedUrl: String)

    /**
     * 清理过期的缓存
     * @param maxAgeMillis 最大保存时间（毫秒）
     */
    suspend fun clearExpiredCache(maxAgeMillis: Long = 7 * 24 * 60 * 60 * 1000L) // 默认7天
}
