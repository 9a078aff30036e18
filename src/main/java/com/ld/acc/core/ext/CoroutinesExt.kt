/*
 * Resumes a cancellable continuation only while it is still active, so a result that arrives after
 * cancellation is dropped or handed to onCancel instead.
 */
package com.ld.acc.core.ext

import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 仅在协程仍处于活动状态时恢复，否则调用 onCancel。
 */
inline fun <T> CancellableContinuation<T>.safeResume(value: T, onCancel: () -> Unit) {
    if (isActive) resume(value) else onCancel()
}

/**
 * 仅在协程仍处于活动状态时恢复。
 */
inline fun <T> CancellableContinuation<T>.safeResume(value: T) {
    if (isActive) resume(value)
}
