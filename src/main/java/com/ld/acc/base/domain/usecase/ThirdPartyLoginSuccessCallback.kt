/*
 * Runs the optional success callback when invoked; a null callback does nothing.
 */
package com.ld.acc.base.domain.usecase

private class ThirdPartyLoginSuccessCallback(
    private val onSuccess: (() -> Unit)?,
) {
    suspend operator fun invoke() {
        onSuccess?.invoke()
    }
}
