/*
 * Wraps the navigator's back navigation as a plain no-argument function object.
 */
package com.ld.acc.mine.ui.vip

import com.ld.acc.core.navigation.AppNavigator

internal class VipNavigateBackAction(private val navigator: AppNavigator) : () -> Unit {
    override fun invoke() {
        navigator.navigateBack()
    }
}
