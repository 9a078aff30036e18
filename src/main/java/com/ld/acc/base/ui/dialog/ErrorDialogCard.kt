/*
 * Wraps an error dialog's content in a Material 3 card. The card itself uses only the corner
 * radius, background color and elevation. invoke passes the header, config, colors and both
 * callbacks unchanged to ErrorDialogCardContent, which draws everything inside the card.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ld.acc.base.navigation.ErrorDialogConfig

/**
 * 错误提示对话框卡片
 *
 * 对话框的卡片容器，内容由 ErrorDialogCardContent 绘制
 *
 * @param cornerRadius 圆角半径
 * @param colors 对话框颜色配置
 * @param elevation 阴影高度
 * @param headerContent 头部内容
 * @param config 对话框配置
 * @param onConfirm 确认按钮点击回调
 * @param onCancel 取消按钮点击回调
 */
internal class ErrorDialogCard(
    private val cornerRadius: Dp,
    private val colors: DialogColorScheme,
    private val elevation: Dp,
    private val headerContent: (@Composable BoxScope.() -> Unit)?,
    private val config: ErrorDialogConfig,
    private val onConfirm: () -> Unit,
    private val onCancel: (() -> Unit)?
) {
    /**
     * Takes no arguments; every input comes from the constructor, so recomposing the same instance
     * redraws the same card.
     */
    @Composable
    operator fun invoke() {
        // Padding comes after fillMaxWidth, so the card sits inset inside the full width. For
        // example, a 360 dp parent leaves a 320 dp card with 20 dp on each side.
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(20.dp),
            shape = RoundedCornerShape(cornerRadius),
            colors = CardDefaults.cardColors(containerColor = colors.backgroundColor),
            elevation = CardDefaults.cardElevation(defaultElevation = elevation)
        ) {
            // A new content object is built on each call. with makes invoke() resolve to that
            // object's invoke, which runs inside the card's content lambda; the nullable onCancel
            // is passed through unchanged.
            with(ErrorDialogCardContent(headerContent, config, colors, onConfirm, onCancel)) { invoke() }
        }
    }
}
