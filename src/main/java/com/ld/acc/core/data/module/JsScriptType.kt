package com.ld.acc.core.data.module

/**
 * 脚本类型的枚举
 * @param key 脚本类型的编码
 */
enum class JsScriptType(val key: String) {
    /**
     * ApkPure 脚本
     **/
    APKPURE("apkpure");

    companion object {
        /**
         * 根据 key 查找脚本类型
         */
        fun fromKey(key: String?): JsScriptType? {
            if (key.isNullOrBlank()) return null
            // Null or blank keys return null; otherwise case is ignored, so "ApkPure" finds
            // APKPURE.
            return entries.find { it.key.equals(key, ignoreCase = true) }
        }
    }
}
