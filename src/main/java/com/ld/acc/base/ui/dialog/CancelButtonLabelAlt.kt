/*
 * Renders the cancel label for an error dialog button. The config and color scheme are held as
 * constructor state, so a caller can build the instance once and then call it like a composable
 * function inside a button row.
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
 * 取消按钮标签组件
 *
 * 显示自适应大小的取消文字，使用取消按钮文字颜色
 *
 * @param config 对话框配置
 * @param colors 对话框颜色配置
 */
internal class CancelButtonLabelAlt(
    private val config: AnnotatedErrorDialogConfig,
    private val colors: DialogColorScheme
) {
    /**
     * Called from row content as label(rowScope); the cancel text and color are read from config
     * and colors on each call.
     */
    @Composable
    operator fun invoke(rowScope: androidx.compose.foundation.layout.RowScope) {
        // A null cancelText gives an empty label instead of failing; the size bounds run from 10
        // sp up to the theme's labelLargeLarge size.
        AutoSizeText(
            text = config.cancelText ?: "",
            style = MaterialTheme.typographyExtend.labelLargeLarge,
            color = colors.cancelButtonTextColor,
            minSize = 10.sp,
            maxSize = MaterialTheme.typographyExtend.labelLargeLarge.fontSize
        )
    }
}
