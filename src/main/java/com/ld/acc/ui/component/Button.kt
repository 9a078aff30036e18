package com.ld.acc.ui.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * 应用的填充按钮。
 *
 * 内容从左到右为：[leadingIcon]、[text] 与 [content]、[icon]（尾部图标）。
 * 有 [leadingIcon] 时，文字区的内边距取 [leadingIconPadding]，未传时与图标间隔 [ButtonDefaults.IconSpacing]。
 *
 * @param shadowEffect 在按钮背后绘制的阴影等效果
 */
@Composable
fun NiaButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = ButtonDefaults.shape,
    colors: ButtonColors = ButtonDefaults.buttonColors(),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    text: (@Composable RowScope.() -> Unit)? = null,
    leadingIcon: (@Composable () -> Unit)? = null,
    icon: (@Composable () -> Unit)? = null,
    leadingIconPadding: PaddingValues? = null,
    shadowEffect: (DrawScope.() -> Unit)? = null,
    content: @Composable () -> Unit = {},
) {
    Button(
        onClick = onClick,
        modifier = if (shadowEffect != null) modifier.drawBehind(shadowEffect) else modifier,
        enabled = enabled,
        shape = shape,
        colors = colors,
        contentPadding = contentPadding,
    ) {
        val textPadding = if (leadingIcon != null) {
            leadingIconPadding ?: PaddingValues(start = ButtonDefaults.IconSpacing)
        } else {
            PaddingValues(0.dp)
        }
        leadingIcon?.invoke()
        Row(
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(textPadding),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            text?.invoke(this)
            content()
        }
        if (icon != null) {
            Spacer(Modifier.width(ButtonDefaults.IconSpacing))
            icon()
        }
    }
}

/**
 * 只有一个图标的按钮，图标保持原色。
 *
 * @param minimumInteractiveComponentEnforcement 为 false 时不强制 48dp 的最小点击区域
 */
@Composable
fun AppIconButton(
    onClick: () -> Unit,
    painter: Painter,
    modifier: Modifier = Modifier,
    minimumInteractiveComponentEnforcement: Boolean = true,
) {
    val minSize: Dp = if (minimumInteractiveComponentEnforcement) {
        LocalMinimumInteractiveComponentSize.current
    } else {
        Dp.Unspecified
    }
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides minSize) {
        IconButton(onClick = onClick, modifier = modifier) {
            Icon(painter = painter, contentDescription = null, tint = Color.Unspecified)
        }
    }
}
