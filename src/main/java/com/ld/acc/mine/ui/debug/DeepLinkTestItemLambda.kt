/*
 * Renders one debug list entry for deep-link testing. It reads the test list, the selected index
 * and the current URL from DebugViewModel and passes them to DeepLinkTestCard. Selection, URL
 * edits and the test action are routed back to the view model.
 */
package com.ld.acc.mine.ui.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * LazyColumn 列表项：DeepLink 测试卡片
 */
internal class DeepLinkTestItemLambda(
    private val viewModel: DebugViewModel
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        val testItems = viewModel.deepLinkTestItems
        val selectedIndex = viewModel.selectedDeepLinkIndex
        val customUrl = viewModel.currentDeepLinkUrl
        DeepLinkTestCard(
            testItems = testItems,
            selectedIndex = selectedIndex,
            customUrl = customUrl,
            onSelectTest = { viewModel.selectDeepLink(it) },
            onUrlChanged = { viewModel.updateDeepLinkUrl(it) },
            onTestDeepLink = { viewModel.testDeepLink() }
        )
    }
}
