/*
 * Maps integer codes to popup kinds, image or announcement.
 */
package com.ld.acc.core.data.module

enum class PopType(val value: Int) {
    // 图片
    IMAGE(1),

    // 公告
    ANNOUNCE(2);

    companion object {
        /**
         * Returns null for a null or unmatched code.
         */
        fun fromValue(value: Int?): PopType? {
            return entries.firstOrNull { it.value == value }
        }
    }

}
