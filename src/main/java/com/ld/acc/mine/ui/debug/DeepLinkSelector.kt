/*
 * Function object that forwards each chosen deep-link index to DebugViewModel.selectDeepLink.
 */
package com.ld.acc.mine.ui.debug

/**
 * 深链选择回调 - 按下标选择深链
 */
internal class DeepLinkSelector(private val viewModel: DebugViewModel) : (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.selectDeepLink(index)
    }
}
