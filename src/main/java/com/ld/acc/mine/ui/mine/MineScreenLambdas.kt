package com.ld.acc.mine.ui.mine

import androidx.compose.runtime.Composable
import com.ld.acc.core.data.module.UserBaseInfo

// Mine screen content with empty user info and no-op callbacks.
private val mineScreenLambda: @Composable () -> Unit = {
    MineScreenContent(
        userBaseInfo = UserBaseInfo(),
        feedbackBadgeVisible = false,
        onUserInfoClick = {},
        onVipCardClick = {},
        onOrderEntryClick = {},
        onSettingClick = {},
        showVipCard = false,
    )
}
