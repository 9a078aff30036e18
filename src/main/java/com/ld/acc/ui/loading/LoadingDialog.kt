/*
 * Shows a full-screen loading overlay driven by the manager's observed state. LoadingDialog
 * collects that state and returns early while it is hidden. Otherwise it installs back handling
 * and hosts LoadingDialogContent in a centered Popup. The content lays a tap-catching scrim behind
 * a card that swallows its own taps, so only taps outside the card can request dismissal.
 * LoadingContent chooses the Canvas or Lottie wheel and adds an optional message below it.
 */
package com.ld.acc.ui.loading

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.ui.component.NiaLoadingWheel
import com.ld.acc.ui.component.NiaLottieLoadingWheel
import com.ld.acc.ui.theme.NiaTheme

/**
 * 全局 Loading Dialog 组件，内部使用 `Popup` 展示。
 *
 * 行为：
 * - 遮罩铺满全屏
 * - 可通过 [LoadingDialogState.cancelable] 控制系统返回键是否关闭弹窗
 * - 可通过 [LoadingDialogState.cancelOnOutside] 控制点击外部是否关闭
 * - 弹窗被展示时，系统返回键总会被 [BackHandler] 消费掉；只有在
 *   [LoadingDialogState.cancelable] = true 时才会关闭弹窗，
 *   两个开关分开控制，不互相绑定
 *
 * @param manager [LoadingDialogManager]，默认通过 `hiltViewModel()` 获取
 * @param type 加载动画的具体渲染方式，默认 [LoadingAnimationType.LOTTIE]（使用
 * [NiaLottieLoadingWheel]）
 */
@Composable
fun LoadingDialog(
    manager: LoadingDialogManager = hiltViewModel(),
    type: LoadingAnimationType = LoadingAnimationType.LOTTIE,
) {
    // Each new state emission recomposes this function. Because `state` is a delegated local, the
    // lambdas below read its current value when they run, not the value captured when they were
    // built.
    val state by manager.state.collectAsState()
    // Returning here leaves BackHandler and Popup out of composition, so hiding the dialog also
    // removes its back-press interception.
    if (!state.isVisible) return

    // 系统返回键：cancelable = false 时直接吞掉（空 handler），保证不被上层关闭；
    // cancelable / cancelOnOutside 各自管各自的事：
    // - cancelable: 只管系统返回键（这里）
    // - cancelOnOutside: 只管点击遮罩区域
    // 两个开关各做各的，互不绑定
    if (state.cancelable) {
        BackHandler { manager.dismiss() }
    } else {
        // An empty handler is still registered and enabled, so the back press is consumed and
        // nothing beneath receives it, yet the dialog stays open.
        BackHandler { }
    }

    // Both dismissal paths, the popup's own request and the scrim click, check the same
    // cancelOnOutside flag, so they behave alike.
    Popup(
        alignment = Alignment.Center,
        onDismissRequest = {
            // 仅在 cancelOnOutside = true 时关闭
            if (state.cancelOnOutside) {
                manager.dismiss()
            }
        },
    ) {
        LoadingDialogContent(
            message = state.message,
            type = type,
            onBackgroundClick = {
                if (state.cancelOnOutside) manager.dismiss()
            }
        )
    }
}

/**
 * Stateless and public, so the caller decides what a background tap means; the previews pass a
 * no-op.
 */
@Composable
fun LoadingDialogContent(
    message: String? = null,
    type: LoadingAnimationType = LoadingAnimationType.LOTTIE,
    onBackgroundClick: () -> Unit
) {
    // 用 Box fillMaxSize 把遮罩层铺满并接住背景点击事件，内容居中显示
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onBackgroundClick
            ),
        contentAlignment = Alignment.Center
    ) {
        // The card's own clickable consumes taps before the surrounding Box sees them. For
        // example, with cancelOnOutside true, a tap on the card does nothing and a tap on the
        // scrim dismisses. A null indication keeps both areas free of ripple feedback.
        LoadingContent(
            message = message,
            type = type,
            // 阻止内容区域的点击事件向上冒泡，避免误触发外部取消
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = { /* 吞掉事件 */ }
            )
        )
    }
}

@Composable
private fun LoadingContent(
    message: String? = null,
    type: LoadingAnimationType = LoadingAnimationType.LOTTIE,
    modifier: Modifier = Modifier
) {
    // 带圆角 + 阴影的 Surface 浮层
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surface,
        shadowElevation = 8.dp,
    ) {
        // spacedBy puts 16dp between the wheel and the text only when a message exists. With the
        // wheel alone, Center is enough.
        Column(
            modifier = Modifier.padding(24.dp),
            verticalArrangement = if (message != null)
                Arrangement.spacedBy(16.dp, Alignment.CenterVertically)
            else Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Both branches draw the same wheel selection and differ only by the Text. Any type
            // other than CANVAS falls through to the Lottie wheel, and every wheel gets the same
            // fixed label.
            if (message != null) {
                if (type == LoadingAnimationType.CANVAS) {
                    NiaLoadingWheel("正在加载", Modifier)
                } else {
                    NiaLottieLoadingWheel("正在加载", Modifier)
                }
                Text(
                    text = message,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                if (type == LoadingAnimationType.CANVAS) {
                    NiaLoadingWheel("正在加载", Modifier)
                } else {
                    NiaLottieLoadingWheel("正在加载", Modifier)
                }
            }
        }
    }
}

/**
 * The four previews cover both animation types, each with and without a message, rendering only
 * the content with no manager or Popup.
 */
@Preview(name = "仅 Loading - Lottie")
@Composable
private fun LoadingDialogContentLottiePreview() {
    NiaTheme {
        LoadingDialogContent(
            message = null,
            type = LoadingAnimationType.LOTTIE,
            onBackgroundClick = {}
        )
    }
}

@Preview(name = "仅 Loading - Canvas")
@Composable
private fun LoadingDialogContentPreview() {
    NiaTheme {
        LoadingDialogContent(
            message = null,
            type = LoadingAnimationType.CANVAS,
            onBackgroundClick = {}
        )
    }
}

@Preview(name = "带文案 Loading - Lottie")
@Composable
private fun LoadingDialogContentWithMessageLottiePreview() {
    NiaTheme {
        LoadingDialogContent(
            message = "正在加载",
            type = LoadingAnimationType.LOTTIE,
            onBackgroundClick = {}
        )
    }
}

@Preview(name = "带文案 Loading - Canvas")
@Composable
private fun LoadingDialogContentWithMessagePreview() {
    NiaTheme {
        LoadingDialogContent(
            message = "正在加载",
            type = LoadingAnimationType.CANVAS,
            onBackgroundClick = {}
        )
    }
}
