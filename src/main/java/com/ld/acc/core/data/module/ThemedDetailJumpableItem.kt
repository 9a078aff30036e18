/*
 * Joins a topic module with one of its entries into a single JumpableItem: the ids come from the
 * module, and the jump target and game come from the entry.
 */
package com.ld.acc.core.data.module

/** 把一个模块级配置（ActivityTopicModule）+ 当前条目（ActivityTopicItem）包装成统一的可跳转载体。 */
data class ThemedDetailJumpableItem(
    val module: ActivityTopicModule,
    val topic: ActivityTopicItem
) : JumpableItem {
    override val moduleId: Long = module.moduleId
    override val moduleName: String = module.moduleName
    override val jumpType: Int = topic.jumpType
    override val jumpUrl: String = topic.jumpUrl
    /**
     * Falls back to 0 when the entry has no gameInfo.
     */
    override val gameId: Long = topic.gameInfo?.id ?: 0L
}
