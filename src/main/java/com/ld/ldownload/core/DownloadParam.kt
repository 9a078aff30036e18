/*
 * Holds the parameters of one download. Every field can be read anywhere but set only inside the
 * module. Two params are equal when their tag() values match, which is the URL unless a subclass
 * overrides tag().
 */
package com.ld.ldownload.core

import com.ld.ldownload.utils.isPackageInstalled

/**
 * 下载参数
 */
open class DownloadParam internal constructor(
    url: String,
    saveName: String = "",
    savePath: String = "",
    packageName: String = "",
    name: String? = null,
    avatar: String? = null,
    versionName: String? = null,
    extra1: String? = null,
    extra2: String? = null,
    downloadId: String = ""
) {
    var url = url
        internal set
    var saveName = saveName
        internal set
    var savePath = savePath
        internal set
    var packageName = packageName
        internal set
    var name = name
        internal set
    var avatar = avatar
        internal set
    var versionName = versionName
        internal set
    var extra1 = extra1
        internal set
    var extra2 = extra2
        internal set
    var downloadId = downloadId
        internal set

    /**
     * Text after the last dot of saveName. For example, "app.apk" gives "apk", and a name with no
     * dot gives an empty string.
     */
    val extension: String get() = saveName.substringAfterLast('.', "")

    /**
     * 默认使用下载地址作为标签
     */
    open fun tag(): String = url

    override fun equals(other: Any?): Boolean {
        when {
            other == null -> return false
            this === other -> return true
            // Equality compares only tag(), and hashCode below uses tag() as well. So params with
            // the same URL count as one key in sets and maps.
            other is DownloadParam -> return tag() == other.tag()
            else -> return false
        }
    }

    override fun hashCode(): Int {
        return tag().hashCode()
    }

    fun isPackageInstalled(): Boolean = this.packageName.isPackageInstalled()
}
