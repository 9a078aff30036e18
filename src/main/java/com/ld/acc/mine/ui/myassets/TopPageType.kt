package com.ld.acc.mine.ui.myassets

// 顶层页面类型
enum class TopPageType {
    /**
     * Each new value needs a branch in refresh and switchTopPage.
     */
    ASSETS  // 我的资产
}
