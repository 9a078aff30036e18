package com.ld.acc.core.data.module

// ================================================================
// Game 的 Jumpable 实现
// ================================================================

fun Game.asJumpable(): JumpableItem = GameJumpableItem(id)

// ================================================================
// createGameMoreJumpable — 游戏分类 → 更多游戏列表
// ================================================================

/**
 * 创建分类列表的 Jumpable（用于从分类跳转到游戏列表）
 *
 * @param id 分类/模块 ID
 * @param title 分类名称
 * @return 跳转到游戏更多列表页的 JumpableItem
 */
fun createGameMoreJumpable(id: Long, title: String): JumpableItem = GameMoreJumpableItem(id, title)

// ================================================================
// createThemedDetailJumpable — 专题详情
// ================================================================

/**
 * 创建专题条目的 Jumpable（用于从专题详情页跳转到专题内项目详情）
 *
 * @param module 所属模块配置
 * @param topic 专题条目数据
 * @return 专题条目对应的 JumpableItem
 */
fun createThemedDetailJumpable(
    module: ActivityTopicModule,
    topic: ActivityTopicItem
): JumpableItem = ThemedDetailJumpableItem(module, topic)
