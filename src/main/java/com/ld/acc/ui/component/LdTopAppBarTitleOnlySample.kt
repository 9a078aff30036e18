/*
 * Composes LdTopAppBar with a fixed title as a no-argument composable object; the file-level
 * opt-in allows experimental Material 3 APIs here.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.ld.acc.ui.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable

/**
 * TopAppBarPreview组件
 *
 * 应用栏预览，仅展示标题
 */
internal object LdTopAppBarTitleOnlySample : @Composable (() -> Unit) {
    @Composable
    override operator fun invoke() {
        // Any parameters of LdTopAppBar left out here take their default values.
        LdTopAppBar(title = "设置")
    }
}
