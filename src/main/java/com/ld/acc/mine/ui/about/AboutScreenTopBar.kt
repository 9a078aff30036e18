/*
 * Draws the about screen's top bar with a fixed title; its back action goes through the view
 * model's navigator.
 */
package com.ld.acc.mine.ui.about

import androidx.compose.runtime.Composable
import com.ld.acc.ui.component.LdTopAppBarWithBack

/**
 * 关于页面顶部应用栏
 */
class AboutScreenTopBar(private val viewModel: AboutViewModel) {
    @Composable
    fun invoke() {
        LdTopAppBarWithBack(
            title = "关于示例应用",
            onNavigateBack = { viewModel.navigator.navigateBack() }
        )
    }
}
