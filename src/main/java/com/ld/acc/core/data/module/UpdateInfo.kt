/*
 * Holds an update-check response decoded with kotlinx.serialization, mapping the JSON keys
 * latestVersion, forceUpdate and packageUrl onto renamed properties; the two helpers turn the 0/1
 * flags into booleans.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UpdateInfo(
    @SerialName("latestVersion")
    val version: String? = null, // 版本名称
    //0 没有新版本 1 有新版本
    val hasNewVersion: Int? = null, //是否有新版本
    @SerialName("forceUpdate")
    //0 不强制更新 1强制更新
    val needUpdate: Int? = null,//是否强制更新
    val content: String? = null, //更新内容
    @SerialName("packageUrl")
    val downloadUrl: String? = null//下载地址
){
    //是否强制更新（用户不可跳过）
    fun isForceUpdate(): Boolean{
        // A missing field (null) or any value other than 1, such as 0 or 2, gives false.
        return needUpdate != null && needUpdate == 1
    }

    //用户是否需要更新
    fun isNeedUpdate(): Boolean{
        return hasNewVersion != null && hasNewVersion == 1
    }
}
