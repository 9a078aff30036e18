/*
 * Filters promoted space modules by removing items that were dismissed, items past their take-down
 * time and, for floating game items only, items blocked by their display-frequency rule.
 * filterPromotionModules sends each module by type to the banner or game-list filter and keeps the
 * surviving modules in their original order. Both filters apply the same dismissal and take-down
 * checks, but only the game-list filter reads displayRecords, through shouldShowFloatingPromotion.
 * The class holds no state of its own.
 */
package com.ld.acc.core.data.storage

import com.ld.acc.core.data.module.SpaceBannerPromotedModule
import com.ld.acc.core.data.module.SpaceEmptyModule
import com.ld.acc.core.data.module.SpaceGameListPromotedModule
import com.ld.acc.core.data.module.SpacePromotedGameItem
import com.ld.acc.core.data.module.SpacePromotedItem
import com.ld.acc.core.util.TimeUtils
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 推广业务逻辑过滤器
 *
 * 负责根据业务规则（下架、关闭、频率控制等）过滤推广模块列表。
 */
@Singleton
class PromotionFilter @Inject constructor() {

    /**
     * 过滤推广模块列表
     *
     * @param modules 原始模块列表
     * @param dismissedIds 已关闭/忽略的推广ID集合
     * @param displayRecords 悬浮广告展示记录
     * @param currentTimestamp 当前服务器时间戳
     * @return 过滤后的模块列表
     */
    fun filterPromotionModules(
        modules: List<SpacePromotedItem>,
        dismissedIds: Set<Long>,
        displayRecords: Map<Long, PromotionStorage.FloatingDisplayRecord>,
        currentTimestamp: Long
    ): List<SpacePromotedItem> {
        // mapNotNull drops every module whose filter returns null, so a module left with no items
        // disappears entirely, and a SpaceEmptyModule is always removed.
        return modules.mapNotNull { module ->
            when (module) {
                is SpaceBannerPromotedModule -> {
                    filterBannerModule(module, dismissedIds, currentTimestamp)
                }
                is SpaceGameListPromotedModule -> {
                    filterGameListModule(module, dismissedIds, displayRecords, currentTimestamp)
                }
                is SpaceEmptyModule -> null
            }
        }
    }

    /**
     * 根据展示频率规则判断悬浮广告是否需要展示
     */
    fun shouldShowFloatingPromotion(
        game: SpacePromotedGameItem,
        displayRecords: Map<Long, PromotionStorage.FloatingDisplayRecord>,
        currentTimestamp: Long
    ): Boolean {
        // Without a showRate there is no frequency rule, so the item is shown whatever its display
        // record says.
        val showRate = game.showRate ?: return true // 默认不过滤
        val record = displayRecords[game.bannerId]
        
        return when (showRate) {
            // Hidden only when the last display time falls on the same server day as
            // currentTimestamp, as judged by TimeUtils.isTodayServer.
            1 -> { // 每天展示1次：距离上次展示已经过了一个服务器时间的自然日
                if (record == null) true
                else !TimeUtils.isTodayServer(record.lastDisplayTime, currentTimestamp)
            }
            // Any recorded display, however old, hides the item for good.
            2 -> { // 仅展示一次：如果曾经展示过，则不再展示
                record == null
            }
            else -> true
        }
    }

    private fun filterBannerModule(
        module: SpaceBannerPromotedModule,
        dismissedIds: Set<Long>,
        currentTimestamp: Long
    ): SpaceBannerPromotedModule? {
        val filteredBanners = module.banners.filter { banner ->
            // 1. 已关闭的过滤掉
            if (banner.bannerId in dismissedIds) return@filter false
            // 2. 已下架的过滤掉 (takeDownDate 为 0 表示不限制)
            if (banner.takeDownDate != 0L && banner.takeDownDate <= currentTimestamp) {
                // Reached when takeDownDate is non-zero and not after currentTimestamp; for
                // example, takeDownDate 1000 with currentTimestamp 1000 is already removed.
                return@filter false
            }
            true
        }
        // copy keeps the module's other fields and replaces only the list; an empty result returns
        // null so the caller drops the module.
        return if (filteredBanners.isNotEmpty()) {
            module.copy(banners = filteredBanners)
        } else null
    }

    private fun filterGameListModule(
        module: SpaceGameListPromotedModule,
        dismissedIds: Set<Long>,
        displayRecords: Map<Long, PromotionStorage.FloatingDisplayRecord>,
        currentTimestamp: Long
    ): SpaceGameListPromotedModule? {
        val filteredGames = module.gameListRes.filter { game ->
            // 1. 已关闭的过滤掉
            if (game.bannerId in dismissedIds) return@filter false
            // 2. 已下架的过滤掉
            if (game.takeDownDate != 0L && game.takeDownDate <= currentTimestamp) {
                return@filter false
            }
            // 3. 如果是悬浮广告，应用频率规则
            if (game.isFloating()) {
                // Frequency rules apply only to floating items, so a non-floating game with a
                // showRate is never limited by it.
                if (!shouldShowFloatingPromotion(game, displayRecords, currentTimestamp)) {
                    return@filter false
                }
            }
            true
        }
        return if (filteredGames.isNotEmpty()) {
            module.copy(gameListRes = filteredGames)
        } else null
    }
}
