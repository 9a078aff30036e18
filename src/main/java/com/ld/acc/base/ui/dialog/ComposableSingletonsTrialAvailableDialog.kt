/*
 * Supplies fixed composable pieces for the trial dialog: an animated status label, a close image
 * with 5dp padding at 24dp, and a 12sp medium-weight button caption. Each lambda is a val on a
 * singleton object, so it is created once and reused on every composition. The last two lambdas
 * are preview bodies that place TrialAvailableDialog in a 600dp box, and they differ only in
 * isLoading.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.R

/**
 * Composable singletons for TrialAvailableDialog.
 *
 * Holds the composable lambdas shared by the dialog.
 */
object ComposableSingletonsTrialAvailableDialogKt {
    /**
     * 状态标签动画
     */
    internal val lambda_1: @Composable AnimatedVisibilityScope.() -> Unit = { StatusLabel() }

    /**
     * 关闭按钮图标
     */
    internal val lambda_2: @Composable () -> Unit = {
        Image(
            painter = painterResource(R.drawable.ic_close_round_light),
            contentDescription = "关闭",
            modifier = Modifier
                .padding(5.dp)
                .size(24.dp)
        )
    }

    /**
     * 确认按钮文字
     */
    internal val lambda_3: @Composable RowScope.() -> Unit = {
        Text(
            text = "立即加速",
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * 预览
     */
    internal val lambda_4: @Composable () -> Unit = {
        Box(modifier = Modifier.size(600.dp)) {
            // All three callbacks are empty lambdas, so taps in this preview do nothing; isLoading
            // false shows the dialog's idle state.
            TrialAvailableDialog(
                onClaimTrial = {},
                onDismiss = {},
                onAccelerateNow = {},
                isLoading = false
            )
        }
    }

    /**
     * 预览（loading = true）
     */
    internal val lambda_5: @Composable () -> Unit = {
        Box(modifier = Modifier.size(600.dp)) {
            // Mirrors the previous preview with isLoading set to true, so the loading state can be
            // compared against the idle one.
            TrialAvailableDialog(
                onClaimTrial = {},
                onDismiss = {},
                onAccelerateNow = {},
                isLoading = true
            )
        }
    }
}
