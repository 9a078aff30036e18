/*
 * Records each user info emission's login state on the view model, resets VIP entry state when
 * logged out, and refreshes page data after a login.
 */
package com.ld.acc.mine.ui.mine

import kotlinx.coroutines.flow.FlowCollector

/** 监听登录状态：未登录时重置会员入口状态，由未登录切换为已登录时刷新页面数据。 */
internal class LoginStateCollector(private val viewModel: MineViewModel) : FlowCollector<com.ld.acc.core.data.module.UserBaseInfo> {
    override suspend fun emit(
        value: com.ld.acc.core.data.module.UserBaseInfo
    ) {
        val loggedIn = value.isLogin()
        val previousState = viewModel.lastLoginState
        // Stored before branching so that the next emission compares against this one.
        viewModel.lastLoginState = loggedIn
        if (!loggedIn) {
            viewModel._vipEntryUiState.value = MineVipEntryUiState()
        }
        // The refresh runs only when the recorded state was false and is now true; true followed
        // by true does not refresh.
        if (previousState == false && loggedIn) {
            viewModel.refreshMineBusinessData()
        }
    }
}
