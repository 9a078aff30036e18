package com.quavivia.base.util

import android.content.Context
import java.io.File

/**
 * SDK 文件缓存目录（cacheDir/quavivia）
 */
object LDFileCacheUtils {
    @Volatile
    var cacheDir: File? = null
        private set

    @JvmStatic
    fun initialize(context: Context) {
        cacheDir = File(context.cacheDir, "quavivia").apply { mkdirs() }
    }

    /** 旧的在前：按修改时间，再按名称 */
    @JvmStatic
    fun compareFiles(a: File, b: File): Int =
        compareValuesBy(a, b, { it.lastModified() }, { it.name })
}
