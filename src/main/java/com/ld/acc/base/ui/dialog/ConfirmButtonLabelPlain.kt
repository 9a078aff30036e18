/*
 * Renders the confirm label for an error dialog button with the standard Material labelLarge style
 * instead of the extended typography. The text and color come from the config and color scheme
 * held as constructor state.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import com.ld.acc.base.navigation.AnnotatedErrorDialogConfig
import com.ld.acc.ui.component.AutoSizeText

/**
 * 确认按钮标签组件
 *
 * 显示自适应大小的确认文字，使用默认样式
 *
 * @param config 对话框配置
 * @param colors 对话框颜色配置
 */
internal class ConfirmButtonLabelPlain(
    private val config: AnnotatedErrorDialogConfig,
    private val colors: DialogColorScheme
) {
    /**
     * Called from a button row as label(rowScope).
     */
    @Composable
    operator fun invoke(rowScope: androidx.compose.foundation.layout.RowScope) {
        // The maximum size tracks labelLarge, so changing the theme's labelLarge changes both the
        // style and the upper bound; the minimum stays 10 sp.
        AutoSizeText(
            text = config.confirmText,
            style = MaterialTheme.typography.labelLarge,
            color = colors.confirmButtonTextColor,
            minSize = 10.sp,
            maxSize = MaterialTheme.typography.labelLarge.fontSize
        )
    }
}
