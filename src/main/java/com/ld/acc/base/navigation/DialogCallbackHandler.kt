/*
 * Runs a dialog outcome in a fixed order: navigate away, then the outcome's own callback, then
 * onDismiss, then cleanup.
 */
package com.ld.acc.base.navigation

internal class DialogCallbackHandler(
    private val callbacks: Any?,
    private val cleanup: () -> Unit,
    private val navigate: () -> Unit,
) {

    /**
     * onDismiss runs after confirm too, so it sees every close. Null callbacks are skipped.
     */
    fun handleConfirm(onConfirm: (() -> Unit)?, onDismiss: (() -> Unit)?) {
        navigate()
        onConfirm?.invoke()
        onDismiss?.invoke()
        cleanup()
    }

    fun handleCancel(onCancel: (() -> Unit)?, onDismiss: (() -> Unit)?) {
        navigate()
        onCancel?.invoke()
        onDismiss?.invoke()
        cleanup()
    }

    fun handleDismiss(onDismiss: (() -> Unit)?) {
        navigate()
        onDismiss?.invoke()
        cleanup()
    }
}
