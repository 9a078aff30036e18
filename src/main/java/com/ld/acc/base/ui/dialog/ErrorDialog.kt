/*
 * Shows a centred modal error dialog in two overloads: one takes a plain ErrorDialogConfig and the
 * other an AnnotatedErrorDialogConfig. Each call first resolves the chosen ErrorDialogStyle into a
 * colour scheme, a corner radius and an elevation through three separate lookups. It then opens a
 * Compose Dialog whose dismiss rules come from config.allowDismissOnOutsideClick, and passes those
 * values, the optional header slot and the callbacks to a body builder. The plain overload builds
 * its body with ErrorDialogCard and the annotated one with ErrorDialogContent; in both, the
 * builder's result is invoked at once inside the dialog. Two internal helpers turn a
 * content-gravity string into horizontal and text alignment, and the rest of the file holds
 * previews for each style, icon headers and long text.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.ld.acc.base.navigation.AnnotatedErrorDialogConfig
import com.ld.acc.base.navigation.ErrorDialogConfig
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend

/**
 * 通用错误弹窗组件
 *
 * - 通过 Dialog 组件居中显示
 * - 根据 ErrorDialogStyle 决定颜色方案、圆角和阴影高度
 * - 可选的 content 用于展示视觉内容（Logo、图标等）
 * - 是否允许点击外部区域关闭由 config.allowDismissOnOutsideClick 控制
 */
@Composable
fun ErrorDialog(
    config: ErrorDialogConfig,
    onConfirm: () -> Unit,
    onCancel: (() -> Unit)? = null,
    onDismiss: () -> Unit = {},
    style: ErrorDialogStyle = ErrorDialogStyle.Blue,
    content: (@Composable BoxScope.() -> Unit)? = null
) {
    // 根据风格获取颜色和样式参数
    val colors = getDialogColors(style)
    // Radius and elevation are looked up apart from the colours, so a Custom style carries all
    // three itself while the built-in styles use fixed values; for example, Blue resolves to 12.dp
    // corners and 8.dp elevation.
    val cornerRadius = getCornerRadius(style)
    val elevation = getElevation(style)
    
    // Back press always dismisses this overload, whatever the config says; only outside taps
    // follow allowDismissOnOutsideClick. Compose's Dialog does not hide itself, so with the
    // default no-op onDismiss a back press leaves it on screen until the caller removes it from
    // composition.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = config.allowDismissOnOutsideClick
        )
    ) {
        // ErrorDialogCard(...) returns a callable value and the trailing () invokes it here,
        // inside the dialog's content lambda, so the body is composed within the dialog window;
        // the resolved style values and the header slot pass through unchanged.
        ErrorDialogCard(
            cornerRadius = cornerRadius,
            colors = colors,
            elevation = elevation,
            headerContent = content,
            config = config,
            onConfirm = onConfirm,
            onCancel = onCancel
        )()
    }
}

/**
 * 支持 AnnotatedString 标题和消息的错误弹窗
 *
 * 返回键和点击外部区域关闭都由 config.allowDismissOnOutsideClick 控制
 */
@Composable
fun ErrorDialog(
    config: AnnotatedErrorDialogConfig,
    onConfirm: () -> Unit,
    onCancel: (() -> Unit)? = null,
    onDismiss: () -> Unit = {},
    style: ErrorDialogStyle = ErrorDialogStyle.Blue,
    content: (@Composable BoxScope.() -> Unit)? = null
) {
    // 根据风格获取颜色和样式参数
    val colors = getDialogColors(style)
    // These are the same three style lookups as the plain overload; only the config type, the
    // back-press rule and the body builder differ.
    val cornerRadius = getCornerRadius(style)
    val elevation = getElevation(style)

    // Unlike the plain overload, back press is tied to the same flag as outside taps, so with
    // allowDismissOnOutsideClick = false neither a back press nor an outside tap reaches
    // onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = config.allowDismissOnOutsideClick,
            dismissOnClickOutside = config.allowDismissOnOutsideClick
        )
    ) {
        // ErrorDialogContent receives the annotated config, and its result is invoked immediately,
        // the same way as ErrorDialogCard's in the plain overload.
        ErrorDialogContent(
            cornerRadius = cornerRadius,
            colors = colors,
            elevation = elevation,
            headerContent = content,
            config = config,
            onConfirm = onConfirm,
            onCancel = onCancel
        )()
    }
}

/**
 * 获取对话框内容的水平对齐方式
 */
internal fun resolveContentHorizontalAlignment(
    contentGravity: String
): Alignment.Horizontal {
    // Matching is exact and case-sensitive: only "START" gives Alignment.Start, while "start",
    // "END" or an empty string all fall through to centred alignment.
    return when (contentGravity) {
        "START" -> Alignment.Start
        else -> Alignment.CenterHorizontally
    }
}

/**
 * 获取对话框内容的文本对齐方式
 */
internal fun resolveContentTextAlign(
    contentGravity: String
): TextAlign {
    // This must stay in step with resolveContentHorizontalAlignment, so that a "START" gravity
    // both places the children at the start and aligns their text the same way; any other value
    // centres both.
    return when (contentGravity) {
        "START" -> TextAlign.Start
        else -> TextAlign.Center
    }
}

/**
 * 获取对话框颜色方案
 */
@Composable
private fun getDialogColors(style: ErrorDialogStyle): DialogColorScheme {
    // The when has no else branch and tests each style by type, so a new ErrorDialogStyle variant
    // will not compile until it gets a branch here and in the two Dp lookups below. The function
    // is @Composable because the Blue and Primary branches read MaterialTheme; the other built-in
    // branches use fixed colours.
    return when (style) {
        is ErrorDialogStyle.Blue -> {
            // Blue and Primary share every colour except the confirm button background, which is
            // secondaryContainer here and primary below; both are read from the current
            // MaterialTheme. The subtitle is black at alpha 0.5f, which is half-transparent over
            // the white background.
            DialogColorScheme(
                backgroundColor = Color.White,
                titleColor = Color.Black,
                contentColor = Color.Black,
                cancelButtonTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
                confirmButtonColor = MaterialTheme.colorScheme.secondaryContainer,
                confirmButtonTextColor = Color.White,
                cancelButtonColor = MaterialTheme.colorSchemeExtend.buttonCancelContainer,
                subtitleColor = Color.Black.copy(alpha = 0.5f)
            )
        }
        is ErrorDialogStyle.Primary -> {
            DialogColorScheme(
                backgroundColor = Color.White,
                titleColor = Color.Black,
                contentColor = Color.Black,
                cancelButtonTextColor = MaterialTheme.colorScheme.onSurfaceVariant,
                confirmButtonColor = MaterialTheme.colorScheme.primary,
                confirmButtonTextColor = Color.White,
                cancelButtonColor = MaterialTheme.colorSchemeExtend.buttonCancelContainer,
                subtitleColor = Color.Black.copy(alpha = 0.5f)
            )
        }
        is ErrorDialogStyle.Success -> {
            // Success and Info use fixed ARGB values that ignore the theme, so they look the same
            // under any colour scheme. Their subtitle uses the same colour as the body content.
            DialogColorScheme(
                backgroundColor = Color(0xFFF1F8E9),
                titleColor = Color(0xFF388E3C),
                contentColor = Color(0xFF424242),
                cancelButtonTextColor = Color(0xFF757575),
                confirmButtonColor = Color(0xFF4CAF50),
                confirmButtonTextColor = Color.White,
                cancelButtonColor = Color(0xFFE0E0E0),
                subtitleColor = Color(0xFF424242)
            )
        }
        is ErrorDialogStyle.Info -> {
            DialogColorScheme(
                backgroundColor = Color(0xFFE3F2FD),
                titleColor = Color(0xFF1976D2),
                contentColor = Color(0xFF424242),
                cancelButtonTextColor = Color(0xFF757575),
                confirmButtonColor = Color(0xFF2196F3),
                confirmButtonTextColor = Color.White,
                cancelButtonColor = Color(0xFFE0E0E0),
                subtitleColor = Color(0xFF424242)
            )
        }
        is ErrorDialogStyle.Minimal -> {
            // Minimal stays greyscale throughout: it has a white background, dark grey title and
            // confirm button, and a light grey cancel container.
            DialogColorScheme(
                backgroundColor = Color.White,
                titleColor = Color(0xFF212121),
                contentColor = Color(0xFF616161),
                cancelButtonTextColor = Color(0xFF9E9E9E),
                confirmButtonColor = Color(0xFF424242),
                confirmButtonTextColor = Color.White,
                cancelButtonColor = Color(0xFFF5F5F5),
                subtitleColor = Color(0xFF424242)
            )
        }
        is ErrorDialogStyle.Custom -> style.colors
    }
}

/**
 * 获取圆角半径
 */
private fun getCornerRadius(style: ErrorDialogStyle): Dp {
    // Primary, Success and Info share 16.dp, Blue uses 12.dp and Minimal is the smallest at 8.dp.
    // A Custom style returns whatever radius it carries.
    return when (style) {
        is ErrorDialogStyle.Blue -> 12.dp
        is ErrorDialogStyle.Primary -> 16.dp
        is ErrorDialogStyle.Success -> 16.dp
        is ErrorDialogStyle.Info -> 16.dp
        is ErrorDialogStyle.Minimal -> 8.dp
        is ErrorDialogStyle.Custom -> style.cornerRadius
    }
}

/**
 * 获取阴影高度
 */
private fun getElevation(style: ErrorDialogStyle): Dp {
    // Elevation follows the same grouping as the corner radius: 12.dp for Primary, Success and
    // Info, 8.dp for Blue and 4.dp for Minimal. In every built-in style, a larger radius pairs
    // with a deeper shadow.
    return when (style) {
        is ErrorDialogStyle.Blue -> 8.dp
        is ErrorDialogStyle.Primary -> 12.dp
        is ErrorDialogStyle.Success -> 12.dp
        is ErrorDialogStyle.Info -> 12.dp
        is ErrorDialogStyle.Minimal -> 4.dp
        is ErrorDialogStyle.Custom -> style.elevation
    }
}

// ========== 预览 ==========

@Preview(name = "Blue风格", showBackground = true)
@Composable
private fun ErrorDialogBluePreview() {
    // Each preview wraps the dialog in NiaTheme because the Blue and Primary colours and the
    // cancel button container are read from the MaterialTheme it provides.
    NiaTheme {
        ErrorDialog(
            config = ErrorDialogConfig(
                title = "错误",
                content = "操作失败，请重试"
            ),
            onConfirm = {},
            onCancel = {},
            style = ErrorDialogStyle.Blue
        )
    }
}

@Preview(name = "Primary风格", showBackground = true)
@Composable
private fun ErrorDialogPrimaryPreview() {
    NiaTheme {
        ErrorDialog(
            config = ErrorDialogConfig(
                title = "提示",
                content = "这是一条提示信息"
            ),
            onConfirm = {},
            onCancel = {},
            style = ErrorDialogStyle.Primary
        )
    }
}

@Preview(name = "Success风格", showBackground = true)
@Composable
private fun ErrorDialogSuccessPreview() {
    NiaTheme {
        ErrorDialog(
            config = ErrorDialogConfig(
                title = "操作成功",
                content = "您的操作已成功完成"
            ),
            onConfirm = {},
            onCancel = {},
            style = ErrorDialogStyle.Success
        )
    }
}

@Preview(name = "Info风格", showBackground = true)
@Composable
private fun ErrorDialogInfoPreview() {
    NiaTheme {
        ErrorDialog(
            config = ErrorDialogConfig(
                title = "版权信息",
                content = "Copyright © 2025\nAutomation Tool"
            ),
            onConfirm = {},
            onCancel = {},
            style = ErrorDialogStyle.Info
        )
    }
}

@Preview(name = "Minimal风格", showBackground = true)
@Composable
internal fun ErrorDialogMinimalPreview() {
    NiaTheme {
        ErrorDialog(
            config = ErrorDialogConfig(
                title = "极简风格",
                content = "极简的对话框设计"
            ),
            onConfirm = {},
            onCancel = {},
            style = ErrorDialogStyle.Minimal
        )
    }
}

@Preview(name = "Custom风格", showBackground = true)
@Composable
private fun ErrorDialogCustomPreview() {
    // Every DialogColorScheme field is filled in, since a Custom style skips the built-in colour
    // branches and its scheme is returned as it is.
    val customColors = DialogColorScheme(
        backgroundColor = Color.White,
        titleColor = Color(0xFF1976D2),
        contentColor = Color(0xFF424242),
        cancelButtonTextColor = Color.Black,
        confirmButtonColor = Color(0xFF2196F3),
        confirmButtonTextColor = Color.White,
        cancelButtonColor = Color(0xFFF5F5F5),
        subtitleColor = Color(0xFF424242)
    )
    NiaTheme {
        // Only colors is passed to Custom, so this preview's corner radius and elevation are the
        // defaults declared on ErrorDialogStyle.Custom.
        ErrorDialog(
            config = ErrorDialogConfig(
                title = "自定义风格",
                content = "完全自定义的对话框"
            ),
            onConfirm = {},
            onCancel = {},
            style = ErrorDialogStyle.Custom(
                colors = customColors
            )
        )
    }
}

@Preview(name = "带警告图标", showBackground = true)
@Composable
private fun ErrorDialogWithWarningIconPreview() {
    NiaTheme {
        // The trailing lambda fills the content slot, which reaches the body builder as
        // headerContent. Style is omitted, so the default Blue applies.
        ErrorDialog(
            config = ErrorDialogConfig(
                title = "警告",
                content = "这是一条警告信息"
            ),
            onConfirm = {},
            onCancel = {}
        ) {
            // The box fixes the header at 120.dp square with 8.dp clipped corners and centres its
            // child, so an 80.dp icon leaves 20.dp on each side.
            Box(
                modifier = Modifier
                    .size(120.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                // Both padding arguments are zero, so iconSize alone sets how much of the box the
                // icon takes.
                BuiType.BuArrowAttention.Build(
                    iconSize = 80.dp,
                    iconPadding = 0.dp,
                    iconInnerPadding = 0.dp,
                    iconColor = null
                )
            }
        }
    }
}

@Preview(name = "带信息图标", showBackground = true)
@Composable
private fun ErrorDialogWithInfoIconPreview() {
    NiaTheme {
        ErrorDialog(
            config = ErrorDialogConfig(
                title = "信息",
                content = "这是一条信息提示"
            ),
            onConfirm = {},
            onCancel = {}
        ) {
            Box(
                modifier = Modifier
                    .size(120.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                // A 60.dp icon in the same 120.dp box leaves 30.dp on each side, giving a visibly
                // smaller header than the 80.dp icon previews.
                BuiType.BuArrowInfo.Build(
                    iconSize = 60.dp,
                    iconPadding = 0.dp,
                    iconInnerPadding = 0.dp,
                    iconColor = null
                )
            }
        }
    }
}


@Preview(name = "带成功图标", showBackground = true)
@Composable
private fun ErrorDialogWithSuccessIconPreview() {
    NiaTheme {
        ErrorDialog(
            config = ErrorDialogConfig(
                title = "成功",
                content = "操作已成功完成"
            ),
            onConfirm = {},
            onCancel = {}
        ) {
            Box(
                modifier = Modifier
                    .size(120.dp)
                    .clip(RoundedCornerShape(8.dp)),
                contentAlignment = Alignment.Center
            ) {
                // The header box and icon arguments are the same as in the warning icon preview,
                // so only the dialog's title and text differ.
                BuiType.BuArrowAttention.Build(
                    iconSize = 80.dp,
                    iconPadding = 0.dp,
                    iconInnerPadding = 0.dp,
                    iconColor = null
                )
            }
        }
    }
}




@Preview(name = "自定义头部布局", showBackground = true)
@Composable
private fun ErrorDialogWithCustomHeaderPreview() {
    NiaTheme {
        // No content lambda is passed, so the dialog renders without a header slot.
        ErrorDialog(
            config = ErrorDialogConfig(
                title = "自定义标题",
                content = "这是一个带关闭按钮的弹窗"
            ),
            onConfirm = {},
            onCancel = {},
            style = ErrorDialogStyle.Blue
        )
    }
}

@Preview(name = "长文本自动缩放测试", showBackground = true)
@Composable
private fun ErrorDialogLongTextAutoSizePreview() {
    NiaTheme {
        // Two dialogs are declared in one Column to compare a short title against a very long one;
        // neither passes a style, so both use Blue.
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // 短文本示例
            ErrorDialog(
                config = ErrorDialogConfig(
                    title = "短文本",
                    content = "这是一条短消息"
                ),
                onConfirm = {},
                onCancel = {}
            )
            
            // 长标题示例
            ErrorDialog(
                config = ErrorDialogConfig(
                    title = "这是一个非常长的标题，用于测试AutoSizeText组件在自适应字体大小时能否正确缩放长文本内容",
                    content = "确认"
                ),
                onConfirm = {},
                onCancel = {}
            )

        }
    }
}

@Preview(name = "AutoSizeText组件测试", showBackground = true)
@Composable
private fun AutoSizeTextPreview() {
    // Plain Text in headlineMedium shows three text lengths for comparison with the dialog
    // previews; no dialog is involved here.
    NiaTheme {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // 不同文本长度的对比测试
            Text(
                text = "短文本测试：这是一段较短的文字，用于验证自适应字体大小功能是否正常工作。",
                style = MaterialTheme.typography.headlineMedium
            )
            
            Text(
                text = "中等长度文本测试：这是一段中等长度的文字用于验证自适应字体大小功能在不同文本长度下的表现。组件应该能够根据文本长度自动缩放字体大小，确保文本能够合理地显示在有限空间内。",
                style = MaterialTheme.typography.headlineMedium
            )
            
            Text(
                text = "超长文本测试：这是一段非常非常长的测试文字，用于验证AutoSizeText组件在面对极长文本内容时的自适应能力。理论上，即使文本很长，组件也应该能够自动缩放字体大小以适应可用空间，而不会出现截断或溢出的情况。这对于动态内容显示场景尤为重要，比如标题、描述文字等可能由用户输入或本地化的文本内容。",
                style = MaterialTheme.typography.headlineMedium
            )
        }
    }
}

@Preview(name = "按钮文本长度对比测试", showBackground = true)
@Composable
private fun ButtonTextComparisonPreview() {
    NiaTheme {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Text(
                text = "Blue 风格长 Text 对比示例",
                style = MaterialTheme.typography.headlineMedium
            )
            
            // 短文本示例
            ErrorDialog(
                config = ErrorDialogConfig(
                    title = "短文本",
                    content = "确定"
                ),
                onConfirm = {},
                onCancel = {}
            )


            // onCancel is left at its null default here, unlike the other previews, and a short
            // title is paired with a long multi-sentence body.
            ErrorDialog(
                config = ErrorDialogConfig(
                    title = "商品 ID: 年度旗舰冰箱",
                    content = "如果网络一直卡在“正在请求积分排行数据”，一般是网络链路、主机/域名解析、TLS 或代理、防火墙/VPN 导致连接被拦截或极慢。建议：检查终端网络与设备代理；在浏览器或 Postman 直接请求该 URL 看是否能通；如有 VPN，可临时关闭或改网络后重试。"
                ),
                onConfirm = {},
            )
        }
    }
}
