package com.quavivia.log.local

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 日志文件管理：目录下一个当前文件（quavivia.log），轮转后改名为带时间的归档文件，最多保留 maxArchives 个
 *
 * @param directoryProvider 每次重置当前文件时重新取目录（外部存储可能在运行中变为不可用）
 */
class LogFileManager(
    private val maxArchives: Int = 5,
    private val directoryProvider: () -> File,
) {
    @Volatile
    private var activeLog: File? = null

    /** 当前文件，不存在时新建 */
    fun getOrCreateActiveLog(): File = activeLog?.also { ensureFile(it) } ?: resetActiveLog()

    /** 重新定位当前文件（已有内容保留，续写） */
    fun resetActiveLog(): File {
        val dir = directoryProvider()
        dir.mkdirs()
        return File(dir, ACTIVE_NAME).also {
            ensureFile(it)
            activeLog = it
        }
    }

    fun getActiveLog(): File = activeLog ?: File(directoryProvider(), ACTIVE_NAME)

    /** 当前文件改名归档，并删除超出数量的最旧归档 */
    fun rotate() {
        val active = getActiveLog()
        if (active.exists() && active.length() > 0L) {
            val stamp = SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(Date())
            active.renameTo(File(active.parentFile, "$ARCHIVE_PREFIX$stamp$SUFFIX"))
        }
        archives().drop(maxArchives).forEach { it.delete() }
    }

    /** 归档（新的在前）和当前文件 */
    fun listLogFiles(): List<File> = listOfNotNull(getActiveLog().takeIf { it.isFile }) + archives()

    fun clearAll() {
        listLogFiles().forEach { it.delete() }
        activeLog = null
    }

    private fun archives(): List<File> = getActiveLog().parentFile
        ?.listFiles { f -> f.isFile && f.name.startsWith(ARCHIVE_PREFIX) && f.name.endsWith(SUFFIX) }
        .orEmpty()
        .sortedByDescending { it.name }

    private fun ensureFile(file: File) {
        if (!file.exists()) {
            file.parentFile?.mkdirs()
            file.createNewFile()
        }
    }

    private companion object {
        const val ACTIVE_NAME = "quavivia.log"
        const val ARCHIVE_PREFIX = "quavivia_"
        const val SUFFIX = ".log"
    }
}
