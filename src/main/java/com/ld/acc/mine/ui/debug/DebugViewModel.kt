package com.ld.acc.mine.ui.debug

/**
 * 自定义渠道标识
 */
private const val CUSTOM_CHANNEL_ID = "custom"
