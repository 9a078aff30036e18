/*
 * Draws a modal card that asks the user to turn on a permission, lists three fixed permission rows
 * and offers a tutorial button and a settings button, with a round close button under the card. It
 * holds no state of its own: every action is passed straight up through the three callbacks, and
 * the caller decides when to stop showing the dialog. PermissionItem draws each row, and the
 * private preview shows the dialog inside NiaTheme with no-op callbacks.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.foundation.shape.RoundedCornerShape

import com.ld.acc.ui.theme.NiaTheme

/**
 * 权限优化弹窗组件
 */
@Composable
fun PermissionOptimizationDialog(
    onDismiss: () -> Unit,
    onViewTutorial: () -> Unit = {},
    onNavigateToSettings: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Back presses and taps outside the window also go to onDismiss, so they act the same as the
    // close icon below the card.
    Dialog(onDismissRequest = onDismiss) {
        // This outer column only stacks the card and the close button. The caller's modifier is
        // applied to the inner card, not to this column, so size or padding passed in shapes the
        // white card alone.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 主弹窗内容
            Column(
                modifier = modifier
                    .fillMaxWidth().clip(RoundedCornerShape(24.dp))
                    .background(Color.White) // #FFFFFF
                    .padding(horizontal = 20.dp, vertical = 24.dp),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 标题和描述
                Column(
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // 标题："请开启 防加速掉线权限" (防加速掉线权限 用强调色)
                    Text(
                        text = buildAnnotatedString {
                            // Only the span inside withStyle gets the accent color. The leading
                            // text has no span color, so it takes the Text color of black.
                            // Changing the accent means editing both this span and the two
                            // buttons, which repeat the same literal.
                            append("请开启 ")
                            withStyle(style = SpanStyle(color = Color(0xFF16D998))) {
                                append("防加速掉线权限")
                            }
                        },
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold, // 600
                        color = Color.Black,
                        textAlign = TextAlign.Center
                    )

                    // 描述文字 (line-height: 24sp)
                    Text(
                        text = "为了保证加速稳定，需要开启相关权限。\n点击“查看教程”，查看机型需要的权限。",
                        fontSize = 14.sp,
                        color = Color.Black.copy(alpha = 0.9f), // rgba(0, 0, 0, 0.9)
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp
                    )
                }

                // 权限检查项列表
                Column(
                    modifier = Modifier
                        .fillMaxWidth().clip(RoundedCornerShape(16.dp))
                        .background(Color(0xFFF4F6FA)) // #F4F6FA
                        .padding(12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The rows are fixed strings. They are not tied to any real permission check,
                    // so every row always looks the same whatever the device state.
                    PermissionItem(text = "允许完全后台行为")
                    PermissionItem(text = "允许应用自启动、关联启动")
                    PermissionItem(text = "允许高耗电模式")
                }

                // 按钮组 (两个按钮各占 50%)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(44.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // 查看教程按钮：占 1/2，浅色强调色背景，斜切
                    Button(
                        onClick = onViewTutorial,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        shape = com.ld.acc.ui.component.shape.LDRoundedParallelogramShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF16D998).copy(alpha = 0.10f),
                            contentColor = Color(0xFF16D998)
                        )
                    ) {
                        // Neither this button nor the one beside it calls onDismiss, so the dialog
                        // stays open after a tap unless the handler hides it.
                        Text(
                            text = "查看教程",
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }

                    // 去设置按钮：占 1/2，强调色背景，斜切
                    Button(
                        onClick = onNavigateToSettings,
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        shape = com.ld.acc.ui.component.shape.LDRoundedParallelogramShape,
                        colors = ButtonDefaults.buttonColors(
                            containerColor = Color(0xFF16D998),
                            contentColor = Color.White
                        )
                    ) {
                        // Both buttons use weight(1f) inside a row with 8dp spacing, so each gets
                        // (row width − 8dp) / 2. For example, a 280dp row gives 136dp per button.
                        // fillMaxHeight makes both buttons 44dp tall, the row's fixed height.
                        Text(
                            text = "去设置",
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }

            // 关闭按钮 (在弹窗下方中央)
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.padding(top = 24.dp)
            ) {
                // A 999dp corner radius is clamped to half the side, so the 42dp box is drawn as a
                // full circle, the same as CircleShape would give.
                Box(
                    modifier = Modifier
                        .size(42.dp).clip(RoundedCornerShape(999.dp)) // 圆形背景
                        .background(Color.Black.copy(alpha = 0.06f)), // rgba(0, 0, 0, 0.06) 浅色主题
                    contentAlignment = Alignment.Center
                ) {
                    // The contentDescription is what accessibility services read for this
                    // icon-only control. Setting it to null would leave the close action
                    // unlabeled.
                    Icon(
                        imageVector = Icons.Filled.Close,
                        contentDescription = "关闭",
                        modifier = Modifier.size(22.dp),
                        tint = Color.Black.copy(alpha = 0.70f) // rgba(0, 0, 0, 0.70) 浅色主题
                    )
                }
            }
        }
    }
}

/**
 * 权限项组件
 */
@Composable
private fun PermissionItem(text: String) {
    // SpaceBetween pushes the label to the left edge and the switch graphic to the right edge of
    // each white, rounded row.
    Row(
        modifier = Modifier
            .fillMaxWidth().clip(RoundedCornerShape(10.dp))
            .background(Color.White) // #FFFFFF
            .padding(10.dp), // 10dp 内边距
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
            // A long label is not given a weight, so it can take width before the 46dp switch is
            // measured and crowd it.
            Text(
            text = text,
            fontSize = 14.sp,
            color = Color.Black.copy(alpha = 0.9f) // rgba(0, 0, 0, 0.9)
        )

        // 开关组件 (46dp x 26dp)
        Box(
            modifier = Modifier
                .width(46.dp)
                .height(26.dp).clip(RoundedCornerShape(13.dp)) // 完全圆角
                .background(Color(0xFF16D998))
                .padding(4.dp),
            contentAlignment = Alignment.CenterEnd
        ) {
            // 开关按钮圆点 (18dp x 18dp)
            Box(
                modifier = Modifier
                    .size(18.dp)
                    .clip(CircleShape)
                    .background(Color.White) // #FFFFFF
            )
        }
    }
}

/**
 * The dialog opens its own window, so the preview may not show it the way a running app does. The
 * no-op lambdas only satisfy the parameters.
 */
@Preview(name = "权限优化弹窗预览", showBackground = true)
@Composable
private fun PermissionOptimizationDialogPreview() {
    // NiaTheme wraps the dialog here, but the dialog sets its colors and sizes directly, so theme
    // values do not change how it looks.
    NiaTheme {
        PermissionOptimizationDialog(
            onDismiss = { /* no-op */ },
            onViewTutorial = { /* no-op */ },
            onNavigateToSettings = { /* no-op */ }
        )
    }
}
