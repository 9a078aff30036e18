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
internal class CancelButtonLabel(
    private val config: AnnotatedErrorDialogConfig,
    private val colors: DialogColorScheme
) {
    /**
     * The RowScope receiver arrives as an ordinary parameter: a button's row content calls the
     * instance with its own scope.
     */
    @Composable
    operator fun invoke(rowScope: androidx.compose.foundation.layout.RowScope) {
        // Sizes run from 10sp up to the labelLargeLarge size, the same bounds as the confirm
        // label, so both buttons share one scale.
        AutoSizeText(
            text = config.cancelText ?: "",
            style = MaterialTheme.typographyExtend.labelLargeLarge,
            color = colors.cancelButtonTextColor,
            minSize = 10.sp,
            maxSize = MaterialTheme.typographyExtend.labelLargeLarge.fontSize
        )
    }
}
