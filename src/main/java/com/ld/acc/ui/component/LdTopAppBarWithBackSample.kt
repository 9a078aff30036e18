/*
 * Composes LdTopAppBarWithBack with a fixed title and a callback that does nothing; the file-level
 * opt-in allows experimental Material 3 APIs here.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.ld.acc.ui.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * TopAppBarPreview组件
 *
 * 带返回按钮的应用栏预览
 */
internal object LdTopAppBarWithBackSample : @Composable (() -> Unit) {
    @Composable
    override operator fun invoke() {
        // Calling the onNavigateBack lambda has no effect, so this sample navigates nowhere.
        LdTopAppBarWithBack(
            title = "设置",
            onNavigateBack = { }
        )
    }
}
