package com.ld.acc.core.util

/**
 * 手机号展示
 */
object PhoneNumberUtils {
    /** 11 位手机号中间四位打码：138****8000，其他原样返回 */
    fun maskForDisplay(phone: String?): String {
        if (phone.isNullOrEmpty()) return ""
        if (phone.length != 11) return phone
        return phone.substring(0, 3) + "****" + phone.substring(7)
    }
}
