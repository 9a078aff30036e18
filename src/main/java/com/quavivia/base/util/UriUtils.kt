package com.quavivia.base.util

import android.net.Uri

object UriUtils {

    /** 成对的 key、value 组成有序参数表；value 为 null 的项跳过 */
    @JvmStatic
    fun buildParams(vararg keyValues: String?): MutableMap<String, String> {
        val params = LinkedHashMap<String, String>()
        var i = 0
        while (i + 1 < keyValues.size) {
            val key = keyValues[i]
            val value = keyValues[i + 1]
            if (key != null && value != null) params[key] = value
            i += 2
        }
        return params
    }

    @JvmStatic
    fun buildUri(base: Uri, vararg segments: String): Uri {
        val builder = base.buildUpon()
        segments.flatMap { it.split('/') }.filter { it.isNotEmpty() }.forEach { builder.appendPath(it) }
        return builder.build()
    }
}
