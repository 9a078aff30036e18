package com.ld.acc.ui.component.progressive

import androidx.compose.runtime.Immutable
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.persistentSetOf

/**
 * 渐进块声明。
 */
@Immutable
data class ProgressiveBlockSpec(
    val key: ProgressiveBlockKey,
    val priority: Int,
    val ready: Boolean = true,
    val active: Boolean = true,
    val dependencies: ImmutableSet<ProgressiveBlockKey> = persistentSetOf(),
    val minDelayMillis: Long = 0L,
)
