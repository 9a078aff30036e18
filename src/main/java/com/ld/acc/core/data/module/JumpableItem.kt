package com.ld.acc.core.data.module

import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.util.AppUtils
import com.ld.acc.core.util.LogUtils

/**
 * 可跳转项接口
 *
 * 统一了可跳转模块项的 handleJump() 实现逻辑。
 *
 * 实现类只需提供：
 * 1. jumpType/jumpUrl 属性
 * 2. moduleId（可选，默认 0）- 用于跳转类型 2（游戏列表页）
 * 3. moduleName（可选，默认空字符串）- 用于跳转类型 2（游戏列表页）
 * 4. gameId（可选，默认 0）- 用于跳转类型 1（游戏详情页）
 */
interface JumpableItem {
    val jumpType: Int
    val jumpUrl: String

    /**
     * 模块 ID
     * 用于跳转类型 2（游戏列表页），传递模块上下文
     * 各实现类可根据自身数据结构提供此值
     */
    val moduleId: Long get() = 0L

    /**
     * 模块名称
     * 用于跳转类型 2（游戏列表页）标题显示，如 "人气网游"
     * 各实现类可根据自身数据结构提供此值
     */
    val moduleName: String get() = ""

    /**
     * 游戏 ID
     * 用于跳转类型 1（游戏详情页）
     * 各实现类可根据自身数据结构提供此值
     */
    val gameId: Long get() = 0L

    /**
     * 处理跳转逻辑
     *
     * 通过 [AppNavigator] 进行导航。
     *
     * @param navigator 应用导航接口实例
     */
    fun handleJump(navigator: AppNavigator) {
        LogUtils.d("JumpableItem", "处理跳转: jumpType=$jumpType, jumpUrl=$jumpUrl, moduleId=$moduleId")
        // Each branch checks only the field it needs and logs a warning instead of navigating when
        // that field is unusable. Unknown types are logged too.
        when (jumpType) {
            1 -> {
                // 跳转游戏详情页，传递 gameId, vmId(moduleId), vmName(moduleName)
                if (gameId > 0) {
                    // moduleId is passed as a string, so the default 0 becomes "0" unless the
                    // implementation overrides it.
                    navigator.navigateToGameDetail(gameId, moduleId.toString(), moduleName)
                } else {
                    LogUtils.w("JumpableItem", "gameId 无效，无法跳转到游戏详情页")
                }
            }

            2 -> {
                // 跳转游戏列表页，传递 moduleId 和对应的 moduleName
                if (moduleId > 0) {
                    // With the default moduleId of 0, this type never navigates unless the
                    // implementation supplies a positive ID.
                    navigator.navigateToGameMore(moduleId, moduleName)
                } else {
                    LogUtils.w("JumpableItem", "moduleId 无效，无法跳转到游戏列表页")
                }
            }

            3 -> {
                // 跳转 H5 内链
                if (jumpUrl.isNotBlank()) {
                    navigator.navigateToWeb(jumpUrl)
                } else {
                    LogUtils.w("JumpableItem", "jumpUrl 为空，无法跳转到H5内链")
                }
            }

            4 -> {
                // 外部浏览器打开 jumpUrl
                if (jumpUrl.isNotBlank()) {
                    // Unlike type 3, this opens the URL through AppUtils rather than the
                    // navigator.
                    AppUtils.toAppExternal(jumpUrl)
                } else {
                    LogUtils.w("JumpableItem", "jumpUrl 为空，无法打开外部链接")
                }
            }

            else -> {
                LogUtils.w("JumpableItem", "未知的跳转类型: $jumpType")
            }
        }
    }
}
