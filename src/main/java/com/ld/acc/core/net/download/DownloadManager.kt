/*
 * Downloads files over HTTP into local paths, retrying on failure, optionally validating the
 * result and writing through a temporary file, while tracking the last status for each URL in
 * memory. Every public download call goes through downloadFileWithConfig. It locks a per-URL
 * mutex, records a DOWNLOADING task and hands off to downloadWithRetry. downloadWithRetry calls
 * performDownload repeatedly and checks each finished file with FileValidator. performDownload
 * streams the response body to disk. The task and mutex maps are shared by URL key, and the APK
 * helpers use a fixed key in the same maps.
 */
package com.ld.acc.core.net.download

import android.content.Context
import com.ld.acc.core.data.module.JsScriptType
import com.ld.acc.core.util.ApkInstallUtils
import com.ld.acc.core.util.FileValidator
import io.sentry.android.core.SentryLogcatAdapter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * 增强的下载管理器，提供重试和验证功能
 */
@Singleton
class DownloadManager @Inject constructor(
    private val downloadService: DownloadService
) {
    /**
     * Holds the latest task per URL. An entry is replaced by a copy with its final status, and it
     * is removed only by clearDownloadTask or cancelApkDownload.
     */
    private val downloadTasks = ConcurrentHashMap<String, DownloadTask>()
    /**
     * Holds one mutex per URL, created on first use. Calls for the same URL run one after another,
     * while different URLs can download in parallel.
     */
    private val downloadMutexes = ConcurrentHashMap<String, Mutex>()
    
    // APK 下载专用回调
    private var apkDownloadCallback: ApkDownloadCallback? = null

    /**
     * 使用增强功能下载文件
     */
    suspend fun downloadFileWithConfig(
        url: String,
        filePath: String,
        headers: Map<String, String> = emptyMap(),
        config: DownloadConfig = DownloadConfig.FAST,
        progressCallback: ((downloaded: Long, total: Long) -> Unit)? = null
    ): DownloadResult = withContext(Dispatchers.IO) {
        val mutex = downloadMutexes.getOrPut(url) { Mutex() }
        
        mutex.withLock {
            // 检查是否已有下载任务正在执行
            val existingTask = downloadTasks[url]
            // The lock is held until the status is replaced, so a caller that waited here normally
            // sees SUCCESS or FAILED and starts a new download.
            if (existingTask?.status == DownloadStatus.DOWNLOADING) {
                return@withContext DownloadResult.Error("任务已在下载中")
            }
            
            // 创建新的下载任务
            val task = DownloadTask(
                url = url,
                filePath = filePath,
                status = DownloadStatus.DOWNLOADING
            )
            downloadTasks[url] = task
            
            // withLock is inline, so this labelled return leaves the whole withContext block with
            // the result.
            return@withContext try {
                val result = downloadWithRetry(url, filePath, headers, config, progressCallback)
                
                // 更新任务状态
                val finalStatus = if (result is DownloadResult.Success) {
                    DownloadStatus.SUCCESS
                } else {
                    DownloadStatus.FAILED
                }
                // copy keeps url and filePath and changes only the status.
                downloadTasks[url] = task.copy(status = finalStatus)
                
                result
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still cancels, but the task is first
                // marked FAILED so it does not stay DOWNLOADING.
                downloadTasks[url] = task.copy(status = DownloadStatus.FAILED)
                throw e
            } catch (e: Exception) {
                downloadTasks[url] = task.copy(status = DownloadStatus.FAILED)
                // Any other exception becomes an Error result instead of reaching the caller.
                DownloadResult.Error("下载异常: ${e.message}", e)
            }
        }
    }

    /**
     * 带重试的下载实现
     */
    private suspend fun downloadWithRetry(
        url: String,
        filePath: String,
        headers: Map<String, String>,
        config: DownloadConfig,
        progressCallback: ((downloaded: Long, total: Long) -> Unit)?
    ): DownloadResult {
        var lastError: DownloadResult.Error? = null
        
        // The range is inclusive, so maxRetries = 2 gives three attempts, and the delay runs only
        // before the second and third.
        for (attempt in 0..config.maxRetries) {
            try {
                if (attempt > 0) {
                    delay(config.retryDelayMs)
                }
                
                val result = performDownload(url, filePath, headers, config, progressCallback)
                
                if (result is DownloadResult.Success) {
                    // 验证下载的文件
                    if (config.validateFile && !FileValidator.validateFile(filePath, url)) {
                        // A file that fails validation is deleted and the attempt counts as used,
                        // so the next pass downloads it again.
                        File(filePath).delete()
                        lastError = DownloadResult.Error("文件验证失败")
                        continue
                    }
                    
                    return result
                }
                
                // performDownload returns only Success or Error, so this cast holds for every
                // non-Success result.
                lastError = result as DownloadResult.Error
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                lastError = DownloadResult.Error("下载异常: ${e.message}", e)
            }
        }
        
        // lastError stays null only when the loop never runs, for example when maxRetries is
        // negative.
        return lastError ?: DownloadResult.Error("下载失败")
    }

    /**
     * 执行实际的下载操作
     */
    private suspend fun performDownload(
        url: String,
        filePath: String,
        headers: Map<String, String>,
        config: DownloadConfig,
        progressCallback: ((downloaded: Long, total: Long) -> Unit)?
    ): DownloadResult {
        val targetFile = File(filePath)
        // Creates any missing parent directories. The result is ignored, and a failure shows up
        // later as an IOException from FileOutputStream.
        targetFile.parentFile?.mkdirs()
        
        // With a temp file, an existing target is left untouched until the whole body has been
        // written.
        val downloadFile = if (config.useTempFile) {
            File(filePath + TEMP_FILE_SUFFIX)
        } else {
            targetFile
        }
        
        return try {
            val response = downloadService.downloadFile(url, headers)
            
            if (!response.isSuccessful) {
                // Returns before anything is written, so there is no partial file to clean up
                // here.
                return DownloadResult.Error("下载失败: HTTP ${response.code()}")
            }
            
            val body = response.body() ?: return DownloadResult.Error("响应体为空")
            
            // contentLength is -1 when the size is unknown, and that value reaches the progress
            // callback unchanged as total.
            val totalSize = body.contentLength()
            var downloadedSize = 0L
            
            body.byteStream().use { inputStream ->
                FileOutputStream(downloadFile).use { outputStream ->
                    val buffer = ByteArray(config.bufferSize)
                    var bytesRead: Int
                    
                    // Reads until end of stream. The callback gets the running total after each
                    // chunk, e.g. with a 8192-byte buffer a 20000-byte body reports about 8192,
                    // 16384 and then 20000, though a read may return fewer bytes.
                    while (inputStream.read(buffer).also { bytesRead = it } != -1) {
                        outputStream.write(buffer, 0, bytesRead)
                        downloadedSize += bytesRead
                        
                        progressCallback?.invoke(downloadedSize, totalSize)
                    }
                    
                    outputStream.flush()
                }
            }
            
            // 如果使用临时文件，将其重命名为目标文件
            if (config.useTempFile && downloadFile != targetFile) {
                // The old target is deleted first because File.renameTo can fail when the
                // destination already exists, depending on the platform.
                if (targetFile.exists()) {
                    targetFile.delete()
                }
                if (!downloadFile.renameTo(targetFile)) {
                    // Thrown into the IOException handler below, which deletes the temp file.
                    throw IOException("临时文件重命名失败")
                }
            }
            
            DownloadResult.Success(filePath)
        } catch (e: IOException) {
            // Without a temp file, this deletes the target path itself, including any partial
            // data.
            downloadFile.delete()
            DownloadResult.Error("IO异常: ${e.message}", e)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            downloadFile.delete()
            DownloadResult.Error("下载异常: ${e.message}", e)
        }
    }

    /**
     * 使用默认配置下载文件
     */
    suspend fun downloadFile(
        url: String,
        filePath: String,
        headers: Map<String, String> = emptyMap(),
        progressCallback: ((downloaded: Long, total: Long) -> Unit)? = null
    ): DownloadResult {
        // 使用默认配置调用 downloadFileWithConfig
        return downloadFileWithConfig(url, filePath, headers, DownloadConfig.DEFAULT, progressCallback)
    }

    /**
     * 下载应用JS脚本
     */
    suspend fun downloadJsScript(
        url: String,
        scriptType: JsScriptType,
        context: Context
    ): DownloadResult {
        // Scripts are stored in app-private storage and named by their script key, so downloading
        // the same type again overwrites the previous file.
        val dir = File(context.filesDir, "app_js_scripts")
        if (!dir.exists()) {
            dir.mkdirs()
        }

        val fileName = "${scriptType.key}.js"
        val file = File(dir, fileName)
        val filePath = file.absolutePath
        
        return downloadFileWithConfig(
            url = url,
            filePath = filePath,
            config = DownloadConfig.STABLE
        )
    }

    /**
     * 开始异步下载
     */
    fun startDownloadAsync(
        url: String,
        filePath: String,
        headers: Map<String, String> = emptyMap(),
        config: DownloadConfig = DownloadConfig.FAST
    ) {
        // Runs outside any lifecycle scope and discards the result, so callers learn the outcome
        // only through getDownloadStatus.
        GlobalScope.launch(Dispatchers.IO) {
            downloadFileWithConfig(url, filePath, headers, config)
        }
    }

    /**
     * 获取下载任务状态
     */
    fun getDownloadStatus(url: String): DownloadStatus {
        // Returns IDLE for a URL that was never downloaded or has been cleared.
        return downloadTasks[url]?.status ?: DownloadStatus.IDLE
    }

    /**
     * 清除下载任务
     */
    fun clearDownloadTask(url: String) {
        downloadTasks.remove(url)
        // Removing the mutex too means the next call for this URL creates a new one.
        downloadMutexes.remove(url)
    }
    
    /**
     * 检查文件是否存在且非空；url 非空时再校验文件
     */
    fun isFileValid(filePath: String, url: String = ""): Boolean {
        val file = File(filePath)
        // An empty url skips FileValidator, so only existence, being a regular file and a non-zero
        // length are checked.
        return file.exists() && file.isFile && file.length() > 0 && 
               (url.isEmpty() || FileValidator.validateFile(filePath, url))
    }
    
    companion object {
        private const val TEMP_FILE_SUFFIX = ".tmp"
        /**
         * Used as the map key in place of a URL for APK state.
         */
        private const val APK_DOWNLOAD_KEY = "apk_download"
        private const val TAG = "DownloadManager"
    }
    
    /**
     * 安装 APK 文件
     */
    private fun installApk(context: Context, apkFilePath: String) {
        try {
            // 检查是否有安装未知来源应用的权限
            if (!ApkInstallUtils.canInstallUnknownApps(context)) {
                SentryLogcatAdapter.w(TAG, "没有安装未知来源应用的权限，跳转到设置页面")
                ApkInstallUtils.requestInstallPermission(context)
                return
            }

            // 使用工具类安装 APK
            val success = ApkInstallUtils.installApk(context, apkFilePath)
            if (!success) {
                SentryLogcatAdapter.d(TAG, "启动 APK 安装失败")
            }
        } catch (e: Exception) {
            // Failures are logged and not rethrown, so callers get no signal that installation
            // failed.
            SentryLogcatAdapter.e(TAG, "安装 APK 异常: ${e.message}", e)
        }
    }
    
    /**
     * 获取 APK 下载状态
     */
    fun getApkDownloadStatus(): DownloadStatus {
        return downloadTasks[APK_DOWNLOAD_KEY]?.status ?: DownloadStatus.IDLE
    }
    
    /**
     * 取消 APK 下载
     */
    fun cancelApkDownload() {
        // Clears only the tracked APK state and callback; no job reference is held here, so
        // nothing else is acted on.
        downloadTasks.remove(APK_DOWNLOAD_KEY)
        downloadMutexes.remove(APK_DOWNLOAD_KEY)
        apkDownloadCallback = null
    }
}
