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
internal class ConfirmButtonLabel(
    private val config: AnnotatedErrorDialogConfig,
    private val colors: DialogColorScheme
) {
    /**
     * The RowScope receiver arrives as an ordinary parameter: a button's row content calls the
     * instance with its own scope.
     */
    @Composable
    operator fun invoke(rowScope: androidx.compose.foundation.layout.RowScope) {
        // Font size is bounded between 10sp and the labelLargeLarge size, so that style's size is
        // the upper limit for long confirm text.
        AutoSizeText(
            text = config.confirmText,
            style = MaterialTheme.typographyExtend.labelLargeLarge,
            color = colors.confirmButtonTextColor,
            minSize = 10.sp,
            maxSize = MaterialTheme.typographyExtend.labelLargeLarge.fontSize
        )
    }
}
