package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R

/**
 * Composable singletons for LaunchWarningDialog.
 *
 * Holds the composable lambdas shared by the dialog.
 */
object ComposableSingletonsLaunchWarningDialogKt {
    /**
     * 警告图标
     */
    internal val warningIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_warnings_light),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }

    /**
     * 确认按钮图标
     */
    internal val confirmIcon: @Composable RowScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_check_round_light),
            contentDescription = "",
            tint = Color.White
        )
    }
}
