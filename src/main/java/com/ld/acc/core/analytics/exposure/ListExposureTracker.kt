/*
 * Detects list items whose visible fraction of their own size inside the viewport reaches a
 * threshold, by turning LazyListState layout info into snapshot flows. TrackListExposures collects
 * layouts only while tracking is active, filters them through isItemExposed, and calls the
 * callback once per item key, with the keys kept in a set. rememberExposedItemKeys instead
 * publishes the set of keys exposed right now as State. Both read LocalMonitorActive: when it is
 * false, tracking pauses and the published key set resets to empty.
 */
package com.ld.acc.core.analytics.exposure

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow

import com.ld.monitor.LocalMonitorActive

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/**
 * 跟踪[LazyListState]中可见项目的曝光，每个项目（按key）只调用一次[onItemExposed]。
 * 监听在composable的作用域内绑定。
 *
 * @param listState 观察项目可见性的状态容器。
 * @param items 项目列表。未提供[keySelector]时按可见项的索引从中取出项目。
 * @param keySelector 将项目映射为键。提供时按可见项的key查找对应项目，找不到则不回调。
 * @param enabled 仅当它为“真”且监控处于激活状态时才跟踪曝光。
 * @param saveExposedItems 是否通过[rememberSaveable]保存已曝光项目的键集。
 * @param exposureThreshold 可见比例的阈值，达到该阈值时认为项目已“曝光”。
 * @param onItemExposed 项目首次曝光时调用，参数为项目及其索引。
 */
@Composable
fun <T> TrackListExposures(
    listState: LazyListState,
    items: List<T>,
    keySelector: ((T) -> Any)? = null,
    enabled: Boolean = true,
    saveExposedItems: Boolean = false,
    exposureThreshold: Float = 0.5f,
    onItemExposed: (T, Int) -> Unit
) {
    val localMonitorActive = LocalMonitorActive.current
    // rememberUpdatedState lets the running effect see the latest flag without restarting. While
    // it is false the snapshotFlow emits null, which is filtered out, so collection pauses and
    // already-exposed keys are kept.
    val trackingActive = rememberUpdatedState(enabled && localMonitorActive)

    // 存储已触发曝光的项目键集，用于去重。
    val exposedItems = if (saveExposedItems) {
        // The set is stored through rememberSaveable's default saver, so its keys must be storable
        // in saved state.
        rememberSaveable { LinkedHashSet<Any>() }
    } else {
        remember { LinkedHashSet<Any>() }
    }

    // 提供了keySelector时，按键索引项目。
    val keyToItemMap = keySelector?.let { selector ->
        remember(items, selector) {
            // associateBy keeps the last item for a duplicate key. The map is rebuilt whenever
            // items or the selector instance changes.
            items.associateBy(selector)
        }
    }

    // A change in any of these keys cancels and relaunches the collection, but exposedItems is not
    // cleared, so keys that already fired stay suppressed.
    LaunchedEffect(listState, items, keySelector, exposureThreshold) {
        snapshotFlow {
            if (trackingActive.value) listState.layoutInfo else null
        }.filterNotNull()
            .map { layoutInfo ->
                layoutInfo.visibleItemsInfo.filter { itemInfo ->
                    isItemExposed(
                        itemInfo = itemInfo,
                        viewportStartOffset = layoutInfo.viewportStartOffset,
                        viewportEndOffset = layoutInfo.viewportEndOffset,
                        exposureThreshold = exposureThreshold
                    )
                }
            }
            .distinctUntilChanged()
            .collect { visibleItems ->
                visibleItems.forEach { itemInfo ->
                    val uniqueItemKey = itemInfo.key

                    // 仅为未浏览的项触发回调。
                    if (uniqueItemKey in exposedItems) return@forEach

                    // Lookup uses the LazyList item key, so keySelector must produce the same keys
                    // as the list. A key not found is not marked, so it can still fire later.
                    if (keyToItemMap != null) {
                        // 提供了keySelector时，按键查找对应项目。
                        keyToItemMap[uniqueItemKey]?.let { item ->
                            exposedItems.add(uniqueItemKey)
                            onItemExposed(item, itemInfo.index)
                        }
                    } else {
                        // 未提供keySelector时按索引取项目。
                        exposedItems.add(uniqueItemKey)
                        // Requires every visible index to fall within items.
                        onItemExposed(items[itemInfo.index], itemInfo.index)
                    }
                }
            }
    }
}

/**
 * 项目在视口内可见部分占其尺寸的比例不低于[exposureThreshold]时视为已曝光。
 * 尺寸不大于0的项目不算曝光。
 */
private fun isItemExposed(
    itemInfo: LazyListItemInfo,
    viewportStartOffset: Int,
    viewportEndOffset: Int,
    exposureThreshold: Float
): Boolean {
    val itemStartOffset = itemInfo.offset
    // Example: an item at offset -30 with size 100, in a viewport from 0 to 500, is visible from 0
    // to 70. That gives 0.7, which is exposed at 0.5. An item at offset 480 shows only 20, which
    // gives 0.2 and is not exposed.
    val itemEndOffset = itemInfo.offset + itemInfo.size
    val visibleOffsetLower = itemStartOffset.coerceAtLeast(viewportStartOffset)
    val visibleOffsetUpper = itemEndOffset.coerceAtMost(viewportEndOffset)
    val visibleSize = (visibleOffsetUpper - visibleOffsetLower).coerceAtLeast(0)
    // Also keeps the division below from dividing by zero.
    if (itemInfo.size <= 0) {
        return false
    }
    return visibleSize.toFloat() / itemInfo.size >= exposureThreshold
}

/**
 * 记住当前已“曝光”（可见比例达到阈值）项目的key集合。
 *
 * 注意：当[LocalMonitorActive]值为“false”时，方法返回一个空集。
 *
 * @param listState 观察项目可见性的状态容器。
 * @param exposureThreshold 可见比例的阈值，达到该阈值时认为项目已“曝光”。
 */
@Composable
fun rememberExposedItemKeys(
    listState: LazyListState,
    exposureThreshold: Float = 0.5f
): State<Set<Any>> {
    val exposedItemKeysState = remember { mutableStateOf<Set<Any>>(emptySet()) }
    val localMonitorActive = LocalMonitorActive.current

    // 监控关闭时重置返回状态为空集。
    LaunchedEffect(localMonitorActive) {
        // This effect runs again on each flag change and clears stale keys once monitoring stops.
        if (!localMonitorActive) {
            exposedItemKeysState.value = emptySet()
        }
    }

    // Returning early drops the collecting effect from composition, which cancels it. It
    // relaunches when the flag becomes true again.
    if (!localMonitorActive) {
        return exposedItemKeysState
    }

    LaunchedEffect(listState, exposureThreshold) {
        snapshotFlow {
            listState.layoutInfo
        }.map { layoutInfo ->
            layoutInfo.visibleItemsInfo.filter { itemInfo ->
                isItemExposed(
                    itemInfo = itemInfo,
                    viewportStartOffset = layoutInfo.viewportStartOffset,
                    viewportEndOffset = layoutInfo.viewportEndOffset,
                    exposureThreshold = exposureThreshold
                )
            }.map { it.key }.toSet()
        }.distinctUntilChanged().collect {
            // Set equality in distinctUntilChanged means state is written only when membership
            // changes.
            exposedItemKeysState.value = it
        }
    }

    return exposedItemKeysState
}
