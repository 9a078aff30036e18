package com.quavivia.base.util

import android.content.Context
import java.io.File

object LDPathUtils {

    @JvmStatic
    fun createOrExistsDir(path: String): Boolean = File(path).let { it.isDirectory || it.mkdirs() }

    /** 目录不存在时创建，并确认可写 */
    @JvmStatic
    fun dirWritableAfterMkdirs(dir: File): Boolean = (dir.isDirectory || dir.mkdirs()) && dir.canWrite()

    @JvmStatic
    fun getInternalAppDataPath(context: Context): String = context.applicationInfo.dataDir

    @JvmStatic
    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).isFile
}
