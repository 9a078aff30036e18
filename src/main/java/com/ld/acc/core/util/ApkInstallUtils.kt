package com.ld.acc.core.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import java.io.File

/**
 * APK 安装工具
 */
object ApkInstallUtils {

    private const val TAG = "ApkInstallUtils"

    fun canInstallUnknownApps(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.O || context.packageManager.canRequestPackageInstalls()

    /** 打开“安装未知应用”授权页 */
    fun requestInstallPermission(context: Context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, Uri.parse("package:${context.packageName}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            LogUtils.e(TAG, "打开未知来源授权页失败", e)
        }
    }

    /**
     * 通过 FileProvider（authority 为 包名.fileprovider）拉起系统安装器
     */
    fun installApk(context: Context, apkFilePath: String): Boolean {
        val file = File(apkFilePath)
        if (!file.exists()) return false
        return try {
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
            val intent = Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(intent)
            true
        } catch (e: Exception) {
            LogUtils.e(TAG, "启动安装失败: $apkFilePath", e)
            false
        }
    }

    fun generateApkFileName(versionName: String): String = "update_$versionName.apk"

    fun getApkDownloadDir(context: Context): String =
        File(context.getExternalFilesDir(null) ?: context.filesDir, "apk").path
}
