/*
 * Gathers exposure records for the game recommendation page and sends them to analytics in
 * batches. The main vertical list adds a module's ID to recordedModules once it reaches 70%
 * visibility. Only after that do the horizontal lists inside banner, game list, 1+5, collection
 * and activity topic modules start recording their items, at 60% visibility. All callbacks append
 * to one remembered map of pending records, keyed by module ID. reportAndClearPendingExposures
 * sends one event for each module still present in modules and then empties the map. It runs when
 * monitoring turns off, 500 ms after modules change while monitoring is on, and when scrolling
 * stops for 300 ms.
 */
package com.ld.acc.game.ui.game.components

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateSetOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import com.ld.acc.core.analytics.AnalyticsManager
import com.ld.acc.core.analytics.exposure.TrackListExposures
import com.ld.acc.core.analytics.trackItemExposure
import com.ld.acc.core.data.module.ActivityTopicModule
import com.ld.acc.core.data.module.BannerModule
import com.ld.acc.core.data.module.Category1Plus5Module
import com.ld.acc.core.data.module.CategoryCollectionModule
import com.ld.acc.core.data.module.GameListModule
import com.ld.acc.core.data.module.GameRecommItem
import com.ld.acc.ui.lazylist.OnScrollStopped
import com.ld.monitor.LocalMonitorActive
import kotlinx.coroutines.delay

/**
 * 游戏推荐页的内容曝光追踪
 * 功能：
 * 1. 监听主列表中模块的可见性，记录模块曝光
 * 2. 监听各模块水平列表的可见性，记录其中项目的曝光
 * 3. 屏幕监控关闭时，上报并清除待上报的曝光数据
 * 4. 屏幕监控开启时，滚动停止后上报曝光数据
 *
 * @param listState 主列表状态，用于跟踪垂直滚动
 * @param modules 游戏推荐模块列表，包含所有需要追踪的模块数据
 * @param horizontalListStates 水平列表状态映射表，key为模块ID，value为对应水平列表的状态
 */
@Composable
fun GameRecommContentTrack(
    listState: LazyListState,
    modules: List<GameRecommItem>,
    horizontalListStates: SnapshotStateMap<Long, LazyListState>
) {
    // 创建待上报的曝光数据映射表，用于存储每个模块的未上报曝光数据
    val pendingExposures = remember { mutableMapOf<Long, MutableList<Map<String, Any?>>>() }
    // 记录已曝光的模块ID
    val recordedModules = remember { mutableStateSetOf<Long>() }
    // 获取屏幕监控状态
    val isScreenMonitoring = LocalMonitorActive.current

    // 监听屏幕监控状态变化，监控关闭时上报并清除曝光数据
    LaunchedEffect(isScreenMonitoring, modules) {
        // Both effects restart whenever either key changes. So while monitoring is off, a new
        // modules list also flushes at once whatever was collected.
        if (!isScreenMonitoring) {
            reportAndClearPendingExposures(pendingExposures, modules)
        }
    }

    // 监控开启且模块数据变化时，延迟500ms后上报曝光数据
    LaunchedEffect(isScreenMonitoring, modules) {
        if (!isScreenMonitoring || modules.isEmpty()) return@LaunchedEffect
        // The delay gives the trackers time to fill pendingExposures on the first layout before
        // the flush. If either key changes during the wait, LaunchedEffect cancels this coroutine
        // and the flush never runs.
        delay(500)
        if (modules.isNotEmpty()) {
            reportAndClearPendingExposures(pendingExposures, modules)
        }
    }

    // 监听滚动状态变化，停止滚动时自动上报曝光数据
    if (isScreenMonitoring) {
        // This listener is composed only while monitoring is on. When monitoring turns off, it
        // leaves the composition and the effect above handles the flush instead.
        listState.OnScrollStopped(
            key = modules,
            onScrollStopped = {
                reportAndClearPendingExposures(pendingExposures, modules)
            },
            debounceTimeMs = 300L
        )
    }

    // 追踪主列表中模块的曝光
    TrackListExposures(
        listState = listState,
        items = modules,
        exposureThreshold = 0.7f,
        onItemExposed = { module, currentScreenState ->
            recordedModules.add(module.moduleId)
            when (module) {
                is Category1Plus5Module -> {
                    // At main-list level, a 1+5 module is represented only by its first entry. An
                    // empty list records nothing, but the module ID has already been added to
                    // recordedModules, so its horizontal tracker is still enabled.
                    val item = module.category1Plus5List.firstOrNull()
                    if (item != null) {
                        val exposure = mapOf(
                            "content_id" to item.gameInfo.id,
                            "content_type" to if (currentScreenState == 1) {
                                // Screen state 1 chooses between Video and Photo by videoAsset;
                                // any other state reports Game icon. For example, state 1 with a
                                // blank videoAsset gives "Photo", and state 0 gives "Game icon"
                                // whatever the asset is.
                                if (item.videoAsset.isNotBlank()) "Video" else "Photo"
                            } else "Game icon",
                            "content_switch_type" to "single game",
                            "game_id" to item.gameInfo.id,
                            "game_name" to item.gameInfo.gameName
                        )
                        // getOrPut creates a module's list on its first record, so the map only
                        // holds keys for modules that produced records. The map is a plain
                        // remembered map rather than snapshot state, so adding to it does not
                        // trigger recomposition.
                        pendingExposures.getOrPut(module.moduleId) { mutableListOf() }.add(exposure)
                    }
                }

                else -> {
                    // 其他模块类型无需特殊处理
                }
            }
        })

    // Each module gets its own horizontal tracker, but only once its list state has been put into
    // horizontalListStates. Because that map is snapshot state, adding an entry later recomposes
    // this block and the tracker appears then.
    modules.forEach { module ->
        when (module) {
            is BannerModule -> {
                val bannerListState = horizontalListStates[module.moduleId]
                if (bannerListState != null) {
                    // Tracking is enabled only after the main list has recorded this module at
                    // 70% visibility. recordedModules is never cleared here, so it stays true for
                    // the life of this composition.
                    TrackListExposures(
                        listState = bannerListState,
                        items = module.banners,
                        enabled = recordedModules.contains(module.moduleId),
                        exposureThreshold = 0.6f,
                        onItemExposed = { banner, _ ->
                            val gameInfo = banner.gameInfo
                            val exposure = mapOf(
                                "content_id" to banner.bannerId,
                                "content_type" to "Photo",
                                "content_switch_type" to jumpType(banner.jumpType),
                                "game_id" to (gameInfo?.id?.toString() ?: ""),
                                "game_name" to (gameInfo?.gameName ?: "")
                            )

                            pendingExposures.getOrPut(module.moduleId) { mutableListOf() }.add(exposure)
                        }
                    )
                }
            }

            is GameListModule -> {
                val bannerListState = horizontalListStates[module.moduleId]
                if (bannerListState != null) {
                    TrackListExposures(
                        listState = bannerListState,
                        items = module.gameListRes,
                        // 按 key（游戏 ID）取游戏：横向列表末尾的“更多”没有对应的游戏
                        keySelector = { it.id },
                        enabled = recordedModules.contains(module.moduleId),
                        exposureThreshold = 0.6f,
                        onItemExposed = { game, _ ->
                            val exposure = mapOf(
                                "content_id" to game.id,
                                "content_type" to "Game icon",
                                "content_switch_type" to "single game",
                                "game_id" to game.id,
                                "game_name" to game.gameName
                            )
                            pendingExposures.getOrPut(module.moduleId) { mutableListOf() }.add(exposure)
                        }
                    )
                }
            }

            is Category1Plus5Module -> {
                // 缓存主推荐项（mainRecommend == 2）列表
                val item = remember(module.category1Plus5List) {
                    // remember compares its key by equality, so the filter runs again only when
                    // the entry list changes, not on every recomposition.
                    module.category1Plus5List.filter { it.mainRecommend == 2 }
                }
                // When no entry has mainRecommend == 2, this module gets no horizontal tracker.
                // Its only record then comes from the main-list callback.
                if (item.isNotEmpty()) {
                    val bannerListState = horizontalListStates[module.moduleId]
                    if (bannerListState != null) {
                        TrackListExposures(
                            listState = bannerListState,
                            items = item,
                            enabled = recordedModules.contains(module.moduleId),
                            exposureThreshold = 0.6f,
                            onItemExposed = { category, currentScreenState ->
                                val exposure = mapOf(
                                    "content_id" to category.gameInfo.id,
                                    "content_type" to if (currentScreenState == 1) {
                                        // This uses the same screen-state rule as the main-list
                                        // record for this module type, so the two records for a
                                        // module agree on content_type.
                                        if (category.videoAsset.isNotBlank()) "Video" else "Photo"
                                    } else "Game icon",
                                    "content_switch_type" to "single game",
                                    "game_id" to category.gameInfo.id,
                                    "game_name" to category.gameInfo.gameName
                                )
                                pendingExposures.getOrPut(module.moduleId) { mutableListOf() }.add(exposure)
                            }
                        )
                    }
                }
            }

            is CategoryCollectionModule -> {
                val bannerListState = horizontalListStates[module.moduleId]
                if (bannerListState != null) {
                    // Unlike the 1+5 records, content_type here ignores the screen state. It is
                    // always Video or Photo, depending only on whether videoAsset is blank.
                    TrackListExposures(
                        listState = bannerListState,
                        items = module.categoryCollRes,
                        enabled = recordedModules.contains(module.moduleId),
                        exposureThreshold = 0.6f
                    ) { item, _ ->
                        val exposure = mapOf(
                            "content_id" to item.gameInfo.id,
                            "content_type" to if (item.videoAsset.isNotBlank())
                                "Video" else "Photo",
                            "content_switch_type" to "single game",
                            "game_id" to item.gameInfo.id,
                            "game_name" to item.gameInfo.gameName
                        )
                        pendingExposures.getOrPut(module.moduleId) { mutableListOf() }.add(exposure)
                    }
                }
            }

            is ActivityTopicModule -> {
                // In this branch, content_id falls back to activityTopicId when gameInfo is null,
                // while game_id and game_name fall back to empty strings. In the banner branch, by
                // contrast, content_id is always bannerId.
                val bannerListState = horizontalListStates[module.moduleId]
                if (bannerListState != null) {
                    TrackListExposures(
                        listState = bannerListState,
                        items = module.activityTopics,
                        enabled = recordedModules.contains(module.moduleId),
                        exposureThreshold = 0.6f,
                        onItemExposed = { banner, _ ->
                            val gameInfo = banner.gameInfo
                            val exposure = mapOf(
                                "content_id" to (gameInfo?.id ?: banner.activityTopicId),
                                "content_type" to "Photo",
                                "content_switch_type" to jumpType(banner.jumpType),
                                "game_id" to (gameInfo?.id?.toString() ?: ""),
                                "game_name" to (gameInfo?.gameName ?: "")
                            )

                            pendingExposures.getOrPut(module.moduleId) { mutableListOf() }.add(exposure)
                        }
                    )
                }
            }

            else -> {
                // 其他模块没有横向列表
            }
        }
    }
}

/**
 * 获取跳转类型描述
 * 将数字类型的跳转类型转换为文本描述
 *
 * @param jumpType 数字类型的跳转类型
 * @return 跳转类型的文本描述
 */
private fun jumpType(jumpType: Int): String {
    // Codes 1 to 4 map to fixed labels. Any other value, including 0 or a negative number, gives
    // an empty string, so content_switch_type is always present in the record.
    return when (jumpType) {
        1 -> "single game"
        2 -> "game list"
        3 -> "internal link"
        4 -> "external link"
        else -> ""
    }
}

/**
 * 上报并清除待处理的曝光数据
 * 遍历待上报的曝光数据映射表，上报每个模块的曝光数据，然后清空映射表
 *
 * @param pendingExposures 待上报的曝光数据映射表
 * @param modules 游戏推荐模块列表
 */
private fun reportAndClearPendingExposures(
    pendingExposures: MutableMap<Long, MutableList<Map<String, Any?>>>,
    modules: List<GameRecommItem>
) {
    // With nothing pending, no event is sent and the map is left untouched.
    if (pendingExposures.isEmpty()) return
    // Sends one event per pending module. Entries whose ID is no longer in modules are dropped
    // without being reported, because the clear below removes them too. For example, with pending
    // {7:[a,b], 9:[c]} and modules holding only ID 7, one event is sent with obj_list [a,b], and
    // then both entries are cleared.
    pendingExposures.forEach { (moduleId, exposures) ->
        modules.find { it.moduleId == moduleId }?.let { module ->
            AnalyticsManager.trackItemExposure(
                eventName = "GameLibraryView",
                pageName = "GameLibrary",
                extraParams = mapOf(
                    "module_id" to module.moduleId,
                    "module_name" to module.moduleName,
                    "module_type" to when (module) {
                        is BannerModule -> "Banner"
                        is ActivityTopicModule -> "Activity topics"
                        is Category1Plus5Module -> "Category 1+5"
                        is CategoryCollectionModule -> "Category Collection"
                        is GameListModule -> "Game List"
                        else -> ""
                    },
                    "obj_list" to exposures
                )
            )
        }
    }
    // Clearing happens after the loop rather than inside it, because removing entries during
    // forEach would change the map while it is being iterated.
    pendingExposures.clear()
}
