/*
 * Uploads a local image file to a storage bucket using the temporary credentials carried in each
 * request, and turns the SDK's completion callback into a suspending Result. It also keeps a map
 * from file name to uploaded URL in two layers. An in-memory LRU is checked first. A JSON list in
 * DataStore is the fallback, and a hit there is copied back into memory. Writes to the stored list
 * and expiry cleanup share one mutex, so their read-modify-write cycles never interleave; reads
 * take no lock.
 */
package com.ld.acc.base.data.repository

import android.content.Context
import android.util.LruCache

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.stringPreferencesKey

import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.ld.acc.base.domain.model.ImageUploadCache
import com.ld.acc.base.domain.model.UploadProgress
import com.ld.acc.base.domain.model.UploadRequest
import com.ld.acc.base.domain.repository.ImageUploadRepository
import com.ld.acc.core.util.LogUtils

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient

import kotlin.coroutines.resume

/**
 * As a singleton, one memoryCache and one cacheMutex are shared by every caller in the process.
 */
@Singleton
class ImageUploadRepositoryImpl @Inject constructor(
    @ApplicationContext private val context: Context,
    private val dataStore: DataStore<Preferences>,
    private val json: Json
) : ImageUploadRepository {

    companion object {
        private const val TAG = "ImageUploadRepository"
        /**
         * Default endpoint, used whenever the system property named below is not set.
         */
        private const val ENDPOINT = "https://oss-cn-shanghai.aliyuncs.com"
        /** 系统属性 `host.ossEndpoint` 设置时取其地址（启动器与测试指向本机），否则用 [ENDPOINT] */
        private const val ENDPOINT_PROPERTY = "host.ossEndpoint"
        /**
         * Every upload goes to this bucket; the object key is the request's serverPath.
         */
        private const val BUCKET_NAME = "ld-boost"
        /**
         * Caps the memory LRU at 10 entries (LruCache counts entries unless sizeOf is overridden);
         * the stored list keeps twice this, 20.
         */
        private const val MAX_CACHE_SIZE = 10
        /**
         * Preference name under which the whole cache list is stored as one JSON string.
         */
        private const val CACHE_KEY = "uploaded_image_cache"
    }

    // 内存缓存（LRU）
    private val memoryCache = LruCache<String, String>(MAX_CACHE_SIZE)

    // 持久化缓存键
    private val cachePreferenceKey = stringPreferencesKey(CACHE_KEY)

    // 磁盘缓存读改写互斥锁
    private val cacheMutex = Mutex()

    /**
     * 上传图片到阿里云OSS
     * @param uploadRequest 上传请求参数
     * @param progressCallback 上传进度回调
     * @return Result<String> 成功返回图片URL，失败返回异常
     */
    override suspend fun uploadImage(
        uploadRequest: UploadRequest,
        progressCallback: ((UploadProgress) -> Unit)?
    ): Result<String> {
        // Suspends until one of the callbacks resumes it. Each resume is guarded by isActive, so a
        // cancelled or already-resumed continuation is not resumed again.
        return suspendCancellableCoroutine { continuation ->
            try {
                // 创建STS Token凭证提供者
                val credentialProvider = OSSStsTokenCredentialProvider(
                    uploadRequest.accessKeyId,
                    uploadRequest.accessKeySecret,
                    uploadRequest.securityToken
                )
                
                // 创建OSS客户端配置
                val conf = ClientConfiguration().apply {
                    // Both timeouts are 50 * 1000 = 50000 ms.
                    connectionTimeout = 50 * 1000 // 连接超时
                    socketTimeout = 50 * 1000 // Socket超时
                    maxConcurrentRequest = 3 // 最大并发请求数
                    maxErrorRetry = 3 // 失败后最大重试次数
                    // A new OkHttpClient with default settings is built for each upload, together
                    // with a new OSSClient.
                    okHttpClient = OkHttpClient.Builder()
                        .build()
                    isHttpDnsEnable = false // 关闭httpDns
                    isCheckCRC64 = true // 做CRC64检验
                    maxLogSize = 3L * 1024 * 1024 // 最大日志大小，单位字节
                    isFollowRedirectsEnable = true // 开启OkHttp重定向功能
                }
                
                // 创建OSS客户端
                val oss = OSSClient(context, System.getProperty(ENDPOINT_PROPERTY) ?: ENDPOINT, credentialProvider, conf)
                
                // 创建Put请求
                val put = PutObjectRequest(
                    BUCKET_NAME,
                    uploadRequest.serverPath,
                    uploadRequest.localFilePath
                )
                
                // 设置上传回调进度
                put.progressCallback = OSSProgressCallback { _, currentSize, totalSize ->
                    progressCallback?.invoke(
                        UploadProgress(
                            filePath = uploadRequest.localFilePath,
                            currentSize = currentSize,
                            totalSize = totalSize
                        )
                    )
                }
                
                // 异步上传
                val task = oss.asyncPutObject(
                    put,
                    object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                        // Called on an SDK thread. The URL is cdnHost, a slash, then the object
                        // key, so cdnHost "h" with key "a/b.png" gives "h/a/b.png".
                        override fun onSuccess(request: PutObjectRequest, result: PutObjectResult) {
                            // 上传成功，返回图片URL
                            val imageUrl = "${uploadRequest.cdnHost}/${request.objectKey}"
                            LogUtils.d(TAG, "上传成功: $imageUrl")
                            LogUtils.d(TAG, "ETag: ${result.eTag}")
                            LogUtils.d(TAG, "RequestId: ${result.requestId}")
                            
                            if (continuation.isActive) {
                                continuation.resume(Result.success(imageUrl))
                            }
                        }
                        
                        override fun onFailure(
                            request: PutObjectRequest,
                            clientException: ClientException?,
                            serviceException: ServiceException?
                        ) {
                            // The client exception is checked first, so if both exceptions are
                            // present, the client one is reported.
                            val exception = when {
                                clientException != null -> {
                                    LogUtils.e(TAG, "客户端异常", clientException)
                                    Exception("上传失败: ${clientException.message}", clientException)
                                }
                                serviceException != null -> {
                                    LogUtils.e(
                                        TAG,
                                        "服务异常: ErrorCode=${serviceException.errorCode}, " +
                                                "RequestId=${serviceException.requestId}, " +
                                                "HostId=${serviceException.hostId}, " +
                                                "Message=${serviceException.rawMessage}"
                                    )
                                    Exception("上传失败: ${serviceException.rawMessage}", serviceException)
                                }
                                else -> {
                                    // Covers the case where the SDK passes neither exception.
                                    Exception("上传失败: 未知错误")
                                }
                            }
                            
                            if (continuation.isActive) {
                                continuation.resume(Result.failure(exception))
                            }
                        }
                    }
                )
                
                // 取消上传时的清理
                continuation.invokeOnCancellation {
                    // Stops the in-flight SDK task when the caller's coroutine is cancelled, so
                    // the upload does not keep running unobserved.
                    task.cancel()
                    LogUtils.d(TAG, "上传任务已取消")
                }
            } catch (e: Exception) {
                // Errors thrown while building the credentials, client or request are returned as
                // Result.failure instead of escaping the coroutine.
                LogUtils.e(TAG, "上传异常", e)
                if (continuation.isActive) {
                    continuation.resume(Result.failure(e))
                }
            }
        }
    }

    /**
     * 从磁盘加载缓存
     */
    private suspend fun loadCacheFromDisk(): List<ImageUploadCache> {
        // first() takes only the current snapshot of the preferences rather than collecting
        // updates.
        return dataStore.data
            .catch { exception ->
                LogUtils.e(TAG, "读取缓存失败", exception)
                // A read error is replaced by empty preferences, so the caller sees an empty list
                // instead of an exception.
                emit(emptyPreferences())
            }
            .map { preferences ->
                preferences[cachePreferenceKey] ?: ""
            }
            .map { cacheJson ->
                if (cacheJson.isBlank()) {
                    // A missing key maps to "" and therefore to an empty list.
                    emptyList()
                } else {
                    try {
                        // Undecodable JSON also yields an empty list; the next save under the lock
                        // then overwrites the stored value.
                        json.decodeFromString<List<ImageUploadCache>>(cacheJson)
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "解析缓存失败", e)
                        emptyList()
                    }
                }
            }
            .first()
    }

    /**
     * 保存缓存到磁盘
     */
    private suspend fun saveCacheToDisk(cacheList: List<ImageUploadCache>) {
        // The whole list is re-encoded and replaces the previous value in a single edit.
        dataStore.edit { preferences ->
            val cacheJson = json.encodeToString(cacheList)
            preferences[cachePreferenceKey] = cacheJson
            LogUtils.d(TAG, "保存缓存: ${cacheList.size} 条")
        }
    }

    /**
     * 缓存上传结果（自动持久化）
     */
    override suspend fun cacheUploadResult(fileName: String, uploadedUrl: String) {
        // 保存到内存缓存
        memoryCache.put(fileName, uploadedUrl)
        
        // The lock is held across the load and the save, so two concurrent calls cannot both read
        // the old list and drop each other's entry. The memory put above happens outside the lock.
        cacheMutex.withLock {
            // 读取现有缓存
            val currentCache = loadCacheFromDisk().toMutableList()
            
            // 移除相同origin的旧记录
            currentCache.removeAll { it.origin == fileName }
            
            // 添加新记录
            val newCache = ImageUploadCache(
                origin = fileName,
                uploaded = uploadedUrl
            )
            // Newest first. Because any record with the same origin was removed just before this,
            // re-caching a file moves it to the front instead of duplicating it. With 20 stored
            // entries plus a new one there are 21, and take(20) drops the oldest at the tail.
            currentCache.add(0, newCache) // 插入到开头
            
            // 限制缓存大小（保留最近的20条）
            val trimmedCache = currentCache.take(MAX_CACHE_SIZE * 2)
            
            // 保存到磁盘
            saveCacheToDisk(trimmedCache)
        }
        
        LogUtils.d(TAG, "缓存上传结果: $fileName -> $uploadedUrl")
    }

    /**
     * 获取缓存的上传URL（自动从缓存中读取）
     */
    override suspend fun getCachedUploadUrl(fileName: String): String? {
        // 先从内存缓存读取
        val memoryUrl = memoryCache.get(fileName)
        // clearExpiredCache and the 20-entry trim only change the stored list, so an entry still
        // held in memory is returned here even after it has left disk.
        if (memoryUrl != null) {
            LogUtils.d(TAG, "从内存缓存读取: $fileName -> $memoryUrl")
            return memoryUrl
        }
        
        // 从持久化缓存读取
        val cacheList = loadCacheFromDisk()
        // find returns the first match; the dedup in cacheUploadResult leaves at most one per
        // origin.
        val cachedItem = cacheList.find { it.origin == fileName }
        
        // A disk hit is copied into memory, so the next lookup for the same name returns from the
        // memory branch above.
        return cachedItem?.uploaded?.also { url ->
            // 更新内存缓存
            memoryCache.put(fileName, url)
            LogUtils.d(TAG, "从磁盘缓存读取: $fileName -> $url")
        }
    }

    /**
     * 清理过期缓存
     */
    override suspend fun clearExpiredCache(maxAgeMillis: Long) {
        cacheMutex.withLock {
            // An entry is kept only while its age is strictly less than maxAgeMillis. With a
            // maxAgeMillis of 86,400,000, an entry created 90,000,000 ms ago is dropped. An age
            // exactly equal to the limit is also dropped, and a limit of 0 drops every entry whose
            // createTime is not in the future.
            val currentTime = System.currentTimeMillis()
            val cacheList = loadCacheFromDisk()
            
            val validCache = cacheList.filter { item ->
                currentTime - item.createTime < maxAgeMillis
            }
            
            // The filtered list is written back even when nothing was removed, and memoryCache is
            // left unchanged.
            saveCacheToDisk(validCache)
            LogUtils.d(TAG, "清理过期缓存: 清理前 ${cacheList.size} 条，清理后 ${validCache.size} 条")
        }
    }
}
