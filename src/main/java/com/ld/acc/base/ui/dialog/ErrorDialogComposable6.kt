/*
 * Shows the error dialog as an upgrade prompt. A config supplies the title, message and both
 * button labels. A custom style replaces the preset colours and corner radii. VipBadge fills the
 * icon slot. All three callbacks are empty, so confirming, cancelling or dismissing does nothing
 * here.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ld.acc.base.navigation.ErrorDialogConfig

/**
 * 高级功能测试
 */
@Composable
private fun AdvancedFeaturesTest() {
    val advancedConfig = ErrorDialogConfig(
        message = "升级到高级会员，享受更多特权和专属服务！",
        title = "会员升级",
        confirmButtonText = "立即升级",
        cancelButtonText = "暂不升级"
    )
    
    // 自定义样式
    val customStyle = ErrorDialogStyle.Custom(
        colors = DialogColorScheme(
            backgroundColor = Color(0xFFFFFBF0),
            titleColor = Color(0xFF1A1A1A),
            messageColor = Color(0xFF424242),
            confirmButtonColor = Color(0xFFFFD700),
            cancelButtonColor = Color(0xFF757575),
            confirmButtonTextColor = Color.Black,
            cancelButtonBorderColor = Color(0xFFE0E0E0),
            cancelButtonTextColor = Color(0xFF424242)
        ),
        dialogCornerRadius = 16.dp,
        buttonCornerRadius = 12.dp,
    )
    
    // VipBadge is a BoxScope extension, so it can only be called here if ErrorDialog runs
    // customIcon with a BoxScope receiver.
    ErrorDialog(
        config = advancedConfig,
        onDismiss = { },
        onConfirm = { },
        onCancel = { },
        style = customStyle,
        customIcon = {
            VipBadge()
        }
    )
}
