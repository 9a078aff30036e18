package com.ld.acc.game.ui.game

import com.ld.acc.core.data.module.Game

/** 排行榜副标题：取前两个标签用「 · 」连接；无标签时按 id 派生固定的分类文案。 */
private fun Game.rankingSubtitle(): String {
    tags.takeIf { it.isNotEmpty() }?.let { return it.take(2).joinToString(" · ") }
    // Negative ids give negative remainders, so they all fall to else.
    return when ((id % 5).toInt()) {
        0 -> "二次元 · 动作"
        1 -> "乙女 · 恋爱"
        2 -> "角色扮演 · 冒险"
        3 -> "抓宠 · 回合制"
        else -> "模拟经营 · 休闲"
    }
}
