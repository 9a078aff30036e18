/*
 * On disposal, shows the home bottom bar again by passing true to the callback. A null callback
 * does nothing.
 */
package com.ld.acc.game.ui.shop

import androidx.compose.runtime.DisposableEffectResult

private class ShopScreenDisposeEffect(
    private val onHomeBottomBarVisibleChange: ((Boolean) -> Unit)?
) : DisposableEffectResult {
    override fun dispose() {
        onHomeBottomBarVisibleChange?.invoke(true)
    }
}
