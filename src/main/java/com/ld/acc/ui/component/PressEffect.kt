package com.ld.acc.ui.component

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import kotlinx.coroutines.launch

/**
 * Press Alpha Effect Modifier - 为任何组件添加按下透明度变化效果
 *
 * 当用户按下时，组件透明度会降低，松开后恢复正常
 *
 * 适用于：任何 Composable 组件（IconButton, Button, Card, Row等）
 *
 * @param pressedAlpha 按下时的透明度 (0.0-1.0)，默认 0.5（半透明）
 * @param normalAlpha 正常状态的透明度，默认 1.0（完全不透明）
 * @param animationDurationMillis 动画时长（毫秒），默认 150ms
 * @param onClick 点击后的回调
 */
fun Modifier.pressAlphaEffect(
    pressedAlpha: Float = 0.5f,
    normalAlpha: Float = 1.0f,
    animationDurationMillis: Int = 150,
    onClick: () -> Unit
): Modifier = composed {
    // Remembered inside composed, so each use site gets its own press state instead of sharing
    // one.
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    val targetAlpha = if (isPressed) pressedAlpha else normalAlpha

    // Releasing mid-animation retargets from the current value, so a quick tap may never reach
    // pressedAlpha.
    val alpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = tween(durationMillis = animationDurationMillis),
        label = "press_alpha_animation"
    )

    // alpha sits before clickable, so the fade covers the whole node, content included.
    this
        .alpha(alpha)
        .clickable(
            interactionSource = interactionSource,
            indication = null,  // 不显示默认的 ripple 效果
            onClick = onClick
        )
}

/**
 * Press Alpha Effect with Debounce - 带防快速点击的按下透明度效果
 *
 * 与 pressAlphaEffect 的区别：
 * - 添加防快速点击功能
 * - 防止用户快速多次点击
 *
 * 适用于：提交按钮、确认按钮等关键操作按钮
 *
 * @param pressedAlpha 按下时的透明度，默认 0.5（半透明）
 * @param normalAlpha 正常状态的透明度，默认 1.0（完全不透明）
 * @param animationDurationMillis 动画时长（毫秒），默认 150ms
 * @param delayMillis 防抖延迟（毫秒），默认 500ms
 * @param onClick 点击后的回调
 */
fun Modifier.pressAlphaEffectDebounced(
    pressedAlpha: Float = 0.5f,
    normalAlpha: Float = 1.0f,
    animationDurationMillis: Int = 150,
    delayMillis: Long = 500L,
    onClick: () -> Unit
): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val coroutineScope = rememberCoroutineScope()
    // Starting at 0 lets the first click through, since any current wall-clock time is far past
    // the window.
    var lastClickTime by remember { mutableLongStateOf(0L) }

    // Press feedback comes from the interaction source, so even a click the debounce drops still
    // dims the component.
    val targetAlpha = if (isPressed) pressedAlpha else normalAlpha

    val alpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = tween(durationMillis = animationDurationMillis),
        label = "press_alpha_animation"
    )

    // The handler is keyed on onClick, so a fresh lambda on each recomposition rebuilds it.
    // lastClickTime lives in its own remember, so the debounce window survives that rebuild.
    this
        .alpha(alpha)
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = remember(delayMillis, coroutineScope, onClick) {
                {
                    val currentTime = System.currentTimeMillis()
                    // Example with delayMillis = 500: clicks at 1000, 1300 and 1500 ms fire at
                    // 1000 and 1500 only. The 1300 click is dropped, not queued. It does not
                    // restart the window because lastClickTime changes only on an accepted click.
                    if (currentTime - lastClickTime >= delayMillis) {
                        lastClickTime = currentTime
                        // onClick runs in a launched coroutine rather than inside the click, so it
                        // may run a frame later. It is cancelled if this modifier leaves
                        // composition first.
                        coroutineScope.launch {
                            onClick()
                        }
                    }
                }
            }
        )
}

/**
 * Press Alpha Only Effect - 仅添加透明度效果（不处理点击事件）
 *
 * 适用于：已经有自定义 clickable 的组件，只需要添加透明度效果
 *
 * @param interactionSource 交互源（需要外部提供）
 * @param pressedAlpha 按下时的透明度，默认 0.7
 * @param normalAlpha 正常状态的透明度，默认 1.0（完全不透明）
 * @param animationDurationMillis 动画时长（毫秒），默认 150ms
 */
fun Modifier.pressAlphaOnly(
    interactionSource: MutableInteractionSource,
    pressedAlpha: Float = 0.7f,
    normalAlpha: Float = 1.0f,
    animationDurationMillis: Int = 150
): Modifier = composed {
    // The caller must pass this same source to its own clickable. Otherwise no press is ever
    // reported and alpha stays at normalAlpha.
    val isPressed by interactionSource.collectIsPressedAsState()

    val targetAlpha = if (isPressed) pressedAlpha else normalAlpha

    val alpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = tween(durationMillis = animationDurationMillis),
        label = "press_alpha_only_animation"
    )

    this.alpha(alpha)
}

// ==================== 透明色覆盖效果扩展函数 ====================

/**
 * Press Overlay Effect - 为任何组件添加透明色覆盖效果
 *
 * 当用户按下时，在组件上方显示一层透明色覆盖，松开后恢复正常
 * 替代默认的 ripple 效果
 *
 * @param pressedOverlayAlpha 按下时覆盖层的透明度 (0.0-1.0)，默认 0.3
 * @param animationDurationMillis 动画时长（毫秒），默认 150ms
 * @param blendMode 混合模式，默认 SrcAtop（未使用）
 * @param onClick 点击后的回调
 */
fun Modifier.pressOverlayEffect(
    pressedOverlayAlpha: Float = 0.3f,
    animationDurationMillis: Int = 150,
    blendMode: BlendMode = BlendMode.SrcAtop,
    onClick: () -> Unit
): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()

    // Zero when released makes the black fill fully transparent, so the component looks unchanged
    // outside a press.
    val targetOverlayAlpha = if (isPressed) pressedOverlayAlpha else 0f

    val overlayAlpha by animateFloatAsState(
        targetValue = targetOverlayAlpha,
        animationSpec = tween(durationMillis = animationDurationMillis),
        label = "press_overlay_animation"
    )

    this
        .clickable(
            interactionSource = interactionSource,
            indication = null,  // 不显示默认的 ripple 效果
            onClick = onClick
        )
        // 空的图形层
        .graphicsLayer { }
        .drawWithContent {
            drawContent()
            drawRect(color = Color.Black.copy(alpha = overlayAlpha))
        }
}

/**
 * Press Overlay Effect with Debounce - 带防快速点击的透明色覆盖效果
 *
 * 与 pressOverlayEffect 的区别：
 * - 添加防快速点击功能
 * - 防止用户快速多次点击
 *
 * @param pressedOverlayAlpha 按下时覆盖层的透明度，默认 0.3
 * @param animationDurationMillis 动画时长（毫秒），默认 150ms
 * @param blendMode 混合模式，默认 SrcAtop（未使用）
 * @param delayMillis 防抖延迟（毫秒），默认 500ms
 * @param onClick 点击后的回调
 */
fun Modifier.pressOverlayEffectDebounced(
    pressedOverlayAlpha: Float = 0.3f,
    animationDurationMillis: Int = 150,
    blendMode: BlendMode = BlendMode.SrcAtop,
    delayMillis: Long = 500L,
    onClick: () -> Unit
): Modifier = composed {
    val interactionSource = remember { MutableInteractionSource() }
    val isPressed by interactionSource.collectIsPressedAsState()
    val coroutineScope = rememberCoroutineScope()
    var lastClickTime by remember { mutableLongStateOf(0L) }

    val targetOverlayAlpha = if (isPressed) pressedOverlayAlpha else 0f

    val overlayAlpha by animateFloatAsState(
        targetValue = targetOverlayAlpha,
        animationSpec = tween(durationMillis = animationDurationMillis),
        label = "press_overlay_animation"
    )

    this
        .clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = remember(delayMillis, coroutineScope, onClick) {
                {
                    val currentTime = System.currentTimeMillis()
                    // Same debounce as pressAlphaEffectDebounced: only an accepted click moves
                    // lastClickTime forward.
                    if (currentTime - lastClickTime >= delayMillis) {
                        lastClickTime = currentTime
                        // Launched, so onClick is cancelled if the scope leaves composition before
                        // it runs.
                        coroutineScope.launch {
                            onClick()
                        }
                    }
                }
            }
        )
        // 空的图形层
        .graphicsLayer { }
        .drawWithContent {
            drawContent()
            drawRect(color = Color.Black.copy(alpha = overlayAlpha))
        }
}

/**
 * Press Overlay Only Effect - 仅添加透明色覆盖效果（不处理点击事件）
 *
 * 适用于：已经有自定义 clickable 的组件，只需要添加透明色覆盖效果
 *
 * @param interactionSource 交互源（需要外部提供）
 * @param pressedOverlayAlpha 按下时覆盖层的透明度，默认 0.3
 * @param animationDurationMillis 动画时长（毫秒），默认 150ms
 * @param blendMode 混合模式，默认 SrcAtop（未使用）
 */
fun Modifier.pressOverlayOnly(
    interactionSource: MutableInteractionSource,
    pressedOverlayAlpha: Float = 0.3f,
    animationDurationMillis: Int = 150,
    blendMode: BlendMode = BlendMode.SrcAtop
): Modifier = composed {
    // Press state is read only from the caller's source, so that source must be the one its
    // clickable uses.
    val isPressed by interactionSource.collectIsPressedAsState()

    val targetOverlayAlpha = if (isPressed) pressedOverlayAlpha else 0f

    val overlayAlpha by animateFloatAsState(
        targetValue = targetOverlayAlpha,
        animationSpec = tween(durationMillis = animationDurationMillis),
        label = "press_overlay_only_animation"
    )

    this
        // 空的图形层
        .graphicsLayer { }
        .drawWithContent {
            drawContent()
            drawRect(color = Color.Black.copy(alpha = overlayAlpha))
        }
}
