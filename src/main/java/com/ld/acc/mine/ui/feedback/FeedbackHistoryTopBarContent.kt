/*
 * Top bar titled for feedback records, whose back arrow leaves the screen through the view model's
 * navigator.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.runtime.Composable

import com.ld.acc.ui.component.LdTopAppBarWithBack

/**
 * 反馈历史页面顶部栏
 */
@Composable
fun FeedbackHistoryTopBarContent(
    viewModel: FeedbackHistoryViewModel,
) {

    LdTopAppBarWithBack(
        title = "反馈记录",
        onNavigateBack = { viewModel.navigator.navigateBack() }
    )
}
