/*
 * Handles an unauthenticated visit to a guarded page: it records the page's deep link for later,
 * shows a short toast, pops the page, then calls the login callback.
 */
package com.ld.acc.mine.navigation

import androidx.navigation.NavHostController
import com.ld.acc.core.navigation.NavigationManager
import com.ld.acc.core.util.ToastUtils

/**
 * Mine 模块"其他分区"中需登录页面的未登录处理。
 */
class MineOtherSectionLoginGuard14(
    private val deepLinkUri: String,
    private val navigationManager: NavigationManager,
    private val onNavigateToLogin: () -> Unit,
    private val navController: NavHostController
) {

    /** 记录待恢复深链，提示登录，退出当前页面后跳转登录 */
    fun navigateToLogin() {
        // An empty URI skips this step, so nothing is recorded for this page.
        if (deepLinkUri.isNotEmpty()) {
            navigationManager.setPendingDeepLink(deepLinkUri)
        }
        ToastUtils.showShortToast("请先登录")
        navController.popBackStack()
        // The callback runs only after the guarded page has been popped.
        onNavigateToLogin()
    }
}
