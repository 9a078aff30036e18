/*
 * Reveals composable blocks one at a time on a frame-driven schedule. ProgressiveRenderHost keeps
 * a saveable ProgressiveRenderState and launches drive, which repeatedly picks the best ready
 * block and calls show on it. ProgressiveBlock reads that state to choose between nothing, a
 * placeholder or the content, and calls markRendered once the content is drawn. A rendered block
 * unblocks the specs that list it as a dependency, so the display order follows priority, list
 * position, delays and dependencies.
 */
package com.ld.acc.ui.component.progressive

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import kotlin.coroutines.coroutineContext
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.yield

/**
 * Shows [content] once the block is visible, [placeholder] while it is still pending,
 * and nothing when the block is not active.
 */
@Composable
fun ProgressiveBlock(
    state: ProgressiveRenderState,
    key: ProgressiveBlockKey,
    modifier: Modifier = Modifier,
    placeholder: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    // Inactive blocks emit nothing, not even the placeholder.
    if (!state.isActive(key)) return
    if (state.isVisible(key)) {
        // Marks the block rendered after its first frame and when it is laid out.
        LaunchedEffect(state, key) {
            withFrameNanos { }
            state.markRendered(key)
        }
        Box(modifier = modifier.onGloballyPositioned { state.markRendered(key) }) {
            content()
        }
    } else {
        Box(modifier = modifier) {
            placeholder()
        }
    }
}

/** Progressive rendering host. */
@Composable
fun ProgressiveRenderHost(
    specs: ImmutableList<ProgressiveBlockSpec>,
    resetKey: Any? = Unit,
    content: @Composable (ProgressiveRenderState) -> Unit,
) {
    // The state is rebuilt when resetKey changes and restored through a saver built from the same
    // specs.
    val state = rememberSaveable(resetKey, saver = ProgressiveRenderState.saver(specs)) {
        ProgressiveRenderState(specs)
    }

    // Restarts drive when the state or specs change and cancels it when the host leaves
    // composition.
    LaunchedEffect(state, specs) {
        state.drive(specs)
    }

    content(state)
}

/**
 * The delay counts from startFrameMillis, not from when the block became ready, and a negative
 * delay counts as zero. For example, with a start of 1000 and a delay of 300, a time of 1250 gives
 * false and 1300 gives true.
 */
private fun ProgressiveRenderState.delayElapsed(
    spec: ProgressiveBlockSpec,
    nowMillis: Long,
): Boolean = nowMillis - startFrameMillis >= spec.minDelayMillis.coerceAtLeast(0L)

/**
 * True when every dependency is rendered, so a spec with no dependencies always passes.
 */
private fun ProgressiveRenderState.dependenciesRendered(
    spec: ProgressiveBlockSpec,
): Boolean = spec.dependencies.none { dependency -> !isRendered(dependency) }

private suspend fun ProgressiveRenderState.drive(
    specs: ImmutableList<ProgressiveBlockSpec>,
) {
    // 相对 startFrameMillis 的相对时钟：`startFrameMillis == 0L` 视为「未初始化」哨兵，
    // 因此首次 `withFrameNanos` 返回 0（设备 boot 毫秒为 0、或 fake clock 起点 0）会被重采。
    if (startFrameMillis == 0L) {
        startFrameMillis = frameMillis()
    }
    sync(specs)
    while (coroutineContext.isActive) {
        // Dependencies are not checked here, so the loop keeps running while a hidden ready block
        // waits on them.
        if (specs.none { spec -> spec.active && spec.ready && !isVisible(spec.key) }) return

        val now = frameMillis()
        // Ready blocks prefer higher priority, then lower list index.
        val nextReady = specs
            .asSequence()
            .withIndex()
            .filter { (_, spec) ->
                spec.active &&
                    spec.ready &&
                    !isVisible(spec.key) &&
                    dependenciesRendered(spec) &&
                    delayElapsed(spec, now)
            }
            .sortedWith(
                compareByDescending<IndexedValue<ProgressiveBlockSpec>> { it.value.priority }
                    .thenBy { it.index },
            )
            .firstOrNull()
            ?.value

        // Only one block is shown per pass, and yield lets composition react before the next pick.
        if (nextReady != null) {
            show(nextReady.key)
            yield()
            continue
        }

        // Finds the shortest remaining delay. For example, a start of 1000, a delay of 500 and a
        // time of 1200 give 300.
        val nextDelayMillis = specs.asSequence()
            .filter { spec ->
                spec.active &&
                    spec.ready &&
                    !isVisible(spec.key) &&
                    dependenciesRendered(spec) &&
                    !delayElapsed(spec, now)
            }
            .map { spec -> (startFrameMillis + spec.minDelayMillis.coerceAtLeast(0L) - now).coerceAtLeast(0L) }
            .minOrNull()

        if (nextDelayMillis != null && nextDelayMillis > 0L) {
            delay(nextDelayMillis)
        } else {
            // No block waits on a delay; yield and check again on the next frame.
            yield()
        }
    }
}

/**
 * Converts nanoseconds to milliseconds, so 1_500_000_000 becomes 1500.
 */
private suspend fun frameMillis(): Long = withFrameNanos { it / 1_000_000L }

internal fun <K> MutableMap<K, Unit>.retainOnly(keysToKeep: Set<K>) {
    // Copies the keys first so removing entries does not disturb the iteration.
    for (key in keys.toList()) {
        if (key !in keysToKeep) remove(key)
    }
}
