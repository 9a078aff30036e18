/*
 * Lists the app's tab and entry-point kinds, each with a numeric code, a default label and a
 * description. Serialization writes the code as text through SerialName, and fromValue maps an
 * integer code back to an entry.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class TabType(val value: Int, val defaultTabName: String, val description: String) {
    //游戏
    @SerialName("1")
    MAIN_TAB_GAME(1, "游戏", "游戏库"),
    //发现
    @SerialName("2")
    MAIN_TAB_GAME_RECOMM(2, "发现", "游戏库-发现"),
    //排行榜
    @SerialName("3")
    MAIN_TAB_GAME_RANK(3, "排行榜", "游戏库-排行榜"),
    //加速
    @SerialName("4")
    MAIN_TAB_BOOST(4, "加速", "加速"),
    @SerialName("5")
    MAIN_TAB_SHOP(5, "趣氪8", "商城"),
    /**
     * Entries 6 and 7 have an empty default name.
     */
    @SerialName("6")
    QUKEBA_IN_GAME_DETAIL(6, "", "趣氪吧-游戏详情游戏助手"),
    @SerialName("7")
    QUKEBA_IN_BOOST_LIST(7, "", "趣氪吧-加速列表游戏助手"),
    //个人页我的订单
    @SerialName("8")
    QUKEBA_ORDERS(8, "我的订单", "个人页我的订单");



    /**
     * Only MAIN_TAB_GAME is primary; the recommendation and rank tabs are secondary, and all other
     * entries are neither.
     */
    val isPrimary: Boolean
        get() = this == MAIN_TAB_GAME
    val isSecondary: Boolean
        get() = this == MAIN_TAB_GAME_RECOMM || this == MAIN_TAB_GAME_RANK

    companion object {
        /**
         * Searches the entries in order and returns null for unknown codes such as 0 or 9.
         */
        fun fromValue(value: Int): TabType? = TabType.entries.find { it.value == value}
    }

}
