/*
 * Closed set of download methods, each with an integer code and a display name, plus a lookup from
 * code to method.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable

/**
 * Codes are unique powers of two, but names are not: two methods share one.
 */
@Immutable
sealed class DownloadWay(val value: Int, val name: String) {
    /** 官网链接 */
    object OfficialApk : DownloadWay(2, "官网链接")

    /** 官网链接-内部webview打开 */
    object OfficialInternal : DownloadWay(4, "官网链接")

    /** 端内下载 */
    object InApp : DownloadWay(1, "端内下载")

    /** 下载站 */
    object DownloadSite : DownloadWay(64, "下载站")

    /** 下载站链接 */
    object DownloadSiteExternal : DownloadWay(8, "下载站链接")

    /** QQ群链接 */
    object QQGroup : DownloadWay(32, "QQ群链接")

    /** 网盘链接 */
    object CloudDrive : DownloadWay(16, "网盘链接")

    companion object {
        /**
         * Any unlisted code, 64 included, yields DownloadSite; fromValue(3) gives DownloadSite.
         */
        fun fromValue(value: Int): DownloadWay = when (value) {
            2 -> OfficialApk
            4 -> OfficialInternal
            1 -> InApp
            8 -> DownloadSiteExternal
            32 -> QQGroup
            16 -> CloudDrive
            else -> DownloadSite
        }
    }
}
