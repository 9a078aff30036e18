/*
 * Packs log files into a ZIP archive in a caller-supplied or cache directory and hands the archive
 * back. One path collects only the accelerator SDK log location; the other merges three sources:
 * app logs from LogUtils, the path reported by AcceleratorSdkManager, and LogUtils.sdkLogPath.
 * Each collector turns files into (File, entry name) pairs, putting every source under its own
 * folder prefix, and createZipFile streams those pairs into a timestamped archive. Failures inside
 * collection or compression are caught and logged rather than thrown, and a null archive becomes
 * Result.failure in the public export methods.
 */
package com.ld.acc.core.util

import android.content.Context
import io.sentry.instrumentation.file.SentryFileInputStream
import io.sentry.instrumentation.file.SentryFileOutputStream
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import java.io.File
import java.io.FileInputStream
import java.util.Locale
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * 日志导出工具类
 * 用于将应用日志和加速器 SDK 日志打包为 ZIP 文件
 */
object LogExportUtils {
    private const val TAG = "LogExportUtils"
    
    /**
     * 导出加速器 SDK 日志到 ZIP 文件
     * @param context Android 上下文
     * @param acceleratorSdkLogPath 加速器 SDK 日志路径
     * @return 包含导出的 ZIP 文件的 Result，失败时为 failure
     */
    suspend fun exportAcceleratorSdkLogsToZip(
        context: Context,
        acceleratorSdkLogPath: String?
    ): Result<File> {
        try {
            val cacheDir = context.cacheDir
            // createAcceleratorSdkLogZip returns null both when no file matched and when no entry
            // could be written, so one failure message covers both cases.
            val zipFile = createAcceleratorSdkLogZip(cacheDir, acceleratorSdkLogPath)
            
            // The existence check also rejects an archive that was returned but is no longer on
            // disk when the result is built.
            if (zipFile != null && zipFile.exists()) {
                LogUtils.i(TAG, "加速器 SDK 日志导出成功: ${zipFile.absolutePath}, 大小: ${zipFile.length()} bytes")
                return Result.success(zipFile)
            } else {
                LogUtils.e(TAG, "没有找到加速器 SDK 日志文件或 ZIP 文件创建失败")
                return Result.failure(Exception("没有找到加速器 SDK 日志文件或 ZIP 文件创建失败"))
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "导出加速器 SDK 日志失败", e)
            return Result.failure(e)
        }
    }
    
    /**
     * 导出所有日志到 ZIP 文件
     * @param context Android 上下文
     * @param acceleratorSdkManager 加速器 SDK 管理器
     * @return 包含导出的 ZIP 文件的 Result，失败时为 failure
     */
    suspend fun exportAllLogsToZip(
        context: Context,
        acceleratorSdkManager: AcceleratorSdkManager
    ): Result<File> {
        try {
            // 1. 收集所有日志文件
            val logFiles = collectAllLogFiles(acceleratorSdkManager)
            
            // Returning early here means no archive file is opened at all when every source came
            // back empty.
            if (logFiles.isEmpty()) {
                LogUtils.w(TAG, "没有找到任何日志文件")
                return Result.failure(Exception("没有找到任何日志文件"))
            }
            
            LogUtils.i(TAG, "总共收集到 ${logFiles.size} 个日志文件，开始压缩")
            
            // 2. 创建 ZIP 文件
            val cacheDir = context.cacheDir
            // The default prefix gives names of the form logs_yyyyMMdd_HHmmss.zip inside the app
            // cache directory.
            val zipFile = createZipFile(cacheDir, logFiles)
            
            if (zipFile != null && zipFile.exists()) {
                LogUtils.i(TAG, "日志导出成功: ${zipFile.absolutePath}, 大小: ${zipFile.length()} bytes")
                return Result.success(zipFile)
            } else {
                LogUtils.e(TAG, "ZIP 文件创建失败")
                return Result.failure(Exception("ZIP 文件创建失败"))
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "导出日志失败", e)
            return Result.failure(e)
        }
    }
    
    /**
     * 收集加速器 SDK 日志文件
     * @param enableLogging 是否启用日志记录（用于控制日志输出）
     */
    private fun collectAcceleratorSdkLogFiles(
        acceleratorSdkLogPath: String?,
        enableLogging: Boolean
    ): List<Pair<File, String>> {
        val logFiles = mutableListOf<Pair<File, String>>()
        
        // A null or blank path yields an empty list, which makes createAcceleratorSdkLogZip return
        // null before any archive is created.
        if (acceleratorSdkLogPath.isNullOrBlank()) {
            if (enableLogging) {
                LogUtils.w(TAG, "加速器 SDK 日志路径为空")
            }
            return logFiles
        }
        
        try {
            val sdkLogDir = File(acceleratorSdkLogPath)
            // Directories are walked recursively and only .xlog/.log/.txt files are kept, with
            // subfolders preserved under the prefix: root /d and file /d/a/b.log give entry
            // accelerator_logs/a/b.log. A single file path is accepted only if it has one of those
            // extensions.
            if (sdkLogDir.exists() && sdkLogDir.isDirectory) {
                // 递归收集目录下的所有日志文件（包括子目录）
                val allLogFiles = collectLogFilesRecursively(sdkLogDir, sdkLogDir)
                // 添加到列表，使用 accelerator_logs/ 前缀
                allLogFiles.forEach { (file, relativePath) ->
                    logFiles.add(Pair(file, "accelerator_logs/$relativePath"))
                }
                if (enableLogging) {
                    LogUtils.i(TAG, "加速器 SDK 日志收集成功，总文件数: ${allLogFiles.size}")
                }
            } else if (sdkLogDir.exists() && sdkLogDir.isFile && isLogFile(sdkLogDir)) {
                // 如果是单个日志文件，直接添加
                logFiles.add(Pair(sdkLogDir, "accelerator_logs/${sdkLogDir.name}"))
                if (enableLogging) {
                    LogUtils.i(TAG, "加速器 SDK 日志收集成功")
                }
            } else {
                if (enableLogging) {
                    LogUtils.w(TAG, "加速器 SDK 日志文件不存在: $acceleratorSdkLogPath")
                }
            }
        } catch (e: Exception) {
            // Pairs added before an exception stay in the list, so a failure mid-walk still
            // returns a partial set.
            if (enableLogging) {
                LogUtils.e(TAG, "收集加速器 SDK 日志失败", e)
            }
        }
        
        return logFiles
    }
    
    /**
     * 递归收集目录下的所有日志文件
     * @param dir 要遍历的目录
     * @param rootDir 根目录，用于计算相对路径
     * @return 日志文件列表 (File, relativePath) 对列表，其中 relativePath 是相对于 rootDir 的路径
     */
    private fun collectLogFilesRecursively(dir: File, rootDir: File): List<Pair<File, String>> {
        val logFiles = mutableListOf<Pair<File, String>>()
        
        try {
            // listFiles() returns null when dir cannot be listed, and the safe call then collects
            // nothing for it. Entries that are neither matching files nor directories are ignored.
            dir.listFiles()?.forEach { file ->
                when {
                    file.isFile && isLogFile(file) -> {
                        // 计算相对路径，保留目录结构
                        val relativePath = file.absolutePath
                            .removePrefix(rootDir.absolutePath)
                            .trimStart('/')
                        logFiles.add(Pair(file, relativePath))
                    }
                    file.isDirectory -> {
                        // 递归遍历子目录
                        logFiles.addAll(collectLogFilesRecursively(file, rootDir))
                    }
                }
            }
        } catch (e: Exception) {
            // Each recursive call has its own catch, so a failure in one subdirectory loses only
            // that branch. A failure at this level keeps the pairs already added for earlier
            // siblings.
            LogUtils.e(TAG, "遍历目录失败: ${dir.absolutePath}", e)
        }
        
        return logFiles
    }
    
    /**
     * 收集所有日志文件
     */
    private fun collectAllLogFiles(
        acceleratorSdkManager: AcceleratorSdkManager
    ): MutableList<Pair<File, String>> {
        // The three sources are gathered in separate try blocks, in the order app, accelerator,
        // SDK, so an exception in one source only logs and the others are still collected.
        val logFiles = mutableListOf<Pair<File, String>>()
        
        // 1. 收集应用日志 (LogUtils)
        try {
            // 确保应用日志已刷新到文件
            LogUtils.flushSync()
            
            val appLogPath = LogUtils.logPath
            // A null app log path skips this source without any warning.
            if (appLogPath != null) {
                val appLogDir = File(appLogPath)
                if (appLogDir.exists() && appLogDir.isDirectory) {
                    // 递归收集所有日志文件（包括子目录）
                    val allLogFiles = collectLogFilesRecursively(appLogDir, appLogDir)
                    // 按修改时间降序排序（最新的在前），只保留最新的5个文件
                    val recentLogFiles = allLogFiles
                        .sortedByDescending { it.first.lastModified() }
                        .take(5)
                    
                    // 添加到列表，使用 app_logs/ 前缀
                    recentLogFiles.forEach { (file, relativePath) ->
                        logFiles.add(Pair(file, "app_logs/$relativePath"))
                    }
                    
                    // Only the app source is trimmed. For example, 12 matching files under the app
                    // log directory are logged as a total of 12, of which 5 are collected.
                    LogUtils.i(TAG, "应用日志收集成功，总文件数: ${allLogFiles.size}, 实际收集: ${recentLogFiles.size}")
                } else if (appLogDir.exists() && appLogDir.isFile) {
                    // 如果是单个文件，直接添加
                    logFiles.add(Pair(appLogDir, "app_logs/${appLogDir.name}"))
                    LogUtils.i(TAG, "应用日志收集成功")
                } else {
                    LogUtils.w(TAG, "应用日志文件不存在: $appLogPath")
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "收集应用日志失败", e)
        }
        
        // 2. 收集加速器SDK日志
        try {
            // Unlike collectAcceleratorSdkLogFiles, this path keeps every regular file at any
            // depth regardless of extension, and names entries by their path relative to the log
            // directory.
            val acceleratorLogPath = acceleratorSdkManager.getLogPath()
            if (acceleratorLogPath != null) {
                val acceleratorLogDir = File(acceleratorLogPath)
                if (acceleratorLogDir.exists() && acceleratorLogDir.isDirectory) {
                    // 添加目录下的所有文件
                    acceleratorLogDir.walkTopDown().forEach { file ->
                        if (file.isFile) {
                            logFiles.add(Pair(file, "accelerator_logs/${file.relativeTo(acceleratorLogDir).path}"))
                        }
                    }
                    LogUtils.i(TAG, "加速器SDK日志收集成功，文件数: ${acceleratorLogDir.listFiles()?.size ?: 0}")
                } else if (acceleratorLogDir.exists() && acceleratorLogDir.isFile) {
                    logFiles.add(Pair(acceleratorLogDir, "accelerator_logs/${acceleratorLogDir.name}"))
                    LogUtils.i(TAG, "加速器SDK日志收集成功")
                } else {
                    LogUtils.w(TAG, "加速器SDK日志文件不存在: $acceleratorLogPath")
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "收集加速器SDK日志失败", e)
        }
        
        // 3. 收集 SDK 日志 (直接从 LogUtils 获取路径)
        try {
            val sdkLogPath = LogUtils.sdkLogPath
            if (sdkLogPath != null) {
                val sdkLogDir = File(sdkLogPath)
                if (sdkLogDir.exists() && sdkLogDir.isDirectory) {
                    // 添加目录下的所有文件
                    sdkLogDir.listFiles()?.forEach { file ->
                        if (file.isFile) {
                            logFiles.add(Pair(file, "sdk_logs/${file.name}"))
                        }
                    }
                    LogUtils.i(TAG, "SDK日志收集成功，文件数: ${sdkLogDir.listFiles()?.size ?: 0}")
                } else if (sdkLogDir.exists() && sdkLogDir.isFile) {
                    logFiles.add(Pair(sdkLogDir, "sdk_logs/${sdkLogDir.name}"))
                    LogUtils.i(TAG, "SDK日志收集成功")
                } else {
                    LogUtils.w(TAG, "SDK日志文件不存在: $sdkLogPath")
                }
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "收集SDK日志失败", e)
        }
        
        return logFiles
    }
    
    /**
     * 创建 ZIP 文件
     * @param outputDir 输出目录
     * @param files 要打包的文件列表 (File, entryName) 对列表，entryName 是 ZIP 中的路径
     * @param fileNamePrefix 文件名前缀（默认为 "logs"）
     * @param enableLogging 是否启用日志记录
     */
    private fun createZipFile(
        outputDir: File,
        files: List<Pair<File, String>>,
        fileNamePrefix: String = "logs",
        enableLogging: Boolean = true
    ): File? {
        // Any exception outside the per-file handling, such as failing to open the output file,
        // ends in the outer catch and returns null.
        return try {
            val timestamp = java.text.SimpleDateFormat("yyyyMMdd_HHmmss", java.util.Locale.getDefault())
                .format(java.util.Date())
            val zipFileName = "${fileNamePrefix}_${timestamp}.zip"
            val zipFile = File(outputDir, zipFileName)
            
            var successCount = 0
            var failCount = 0
            
            // Both streams are wrapped by the Sentry file instrumentation factories. The use block
            // closes zipOut, which writes the archive trailer, so the size logged afterwards
            // reflects the finished file.
            ZipOutputStream(SentryFileOutputStream.Factory.create(java.io.FileOutputStream(zipFile), zipFile)).use { zipOut ->
                files.forEach { (file, zipEntryName) ->
                    try {
                        // 验证文件
                        if (!file.exists()) {
                            if (enableLogging) {
                                LogUtils.w(TAG, "文件不存在，跳过: ${file.absolutePath}")
                            }
                            failCount++
                            return@forEach
                        }
                        
                        if (!file.canRead()) {
                            if (enableLogging) {
                                LogUtils.w(TAG, "文件无法读取，跳过: ${file.absolutePath}")
                            }
                            failCount++
                            return@forEach
                        }
                        
                        // 使用 use 确保流被正确关闭
                        SentryFileInputStream.Factory.create(FileInputStream(file), file).use { fis ->
                            val zipEntry = ZipEntry(zipEntryName)
                            // The input stream is opened before putNextEntry, so a file that fails
                            // to open throws before any entry is started for it.
                            zipOut.putNextEntry(zipEntry)
                            
                            val buffer = ByteArray(8 * 1024)
                            var length: Int
                            // read() returns -1 at end of stream, which ends the loop. Data is
                            // copied in 8 KiB chunks.
                            while (fis.read(buffer).also { length = it } > 0) {
                                zipOut.write(buffer, 0, length)
                            }
                            
                            zipOut.closeEntry()
                        }
                        
                        successCount++
                        if (enableLogging) {
                            LogUtils.d(TAG, "已添加到压缩包 (${successCount}/${files.size}): $zipEntryName")
                        }
                    } catch (e: Exception) {
                        // Per-file exceptions are swallowed here so the remaining files are still
                        // compressed.
                        failCount++
                        if (enableLogging) {
                            LogUtils.e(TAG, "压缩文件失败 (${file.name}): ${e.message}", e)
                        }
                    }
                }
            }
            
            // The archive is returned when at least one entry succeeded. Three inputs with one
            // missing give success 2 and fail 1, and the file is returned; if all three fail, the
            // result is null.
            if (enableLogging) {
                LogUtils.i(TAG, "压缩完成: ${zipFile.absolutePath}, 大小: ${zipFile.length()} bytes, 成功: $successCount, 失败: $failCount")
            }
            // 即使有部分失败，只要有文件成功压缩就返回
            if (successCount > 0) zipFile else null
        } catch (e: Exception) {
            if (enableLogging) {
                LogUtils.e(TAG, "创建压缩文件失败", e)
            }
            null
        }
    }
    
    /**
     * 判断是否为日志文件
     */
    private fun isLogFile(file: File): Boolean {
        // Matching ignores case, so App.LOG counts as a log file, while a name such as app.log.1
        // does not.
        val fileName = file.name.lowercase(Locale.getDefault())
        return fileName.endsWith(".xlog") || 
               fileName.endsWith(".log") || 
               fileName.endsWith(".txt")
    }
    
    /**
     * 导出加速器 SDK 日志到 ZIP 文件
     * @param outputDir 输出目录
     * @param acceleratorSdkLogPath 加速器 SDK 日志路径
     * @param enableLogging 是否启用日志记录（用于控制日志输出）
     * @return 导出的 ZIP 文件，如果失败则返回 null
     */
    internal fun createAcceleratorSdkLogZip(
        outputDir: File,
        acceleratorSdkLogPath: String?,
        enableLogging: Boolean = true
    ): File? {
        // With enableLogging false, every log call in both collection and compression is skipped.
        // An empty collection returns null before any archive file is opened, and the archive name
        // gets the accelerator_sdk_logs prefix.
        val logFiles = collectAcceleratorSdkLogFiles(acceleratorSdkLogPath, enableLogging)
        
        if (logFiles.isEmpty()) {
            return null
        }
        
        if (enableLogging) {
            LogUtils.i(TAG, "收集到 ${logFiles.size} 个加速器 SDK 日志文件，开始压缩")
        }
        return createZipFile(outputDir, logFiles, fileNamePrefix = "accelerator_sdk_logs", enableLogging = enableLogging)
    }
}
