package com.quavivia.base.util

import java.io.File

object LDFileUtils {

    @JvmStatic
    fun deleteDirectory(dir: File): Boolean = !dir.exists() || dir.deleteRecursively()
}
