package com.ld.acc.base.ui.dialog

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R

/**
 * 版本更新弹窗的 Composable 单例
 */
internal object ComposableSingletonsVersionUpdateDialogKt {
    /**
     * 关闭图标
     */
    internal val closeIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_close_round_light),
            contentDescription = null,
            tint = Color.Unspecified
        )
    }
}
