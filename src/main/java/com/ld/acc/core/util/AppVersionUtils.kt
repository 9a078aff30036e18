package com.ld.acc.core.util

import android.content.pm.PackageInfo
import android.os.Build

/**
 * 当前 App 的版本信息
 */
object AppVersionUtils {

    val versionName: String
        @JvmName("versionNameValue") get() = getVersionName()

    val versionCode: Long
        @JvmName("versionCodeValue") get() = getVersionCode()

    fun getPackageName(): String = getAppContext().packageName

    fun getVersionName(): String = packageInfo()?.versionName.orEmpty()

    fun getVersionCode(): Long {
        val info = packageInfo() ?: return 0L
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    }

    fun getAppName(): String {
        val context = getAppContext()
        return context.applicationInfo.loadLabel(context.packageManager).toString()
    }

    /** 例如 "1.2.0(120)" */
    fun getFullVersionInfo(): String = "${getVersionName()}(${getVersionCode()})"

    private fun packageInfo(): PackageInfo? = try {
        val context = getAppContext()
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        null
    }
}
