package com.ld.acc.ui.modifier

import androidx.compose.foundation.Indication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

/**
 * 防抖版本的带 [MutableInteractionSource]/[Indication] 的 clickable。
 * 所有参数与原生 clickable 保持一致，仅在 onClick 外层追加防抖。
 *
 * 原生签名参考：
 * ```
 * fun Modifier.clickable(
 *     interactionSource: MutableInteractionSource?,
 *     indication: Indication?,
 *     enabled: Boolean = true,
 *     onClickLabel: String? = null,
 *     role: Role? = null,
 *     onClick: () -> Unit
 * ): Modifier
 * ```
 */
fun Modifier.debounceClickable(
    interactionSource: MutableInteractionSource?,
    indication: Indication?,
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    interval: Long = 800L,
    onClick: () -> Unit,
): Modifier = composed {
    // This is remembered apart from the lambda's keys, so a new onClick or interval keeps the last
    // run time. Starting at 0 lets the first click through.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // 仅当距上次执行已超过 interval 毫秒时才执行 onClick
    val debouncedClick: () -> Unit = remember(interval, onClick) {
        {
            val currentTime = System.currentTimeMillis()
            // The check is strictly greater and is timed from the last executed click, not the
            // last tap. With 800 ms, a click at 1000 runs, 1700 and 1800 are dropped, and 1801
            // runs.
            if (currentTime - lastClickTime.longValue > interval) {
                lastClickTime.longValue = currentTime
                onClick()
            }
        }
    }
    clickable(
        interactionSource = interactionSource,
        indication = indication,
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = debouncedClick,
    )
}

/**
 * 防抖版本的无 InteractionSource/Indication 的 clickable。
 * 所有参数与原生 clickable 保持一致，仅在 onClick 外层追加防抖。
 *
 * 原生签名参考：
 * ```
 * fun Modifier.clickable(
 *     enabled: Boolean = true,
 *     onClickLabel: String? = null,
 *     role: Role? = null,
 *     onClick: () -> Unit
 * ): Modifier
 * ```
 */
fun Modifier.debounceClickable(
    enabled: Boolean = true,
    onClickLabel: String? = null,
    role: Role? = null,
    interval: Long = 800L,
    onClick: () -> Unit,
): Modifier = composed {
    // This uses the same debounce rule as the overload above; each modified element keeps its own
    // last click time.
    val lastClickTime = remember { mutableLongStateOf(0L) }
    // 仅当距上次执行已超过 interval 毫秒时才执行 onClick
    val debouncedClick: () -> Unit = remember(interval, onClick) {
        {
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastClickTime.longValue > interval) {
                lastClickTime.longValue = currentTime
                onClick()
            }
        }
    }
    clickable(
        enabled = enabled,
        onClickLabel = onClickLabel,
        role = role,
        onClick = debouncedClick,
    )
}
