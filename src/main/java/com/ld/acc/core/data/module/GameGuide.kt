/*
 * Game guide data that kotlinx serialization can read, holding download method codes, download
 * guides, FAQ entries and optional group settings; any field absent from the input takes its
 * default.
 */
package com.ld.acc.core.data.module

import androidx.compose.runtime.Immutable
import kotlinx.serialization.Serializable

@Serializable
@Immutable
data class GameGuide(
    val downloadWay: List<Int> = emptyList(),
    val downloadGuide: List<DownloadGuide> = emptyList(),
    val faq: List<FagConfig> = emptyList(),
    val groupConfig: GroupConfig?=null,
    val qqGroupStatus: Int = 2
) {
    fun hasDownloadGuide(): Boolean {
        // True when downloadWay holds the value of any of the six DownloadWay entries checked
        // here; an empty list, or one with only other codes, gives false.
        return downloadWay.contains(DownloadWay.OfficialApk.value)
                || downloadWay.contains(DownloadWay.OfficialInternal.value)
                || downloadWay.contains(DownloadWay.DownloadSiteExternal.value)
                || downloadWay.contains(DownloadWay.CloudDrive.value)
                || downloadWay.contains(DownloadWay.QQGroup.value)
                || downloadWay.contains(DownloadWay.DownloadSite.value)
    }
}
