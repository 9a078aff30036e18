package com.ld.acc.mine.ui.myassets

/**
 * 资产状态筛选
 */
enum class AssetStatus {
    /**
     * ALL applies no filter; VALID and INVALID each select one status.
     */
    ALL,      // 全部
    VALID,    // 有效
    INVALID   // 失效
}
