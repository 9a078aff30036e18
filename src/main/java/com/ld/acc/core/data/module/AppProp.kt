/*
 * Holds app properties decoded with kotlinx.serialization, where JSON keys such as appTabVos and
 * contactUs map onto differently named properties and absent keys fall back to the defaults. The
 * methods scan tabs by tabType to decide whether a feature is disabled or to fetch its tab.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * <p>
 * app属性
 * </p>
 */
@Serializable

data class AppProp(
    /**
     * 分类
     */
    @SerialName("appTabVos")
    val tabs: List<AppTab> = listOf(
        AppTab("游戏",TabType.MAIN_TAB_GAME.value),
        AppTab("发现",TabType.MAIN_TAB_GAME_RECOMM.value),
        AppTab("排行榜",TabType.MAIN_TAB_GAME_RANK.value),
        AppTab("趣氪8",TabType.MAIN_TAB_SHOP.value),
        AppTab("加速",TabType.MAIN_TAB_BOOST.value),
        AppTab("",TabType.QUKEBA_IN_GAME_DETAIL.value),
        AppTab("",TabType.QUKEBA_IN_BOOST_LIST.value),
        AppTab("我的订单",TabType.QUKEBA_ORDERS.value),
    ),
    /**
     * 联系人
     */
    @SerialName("contactUs")
    val settings: DySettings = DySettings(),
    /**
     * 登录文案
     */
    @SerialName("loginText")
    val loginText: String? = null,
    /**
     * 是否显示分身
     */
    @SerialName("showAppSpaceClones")
    val showAppSpaceClones: Boolean? = false,

    val init: Boolean = false
) {
    /**
     * Returns false only when some tab has the QUKEBA_IN_GAME_DETAIL type, so a default AppProp,
     * whose list includes it, reports false.
     */
    fun getDisableQukebaInGameDetail(): Boolean {
        if (tabs.isEmpty()) {
            return true
        }
        tabs.forEach {
            if (it.tabType == TabType.QUKEBA_IN_GAME_DETAIL.value) {
                return false
            }
        }
        return true
    }
    /**
     * A match ends the scan at once, because return inside the inline forEach lambda returns from
     * this method.
     */
    fun getDisableQukebaInSpace(): Boolean {
        if (tabs.isEmpty()) {
            return true
        }
        tabs.forEach {
            if (it.tabType == TabType.QUKEBA_IN_BOOST_LIST.value) {
                return false
            }
        }
        return true
    }
    /**
     * Decoded tabs lacking QUKEBA_ORDERS, e.g. only a game tab, yield true.
     */
    fun getDisableQukebaOrderInMine(): Boolean {
        if (tabs.isEmpty()) {
            return true
        }
        tabs.forEach {
            if (it.tabType == TabType.QUKEBA_ORDERS.value) {
                return false
            }
        }
        return true
    }

    /**
     * Non-null exactly when getDisableQukebaOrderInMine returns false; returns the first matching
     * tab.
     */
    fun getQukebaOrderInMine(): AppTab? {
        tabs.forEach {
            if (it.tabType == TabType.QUKEBA_ORDERS.value) {
                return it
            }
        }
        return null
    }
}
