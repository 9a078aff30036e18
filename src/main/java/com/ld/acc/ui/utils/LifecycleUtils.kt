package com.ld.acc.ui.utils

import android.os.SystemClock
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * 监听生命周期事件并节流执行：收到 [event] 时，距上次执行不足 [throttleMillis] 毫秒则跳过，
 * 首次收到时总会执行
 */
@Composable
fun OnLifecycleEventThrottle(
    event: Lifecycle.Event,
    throttleMillis: Long,
    action: () -> Unit,
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentAction by rememberUpdatedState(action)
    // 上次执行的时间（elapsedRealtime），0 表示尚未执行过
    val lastRunTime = remember { mutableLongStateOf(0L) }
    DisposableEffect(lifecycleOwner, event, throttleMillis) {
        val observer = LifecycleEventObserver { _, current ->
            if (current == event) {
                val now = SystemClock.elapsedRealtime()
                if (lastRunTime.longValue == 0L || now - lastRunTime.longValue >= throttleMillis) {
                    lastRunTime.longValue = now
                    currentAction()
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
}
