/*
 * Provides stateless format checks on strings. Each one builds its Regex on every call and uses
 * matches, so the whole input must fit the pattern, not just a part of it.
 */
package com.ld.acc.core.util

object ValidationUtils {
    fun isValidEmail(email: String): Boolean {
        val pattern = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$"
        return email.matches(Regex(pattern))
    }

    fun isValidPhoneNumber(phoneNumber: String): Boolean {
        // Requires exactly eleven digits, with 1 first and 3-9 second: "13912345678" passes and
        // "12912345678" fails.
        val pattern = "^1[3-9]\\d{9}$"
        return phoneNumber.matches(Regex(pattern))
    }

    // 身份证校验正则表达式
    // 该正则表达式用于验证中国大陆的18位身份证号码
    // 规则如下：
    // - 第1-6位：地址码（省-市-区/县）
    // - 第7-14位：出生日期码（YYYYMMDD）
    // - 第15-17位：顺序码，对于同一地区、同一天出生的人，顺序码用于区分
    // - 第18位：校验码，可以是0-9或X
    fun isValidIdCard(idCard: String): Boolean {
        // 验证18位身份证号码的基本格式
        // ^[1-9]\d{5}：地址码，第一位1-9，后5位0-9
        // (18|19|20)\d{2}：出生年份码，18-20开头，后面两位0-9
        // ((0[1-9])|(1[0-2]))：月份码，01-12
        // (([0-2][1-9])|10|20|30|31)：日期码，01-31
        // \d{3}[0-9Xx]$：顺序码和校验码，3位0-9加1位0-9或X/x
        val pattern =
            "^[1-9]\\d{5}(18|19|20)\\d{2}((0[1-9])|(1[0-2]))(([0-2][1-9])|10|20|30|31)\\d{3}[0-9Xx]$"
        // Only the format is checked, so a day of 31 passes in any month.
        return idCard.matches(Regex(pattern))
    }

    fun isValidPassword(password: String): Boolean {
        // 至少8个字符，至少一个字母和一个数字
        return password.length >= 8 &&
                password.matches(Regex(".*[a-zA-Z].*")) &&
                password.matches(Regex(".*\\d.*"))
    }

    fun isValidVerificationCode(code: String, length: Int = 6): Boolean {
        // length goes straight into the quantifier: with length 4, "0123" passes and "01234"
        // fails.
        return code.matches(Regex("^\\d{$length}$"))
    }
}
