/*
 * Matches codes case-insensitively, so "EN" gives EN; a null or unknown code gives null.
 */
package com.quavivia.base

enum class LDSdkLanguage(val code: String) {
    ZH_CN("zh-CN"),
    EN("en");

    companion object {
        @JvmStatic
        fun fromCode(code: String?): LDSdkLanguage? = entries.firstOrNull { it.code.equals(code, ignoreCase = true) }
    }
}
