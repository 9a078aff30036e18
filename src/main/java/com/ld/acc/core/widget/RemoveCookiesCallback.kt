/*
 * Resumes the suspended coroutine when cookie removal reports back, ignoring the boolean so any
 * outcome lets the caller continue.
 */
package com.ld.acc.core.widget

import android.webkit.ValueCallback
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class RemoveCookiesCallback(
    private val continuation: CancellableContinuation<Unit>,
) : ValueCallback<Boolean> {
    override fun onReceiveValue(value: Boolean?) {
        if (continuation.isActive) {
            continuation.resume(Unit)
        }
    }
}
