package com.ld.acctor.ui

import androidx.compose.runtime.Composable
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.ui.loading.LoadingDialog
import com.ld.acc.ui.loading.LoadingDialogManager
import com.ld.acc.ui.loading.LoadingUtils

/**
 * 全局 Loading Provider
 *
 * 在应用最顶层提供全局 Loading 对话框的能力
 * 使用方式：
 * ```
 * GlobalLoadingProvider {
 *     // Your app content
 * }
 * ```
 */
@Composable
fun GlobalLoadingProvider(
    content: @Composable () -> Unit
) {
    // 1. 创建/获取 LoadingDialogManager
    val viewModel = hiltViewModel<LoadingDialogManager>()

    // 2. 创建 LoadingUtils
    val loadingUtils = LoadingUtils(viewModel)

    // 3. 以 loadingUtils 为键的副作用，当前为空操作
    RememberedEffect(loadingUtils) {}

    // 4. 渲染内容
    content()

    // 5. 渲染全局 Loading 对话框（覆盖在所有内容之上）
    LoadingDialog(viewModel)
}
