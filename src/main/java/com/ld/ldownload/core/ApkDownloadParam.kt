package com.ld.ldownload.core

/**
 * APK 下载参数：以包名为任务标识（任务管理与持久化都用它做 key），同一个包只有一个任务
 */
class ApkDownloadParam internal constructor(
    url: String,
    saveName: String = "",
    savePath: String = "",
    packageName: String,
    name: String? = null,
    avatar: String? = null,
    versionName: String? = null,
    extra1: String? = null,
    extra2: String? = null,
) : DownloadParam(url, saveName, savePath, packageName, name, avatar, versionName, extra1, extra2) {

    override fun tag(): String = packageName
}
