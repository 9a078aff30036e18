/*
 * Lists message categories, each paired with a fixed Chinese label in displayName.
 */
package com.ld.acc.core.data.module

/** 消息类型 */
enum class MessageType(val displayName: String) {
    LATEST_ACTIVITY("最新活动"),
    OFFICIAL_ANNOUNCEMENT("官方公告"),
    SYSTEM_NOTIFICATION("系统通知"),
    PROMOTION("推广活动"),
}
