package com.ld.acc.ui.lazylist

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * 列表滚动停止时的回调。
 *
 * @param key 订阅 key，决定效果的重启方式。例如：重要数据变化时重启。详细可以看 [LaunchedEffect].
 * @param onScrollStopped 列表滚动停止时的操作。
 * @param debounceTimeMs 防抖处理，判定滚动停止后等待一段时间再处理滚动相关的事件，默认 0 ms。
 */
@Composable
fun LazyListState.OnScrollStopped(
    key: Any?,
    onScrollStopped: () -> Unit,
    debounceTimeMs: Long = 0,
) {
    // A new key cancels this collector and starts another.
    LaunchedEffect(key) {
        snapshotFlow { isScrollInProgress }
            .distinctUntilChanged()
            .collect {
                // The current value is emitted at launch too, so an idle list calls
                // onScrollStopped once on start and after every key change.
                if (!it) {
                    delay(debounceTimeMs)
                    // isScrollInProgress may become true again during debounce
                    if (!isScrollInProgress) {
                        onScrollStopped()
                    }
                }
            }
    }
}
