package com.ld.acc.base.channel.branding

/**
 * 首页Tab类型
 *
 * - SPACE: 空间页（默认）
 * - GAME: 游戏页（LDMNQ 谷歌渠道）
 */
enum class HomeTab {
    /**
     * SPACE is the ChannelBehavior default, and only the LDMNQ Google config picks GAME.
     */
    SPACE,  // 空间页
    GAME    // 游戏页
}
