/*
 * Callable with no arguments that calls navigateBack on the given navigator.
 */
package com.ld.acc.game.ui.web

import com.ld.acc.core.navigation.AppNavigator

private class NavigateBackAction(private val navigator: AppNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateBack()
    }
}
