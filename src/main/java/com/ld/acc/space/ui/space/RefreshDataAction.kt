/*
 * Function object with no parameters that asks the given module to refresh its data.
 */
package com.ld.acc.space.ui.space

internal class RefreshDataAction(private val module: SpaceViewModule) : () -> Unit { override fun invoke() = module.refreshData() }
