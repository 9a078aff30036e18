/*
 * Uploads a batch of local images through ImageUploadRepository and returns a map from each input
 * path to its remote URL. uploadImages first checks for an empty list and a logged-in user. It
 * then sums local file sizes and fetches one OSS credential set from AccountRepository for that
 * size. Each entry is resolved in order: http paths pass through, keys with a cached URL reuse it,
 * and the rest are uploaded and cached under their key. uploadSingleImage wraps a one-item batch,
 * and clearExpiredCache delegates pruning to the repository.
 */
package com.ld.acc.base.domain.usecase

import com.ld.acc.base.domain.model.UploadProgress
import com.ld.acc.base.domain.model.UploadRequest
import com.ld.acc.base.domain.repository.ImageUploadRepository
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getFormattedErrorMessage
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.core.util.LogUtils
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 图片上传用例
 *
 * 封装图片上传的业务逻辑，提供统一的上传接口
 * 支持缓存机制，避免重复上传相同内容
 *
 * 职责：
 * 1. 接收图片列表和上传位置参数
 * 2. 调用 Repository 执行上传
 * 3. 缓存上传结果，避免重复上传
 * 4. 返回 CDN URL 映射
 *
 * @property imageUploadRepository 图片上传仓库
 * @property accountRepository 账户仓库，用于获取 OSS 凭证
 * @property userStateReader 用户状态读取器
 */
@Singleton
class ImageUploadUseCase @Inject constructor(
    private val imageUploadRepository: ImageUploadRepository,
    private val accountRepository: AccountRepository,
    private val userStateReader: UserStateReader
) {
    companion object {
        private const val TAG = "ImageUploadUseCase"

        /** HTTP 协议前缀 - 用于判断 URL 是否已上传 */
        private const val SCHEME_HTTP = "http"

        /** HTTPS 协议前缀 - 用于判断 URL 是否已上传 */
        private const val SCHEME_HTTPS = "https"
    }

    /**
     * 批量上传图片
     *
     * - 一次性获取 OSS 凭证，减少网络调用
     * - 添加详细的日志，便于排查问题
     *
     * @param pathList 图片列表 List<Pair<path, key>>，path 为本地路径或已上传的 URL，key 用于标识
     * @param position 上传位置标识
     * @param progressCallback 上传进度回调，可选参数，用于反馈上传进度
     * @return Result<Map<String, String>> - Key: 原始 path, Value: CDN URL
     */
    suspend fun uploadImages(
        pathList: List<Pair<String, String>>,
        position: UploadRequest.Position,
        progressCallback: ((String, UploadProgress) -> Unit)? = null
    ): Result<Map<String, String>> {
        // An empty list returns an empty map before the user check, so no credential is requested.
        if (pathList.isEmpty()) {
            return Result.success(emptyMap())
        }

        LogUtils.d(TAG, "开始上传图片，共 $pathList 张")

        // 获取当前用户ID
        val userId = userStateReader.userId()
        // This id goes into every upload request built below; an empty id fails the batch before
        // credentials are fetched.
        if (userId.isEmpty()) {
            return Result.failure(Exception("用户未登录"))
        }

        // 计算总文件大小
        val totalFileSize = calculateTotalFileSize(pathList)
        LogUtils.d(TAG, "需要上传的文件总大小: $totalFileSize 字节")

        // 获取 OSS 凭证（一次性获取所有图片的凭证）
        val tokenApiResponse = accountRepository.getOssToken(totalFileSize)
        // Only a Success with a non-null payload yields credentials. Business and unknown errors
        // are logged and sent to the global errorListener, with -1 as the code for unknown errors,
        // and then become null. Other response types also become null, so every failure ends in
        // the same generic failure below.
        val tokenInfo = when (tokenApiResponse) {
            is ApiResponse.Success -> tokenApiResponse.getOrNull()
                ?: return Result.failure(Exception("上传凭证为空"))
            is ApiResponse.BizError -> {
                val errorCode = tokenApiResponse.errorCode
                val errorMessage = tokenApiResponse.getFormattedErrorMessage()
                LogUtils.e(TAG, "获取 OSS 凭证失败: code=$errorCode, message=$errorMessage")
                // 使用全局错误监听器处理错误
                ApiResponse.errorListener?.invoke(errorCode, errorMessage)
                null
            }

            is ApiResponse.UnknownError -> {
                val errorMessage = tokenApiResponse.getFormattedErrorMessage()
                LogUtils.e(TAG, "获取 OSS 凭证失败: code=-1, message=$errorMessage")
                // 使用全局错误监听器处理错误
                ApiResponse.errorListener?.invoke(-1, errorMessage)
                null
            }

            else -> null
        }

        if (tokenInfo == null) {
            return Result.failure(Exception("获取上传凭证失败"))
        }

        val urlMap = mutableMapOf<String, String>()

        // Entries are handled in sequence. The first failed upload or thrown exception returns at
        // once and discards urlMap, but URLs from earlier uploads in the batch have already been
        // passed to cacheUploadResult.
        for ((path, key) in pathList) {
            try {
                // 1. 检查是否已经是网络地址
                if (path.startsWith(SCHEME_HTTPS) || path.startsWith(SCHEME_HTTP)) {
                    // A path starting with "http", which also covers "https", maps to itself and
                    // is neither uploaded nor cached.
                    LogUtils.d(TAG, "跳过已上传的链接: $path")
                    urlMap[path] = path
                    continue
                }
                // 2. 尝试从缓存中获取
                val cachedUrl = imageUploadRepository.getCachedUploadUrl(key)
                // The cache is looked up by key, not by path, so different paths sharing a key
                // resolve to the same cached URL, while urlMap stays keyed by path.
                if (cachedUrl != null) {
                    LogUtils.d(TAG, "从缓存获取: $key -> $cachedUrl")
                    urlMap[path] = cachedUrl
                    continue
                }

                // 构建上传请求
                val uploadRequest = UploadRequest(
                    accessKeyId = tokenInfo.accessKeyId,
                    accessKeySecret = tokenInfo.accessKeySecret,
                    securityToken = tokenInfo.securityToken,
                    cdnHost = tokenInfo.cdnHost,
                    objectKey = tokenInfo.objectNamePrefix,
                    userId = userId,
                    localFilePath = path,
                    position = position
                )

                // 执行上传
                val uploadResult = imageUploadRepository.uploadImage(uploadRequest) { progress ->
                    progressCallback?.invoke(path, progress)
                }

                // A failed repository Result ends the batch with its exception, or with a generic
                // one if it carries none.
                if (uploadResult.isFailure) {
                    val error = uploadResult.exceptionOrNull()
                    return Result.failure(error ?: Exception("上传失败"))
                }

                val cdnUrl = uploadResult.getOrThrow()

                // 缓存上传结果
                imageUploadRepository.cacheUploadResult(key, cdnUrl)
                // The URL was cached under key just above, so later batches with the same key skip
                // the upload.
                urlMap[path] = cdnUrl
            } catch (e: Exception) {
                LogUtils.e(TAG, "上传图片失败: $path", e)
                // Exceptions from cache access or upload are logged with the path and returned as
                // the batch failure.
                return Result.failure(e)
            }
        }

        LogUtils.d(TAG, "上传完成，结果: $urlMap")
        return Result.success(urlMap)
    }

    /**
     * 计算文件总大小
     *
     * @param pathList 文件列表
     * @return 总文件大小（字节）
     */
    private fun calculateTotalFileSize(pathList: List<Pair<String, String>>): Long {
        // Only existing regular files among non-http paths add to the total; missing files,
        // directories and read errors add nothing instead of failing.
        var totalSize = 0L
        for ((path, _) in pathList) {
            if (path.startsWith(SCHEME_HTTPS) || path.startsWith(SCHEME_HTTP)) {
                continue
            }
            try {
                val file = java.io.File(path)
                if (file.exists() && file.isFile) {
                    totalSize += file.length()
                }
            } catch (e: Exception) {
                LogUtils.e(TAG, "读取文件大小失败: $path", e)
            }
        }

        // 如果计算出的总大小为 0，给一个随机值
        if (totalSize == 0L) {
            // When nothing could be measured, such as in a batch of only http URLs, getOssToken
            // receives a random size between 1,000,000 and 10,000,000 bytes instead of zero.
            totalSize = (1000000L..10000000L).random()
            LogUtils.d(TAG, "无法读取文件大小，使用随机值: $totalSize 字节")
        }

        return totalSize
    }

    /**
     * 上传单张图片
     *
     * 便捷方法，用于只有一张图片需要上传的场景
     *
     * @param filePath 本地文件路径或远程 URL
     * @param fileName 文件标识（默认取路径中最后一个 "/" 之后的部分）
     * @param position 上传位置标识
     * @param progressCallback 上传进度回调，可选参数，用于反馈上传进度
     * @return Result<String> - 返回 CDN URL
     */
    suspend fun uploadSingleImage(
        filePath: String,
        fileName: String = filePath.substringAfterLast("/"),
        position: UploadRequest.Position,
        progressCallback: ((UploadProgress) -> Unit)? = null
    ): Result<String> {
        // The file name becomes the cache key, so "dir/photo.jpg" uses "photo.jpg" by default; the
        // progress callback drops the path argument.
        val result = uploadImages(
            listOf(filePath to fileName),
            position
        ) { _, progress ->
            progressCallback?.invoke(progress)
        }
        // The URL is looked up by filePath, the key the batch used, and a map without that entry
        // becomes a failure.
        return result.fold(
            onSuccess = { urlMap ->
                val url = urlMap[filePath]
                if (url != null) {
                    Result.success(url)
                } else {
                    Result.failure(Exception("上传失败：未返回 URL"))
                }
            },
            onFailure = { error ->
                Result.failure(error)
            }
        )
    }

    /**
     * 清除过期的缓存
     *
     * @param maxAgeMillis 最大缓存时间（毫秒）
     */
    suspend fun clearExpiredCache(maxAgeMillis: Long = 7 * 24 * 60 * 60 * 1000L) {
        // The default age is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, which is seven days.
        imageUploadRepository.clearExpiredCache(maxAgeMillis)
    }
}
