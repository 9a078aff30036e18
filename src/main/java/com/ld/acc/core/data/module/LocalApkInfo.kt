package com.ld.acc.core.data.module

import android.graphics.drawable.Drawable
import java.util.Locale
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * 本地 APK 文件信息
 *
 * @property filePath 文件完整路径
 * @property fileName 文件名
 * @property packageName 包名（可能为空）
 * @property appName 应用名
 * @property versionName 版本名
 * @property versionCode 版本号
 * @property fileSizeBytes 文件大小（字节）
 * @property fileType 文件类型
 * @property icon 应用图标（不参与序列化）
 */
@Serializable
data class LocalApkInfo(
    val filePath: String,
    val fileName: String,
    val packageName: String?,
    val appName: String,
    val versionName: String?,
    val versionCode: Long?,
    val fileSizeBytes: Long,
    val fileType: LocalApkType,
    /** 应用图标不参与序列化 */
    @Transient
    val icon: Drawable? = null,
    /** 文件最后修改时间（时间戳） */
    val lastModified: Long
) {
    /** 是否为普通 APK（当前始终为 true） */
    val isStandardApk: Boolean
        get() = true

    /** 格式化的文件大小 */
    val formattedSize: String
        get() {
            // Dividing by 1024.0 keeps the fraction, so 1536 bytes shows as 1.5 KB and 0 bytes as
            // 0.0 KB.
            val kb = fileSizeBytes / 1024.0
            // Sizes switch to MB from 1048576 bytes on, which is 1024 KB and shows as 1.0 MB.
            return if (kb < 1024.0) {
                // Locale.ENGLISH keeps a dot as the decimal mark whatever the device locale.
                String.format(Locale.ENGLISH, "%.1f KB", kb)
            } else {
                String.format(Locale.ENGLISH, "%.1f MB", kb / 1024.0)
            }
        }
}
