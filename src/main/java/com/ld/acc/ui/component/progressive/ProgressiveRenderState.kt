/*
 * Tracks, per block key, which blocks are active, shown and rendered, in three snapshot-state maps
 * used as sets, so Compose readers see each change. A key is shown only while active, and marked
 * rendered only while visible. sync reconciles all three with a new spec list, keeping visible and
 * rendered status only for blocks that are both active and ready. The constructor runs sync before
 * restore, so saved keys can refill status only for active, ready blocks. The saver stores the
 * visible and rendered keys as two string lists and rebuilds state from them against the specs it
 * was given.
 */
package com.ld.acc.ui.component.progressive

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.saveable.Saver
import kotlinx.collections.immutable.ImmutableList

@Stable
class ProgressiveRenderState internal constructor(
    specs: ImmutableList<ProgressiveBlockSpec>,
    restoredVisibleKeys: Set<ProgressiveBlockKey> = emptySet(),
    restoredRenderedKeys: Set<ProgressiveBlockKey> = emptySet(),
) {
    /**
     * Values are always Unit; only key membership matters.
     */
    private val activeKeys = mutableStateMapOf<ProgressiveBlockKey, Unit>()
    private val visibleKeys = mutableStateMapOf<ProgressiveBlockKey, Unit>()
    private val renderedKeys = mutableStateMapOf<ProgressiveBlockKey, Unit>()
    internal var startFrameMillis: Long = 0L

    init {
        sync(specs)
        restore(
            specs = specs,
            restoredVisibleKeys = restoredVisibleKeys,
            restoredRenderedKeys = restoredRenderedKeys,
        )
    }

    fun isActive(key: ProgressiveBlockKey): Boolean = key in activeKeys

    fun isVisible(key: ProgressiveBlockKey): Boolean = key in visibleKeys

    fun isRendered(key: ProgressiveBlockKey): Boolean = key in renderedKeys

    /**
     * Calling this for an inactive key does nothing, so hidden blocks cannot be revealed early.
     */
    internal fun show(key: ProgressiveBlockKey) {
        if (key in activeKeys) {
            visibleKeys[key] = Unit
        }
    }

    /**
     * Only keys already visible can become rendered, which keeps rendered keys within visible
     * keys.
     */
    internal fun markRendered(key: ProgressiveBlockKey) {
        if (key in visibleKeys) {
            renderedKeys[key] = Unit
        }
    }

    internal fun sync(specs: ImmutableList<ProgressiveBlockSpec>) {
        val syncActiveKeys =
            specs
                .asSequence()
                .filter { it.active }
                .map { it.key }
                .toSet()
        // 只有 active 且 ready 的块才保留可见与已渲染状态
        val syncReadyKeys =
            specs
                .asSequence()
                .filter { it.active && it.ready }
                .map { it.key }
                .toSet()
        activeKeys.retainOnly(syncActiveKeys)
        visibleKeys.retainOnly(syncReadyKeys)
        renderedKeys.retainOnly(syncReadyKeys)
        // Adds every key that is currently active, including keys new to this spec list.
        syncActiveKeys.forEach { syncActiveKey ->
            activeKeys[syncActiveKey] = Unit
        }
    }

    private fun restore(
        specs: ImmutableList<ProgressiveBlockSpec>,
        restoredVisibleKeys: Set<ProgressiveBlockKey>,
        restoredRenderedKeys: Set<ProgressiveBlockKey>,
    ) {
        val restorableKeys =
            specs
                .asSequence()
                .filter { it.active && it.ready }
                .map { it.key }
                .toSet()
        // For example, saved visible keys {a, b} with spec b marked inactive restore as {a}.
        val visibleToRestore = restoredVisibleKeys.intersect(restorableKeys)
        val renderedToRestore = restoredRenderedKeys.intersect(restorableKeys)

        visibleToRestore.forEach { visibleKey ->
            visibleKeys[visibleKey] = Unit
        }

        // A rendered key is also made visible, so restored state keeps rendered within visible
        // even if the saved lists disagree.
        renderedToRestore.forEach { renderedKey ->
            visibleKeys[renderedKey] = Unit
            renderedKeys[renderedKey] = Unit
        }
    }

    companion object {
        /**
         * Index 0 holds the visible keys and index 1 the rendered keys; a missing entry restores
         * as an empty set. Specs are not saved, so the caller must supply them again.
         */
        fun saver(specs: ImmutableList<ProgressiveBlockSpec>): Saver<ProgressiveRenderState, List<List<String>>> =
            Saver(
                { renderState ->
                    listOf(
                        renderState.visibleKeys.keys
                            .map { it.value },
                        renderState.renderedKeys.keys
                            .map { it.value },
                    )
                },
                { saved ->
                    ProgressiveRenderState(
                        specs = specs,
                        restoredVisibleKeys =
                            saved
                                .getOrNull(0)
                                ?.map { value ->
                                    ProgressiveBlockKey(value)
                                }
                                ?.toSet()
                                ?: emptySet(),
                        restoredRenderedKeys =
                            saved
                                .getOrNull(1)
                                ?.map { value ->
                                    ProgressiveBlockKey(value)
                                }
                                ?.toSet()
                                ?: emptySet(),
                    )
                },
            )
    }
}
