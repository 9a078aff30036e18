package com.ld.acc.core.data.module

import kotlinx.serialization.Serializable

/**
 * 本地 APK 文件类型
 */
@Serializable
enum class LocalApkType {
    /** 标准 APK 文件 */
    STANDARD_APK,
    /** XAPK 格式 */
    XAPK,
    /** APKS 格式 */
    APKS,
    /** APKM 格式 */
    APKM
}
