/*
 * Compares dotted version strings in two ways. compareAppVersion strips non-digits from each part
 * and only answers whether the server version is newer; any parse failure counts as not newer.
 * compareVersions parses parts strictly, pads the shorter list with zeros and returns 1, -1 or 0,
 * and also returns 0 on failure. isNewerVersion and isValidVersionFormat build on it and its
 * parser.
 */
package com.ld.acc.base.domain.usecase

import javax.inject.Inject

class VersionComparatorUseCase @Inject constructor() {

    /**
     * 比较应用版本号大小
     * @param newVersion 第一个版本号 (服务端版本号)
     * @param oldVersion 第二个版本号 (本地版本号)
     * @return 如果服务端版本号大于本地版本号返回 true，否则返回 false
     */
    fun compareAppVersion(newVersion: String?, oldVersion: String?): Boolean {
        // If either side is missing, no update is reported.
        if (newVersion.isNullOrEmpty() || oldVersion.isNullOrEmpty()) {
            return false
        }

        // 使用 "." 作为分隔符将版本号字符串分割为字符串数组
        val versions1 = newVersion.trim().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val versions2 = oldVersion.trim().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        // The shared prefix is compared first; extra server parts above 0 then count as newer.
        val length = if (versions1.size >= versions2.size) versions2.size else versions1.size

        try {
            // Parts are compared as numbers, not text: "1.10" against "1.9" gives 10 > 9, so the
            // result is true.
            for (i in 0 until length) {
                // 移除非数字字符并转换为整数
                val num1 = versions1[i].replace("[^0-9]".toRegex(), "").trim().toInt()
                val num2 = versions2[i].replace("[^0-9]".toRegex(), "").trim().toInt()
                
                if (num1 > num2) {
                    // 服务端版本大于本地版本
                    return true // 服务端版本更新，需要更新
                } else if (num1 < num2) {
                    // 本地版本大于服务端版本
                    return false // 本地版本更新，不需要更新
                }
            }
            // Only the server's extra parts are checked. "1.2.1" against "1.2" returns true, while
            // "1.2.0" against "1.2" falls through to false. Extra local parts, as in "1.2" against
            // "1.2.5", also end in false.
            for (i in length until versions1.size) {
                if (versions1[i].replace("[^0-9]".toRegex(), "").trim().toInt() > 0) {
                    return true
                }
            }
            return false // 版本号相等，不需要更新
        } catch (e: Exception) {
            // A part left with no digits cannot be parsed and ends up here, so the result is
            // false.
            return false
        }
    }

    /**
     * 版本号比较
     */
    fun compareVersions(version1: String, version2: String): Int {
        return try {
            val v1Parts = parseVersionParts(version1)
            val v2Parts = parseVersionParts(version2)

            // 补齐长度
            val maxLength = maxOf(v1Parts.size, v2Parts.size)
            // Padding makes "1.2" and "1.2.0" compare as equal, so the result is 0.
            val v1Padded = v1Parts + List(maxLength - v1Parts.size) { 0 }
            val v2Padded = v2Parts + List(maxLength - v2Parts.size) { 0 }

            for (i in 0 until maxLength) {
                when {
                    v1Padded[i] > v2Padded[i] -> return 1
                    v1Padded[i] < v2Padded[i] -> return -1
                }
            }
            0 // 相等
        } catch (e: Exception) {
            // A non-numeric part such as "1.2-beta" throws in toInt, so the two versions count as
            // equal.
            0 // 解析失败，视为相等
        }
    }

    /**
     * 检查版本号是否比另一个版本号更新
     *
     * @param remoteVersion 要比较的版本号
     * @param currentVersion 基准版本号
     * @return 如果remoteVersion比currentVersion更新返回true
     */
    fun isNewerVersion(remoteVersion: String, currentVersion: String): Boolean {
        // Only a strictly greater version gives true; equal or unparsable versions give false.
        return compareVersions(remoteVersion, currentVersion) > 0
    }

    /**
     * 解析版本号字符串为整数列表
     *
     * @param version 版本号字符串
     * @return 版本号各部分的整数列表
     */
    private fun parseVersionParts(version: String): List<Int> {
        // Unlike compareAppVersion, letters are not stripped here, so any part that is not an
        // integer throws.
        return version.split(".")
            .map { versionPart ->
                // 去除首尾空白后转换为整数
                versionPart.trim().toInt()
            }
    }

    /**
     * Returns true only when every dot-separated part parses as an integer after trimming.
     */
    fun isValidVersionFormat(version: String): Boolean {
        return try {
            parseVersionParts(version)
            true
        } catch (e: Exception) {
            false
        }
    }
}
