/*
 * Renders the confirm label for an error dialog button. The config and color scheme are held as
 * constructor state, so the same instance can be called like a composable function from a button's
 * row content.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ld.acc.base.navigation.AnnotatedErrorDialogConfig
import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.theme.typographyExtend

/**
 * 确认按钮标签组件
 *
 * 显示自适应大小的确认文字，使用扩展字体样式 labelLargeLarge
 *
 * @param config 对话框配置
 * @param colors 对话框颜色配置
 */
internal class ConfirmButtonLabelAlt(
    private val config: AnnotatedErrorDialogConfig,
    private val colors: DialogColorScheme
) {
    /**
     * Takes the row scope as a plain argument; only config and colors decide what is drawn.
     */
    @Composable
    operator fun invoke(rowScope: androidx.compose.foundation.layout.RowScope) {
        // confirmText goes through as is with no fallback. The text sizing is bounded from 10 sp
        // up to the extended labelLargeLarge font size of the current theme.
        AutoSizeText(
            text = config.confirmText,
            style = MaterialTheme.typographyExtend.labelLargeLarge,
            color = colors.confirmButtonTextColor,
            minSize = 10.sp,
            maxSize = MaterialTheme.typographyExtend.labelLargeLarge.fontSize
        )
    }
}
