package com.ld.acc.game.ui.search

/**
 * 定义搜索页面状态
 */
enum class SearchStage {
    /**
     * A `when` over this enum must handle both stages.
     */
    HISTORY, // 显示历史记录
    REALTIME_SEARCH, // 显示实时搜索结果
}
