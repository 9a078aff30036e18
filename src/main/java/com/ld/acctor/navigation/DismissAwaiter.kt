package com.ld.acctor.navigation

import androidx.navigation.NavBackStackEntry
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.navigation.OpenRouterResultContract

/**
 * 通过 [NavigationManager] 挂起，等待 [sourceEntry] 之后打开的子 Screen 关闭。
 *
 * @param navigationManager NavigationManager
 * @param sourceEntry 当前 Screen 的 BackStackEntry
 * @param contract 契约，用于 timeoutMs
 */
internal suspend fun awaitDismiss(
    navigationManager: NavigationManager,
    sourceEntry: NavBackStackEntry,
    contract: OpenRouterResultContract,
): Boolean = navigationManager.awaitNextScreenDismiss(
    sourceEntry,
    contract.timeoutMs,
)
