package com.quavivia.base.util

import android.os.Build

object LDDeviceUtils {

    @JvmStatic
    fun getBrand(): String = Build.BRAND ?: ""

    @JvmStatic
    fun getModel(): String = Build.MODEL ?: ""

    @JvmStatic
    fun getSDKVersionCode(): Int = Build.VERSION.SDK_INT

    @JvmStatic
    fun getAppVersionName(): String {
        val app = LDUtil.app ?: return ""
        return runCatching { app.packageManager.getPackageInfo(app.packageName, 0).versionName }.getOrNull() ?: ""
    }

    @JvmStatic
    fun getAppVersionCode(): String {
        val app = LDUtil.app ?: return ""
        return runCatching { app.packageManager.getPackageInfo(app.packageName, 0).longVersionCode.toString() }.getOrDefault("")
    }
}
