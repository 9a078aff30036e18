/*
 * Immutable serializable download guide; its integer downloadWay is read through DownloadWay codes
 * by the helper methods.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so missing keys deserialize to an OfficialApk guide with empty
 * strings.
 */
@Immutable
@Serializable
data class DownloadGuide(  //下载指引
    val downloadWay: Int = DownloadWay.OfficialApk.value,
    val packageUrl: String = "",
    val title: String = "",
    val url: String = "",
    val explain: String = "",
) {
    /** 将 downloadWay 转换为 DownloadWay 类型 */
    fun downloadWayType(): DownloadWay = DownloadWay.fromValue(downloadWay)

    /** 是否为内部webview打开 */
    fun isInternalWebView(): Boolean = downloadWay == DownloadWay.OfficialInternal.value

    /** 是否为QQ群跳转 */
    fun isQQGroupJump(): Boolean = downloadWay == DownloadWay.QQGroup.value
}
