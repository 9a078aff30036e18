package com.ld.acc.core.util

import android.annotation.SuppressLint

/**
 * 读取系统属性（android.os.SystemProperties）
 */
object SystemPropertyCompat {

    /** 属性值，不存在或读取失败时为空字符串 */
    @SuppressLint("PrivateApi")
    fun getSystemPropertyValue(key: String): String = try {
        Class.forName("android.os.SystemProperties")
            .getMethod("get", String::class.java, String::class.java)
            .invoke(null, key, "") as? String ?: ""
    } catch (e: Exception) {
        ""
    }

    fun isSystemPropertyExist(key: String): Boolean = getSystemPropertyValue(key).isNotEmpty()

    fun isSystemPropertyAnyOneExist(keys: Array<String>): Boolean = keys.any { isSystemPropertyExist(it) }
}
