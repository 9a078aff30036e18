/*
 * Derives a download's sibling .download and .tmp paths and manages these files: read-write
 * channels and memory maps, resizing, recreating, deleting all three, and free-space checks.
 */
package com.ld.ldownload.utils

import android.os.StatFs
import java.io.File
import java.io.RandomAccessFile
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

/**
 * 文件片段描述文件(绝对路径:文件绝对路径+".download")
 */
internal fun File.shadow() = File("$canonicalPath.download")

/**
 * 文件下载临时文件(绝对路径:文件绝对路径+".tmp")
 */
internal fun File.tmp(): File = File("$canonicalPath.tmp")

internal fun File.channel(): FileChannel = RandomAccessFile(this, "rw").channel

/**
 * 清除文件相关资源【绝对路径(.download; .tmp; 文件本身)】
 */
internal fun File.clear() {
    val shadowFile = shadow()
    val tempFile = tmp()
    shadowFile.delete()
    tempFile.delete()
    this.delete()
}

internal fun File.getFreeSpaceBytes(): Long {
    return try {
        val parentDir = parentFile
        // StatFs needs an existing path, so a file not yet created is measured through its parent
        // directory.
        val checkPath = if (!exists() && parentDir != null) {
            parentDir.absolutePath
        } else {
            absolutePath
        }
        
        val statFs = StatFs(checkPath)
        
        // A zero or negative StatFs figure, or any exception, falls back to File.freeSpace,
        // clamped so the result is never below 0.
        statFs.availableBytes.takeIf { it > 0 } ?: freeSpace.coerceAtLeast(0L)
    } catch (e: Exception) {
        freeSpace.coerceAtLeast(0L)
    }
}

internal fun File.isDataDirSpaceEnough(requiredSpaceBytes: Long): Boolean {
    // Keeps an 8192-byte margin: requiring 1000 bytes passes only with at least 9192 bytes free.
    return getFreeSpaceBytes() >= 
        requiredSpaceBytes + 8192L
}

/**
 * 创建当前File的内存映射(读写模式)
 *     映射建立后即关闭channel
 */
internal fun File.mappedByteBuffer(position: Long, size: Long): MappedByteBuffer {
    val fc = channel()
    // A mapping stays valid after its channel closes, so the channel is closed as soon as map
    // returns.
    return fc.map(FileChannel.MapMode.READ_WRITE, position, size).apply { fc.closeQuietly() }
}

internal fun File.recreate(length: Long = 0) {
    delete()
    if (createNewFile()) {
        setLength(length)
    } else {
        error("File create failed!")
    }
}

/**
 * Desc: 设置File大小
 */
internal fun File.setLength(length: Long = 0L) {
    RandomAccessFile(this, "rw").use { it.setLength(length) }
}
