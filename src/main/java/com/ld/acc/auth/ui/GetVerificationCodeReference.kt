/*
 * Forwards a no-argument call to the view model's getVerificationCode.
 */
package com.ld.acc.auth.ui

private class GetVerificationCodeReference(
    private val viewModel: LoginViewModel,
) : () -> Unit {
    override operator fun invoke() = viewModel.getVerificationCode()
}
