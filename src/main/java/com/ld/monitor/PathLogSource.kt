/*
 * Resolves a log file from a path that is asked for on every call. A readable plain file is used
 * directly. A directory yields its most recently modified readable file, skipping names ending in
 * ".mmap3". getLogBytes goes through getLogFile, so the pre-collect callback runs before each
 * resolution.
 */
package com.ld.monitor

import java.io.File
import java.io.IOException

/**
 * 基于 Path Provider 的通用日志源。
 *
 * 路径为目录时读取其中最新修改的可读文件（忽略 .mmap3 文件），默认不递归扫描子目录。
 *
 * @param name 附件名称显示
 * @param recursive 是否递归扫描目录（默认 false，仅扫描单层）
 * @param onPreCollect 收集日志前执行的回调
 * @param pathProvider 获取目标文件或目录路径的闭包
 */
class PathLogSource(
    override val name: String,
    private val recursive: Boolean = false,
    private val onPreCollect: (() -> Unit)? = null,
    private val pathProvider: () -> String?
) : LogSource {

    private fun getTargetFile(): File? {
        val path = pathProvider()
        if (path.isNullOrEmpty()) return null
        val target = File(path)
        if (!target.exists()) return null

        return if (target.isDirectory) {
            findLatestFile(target, recursive)
        } else if (target.canRead()) {
            target
        } else {
            null
        }
    }

    /**
     * 在目录中查找最新修改的日志文件。
     * @param dir 目录
     * @param recursive 是否递归
     */
    private fun findLatestFile(dir: File, recursive: Boolean): File? {
        return if (recursive) {
            // walk descends into all nested levels; the isFile check drops the directories it also
            // yields.
            dir.walk()
                .filter { it.isFile && it.canRead() && !it.name.endsWith(".mmap3") }
                .maxByOrNull { it.lastModified() }
        } else {
            // listFiles can return null, and an empty or fully filtered directory gives no match;
            // both cases yield null.
            dir.listFiles()
                ?.filter { it.isFile && it.canRead() && !it.name.endsWith(".mmap3") }
                ?.maxByOrNull { it.lastModified() }
        }
    }

    override fun getLogFile(): File? {
        onPreCollect?.invoke()
        return getTargetFile()
    }

    @Throws(IOException::class)
    override fun getLogBytes(): ByteArray? {
        return getLogFile()?.readBytes()
    }
}
