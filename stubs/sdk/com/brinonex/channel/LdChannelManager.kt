// Stand-in for the channel-packaging helper (not in the first commit): the channel string is the APK's zip comment.
package com.brinonex.channel

import java.io.File
import java.util.zip.ZipFile

object LdChannelManager {
    /** APK 注释中写入的渠道信息，没有时为空字符串 */
    fun getChannel(apk: File): String = try {
        ZipFile(apk).use { it.comment.orEmpty() }
    } catch (e: Exception) {
        ""
    }
}
