/*
 * Forwards each verification code string to the view model's updateVerificationCode.
 */
package com.ld.acc.auth.ui

private class UpdateVerificationCodeReference(
    private val viewModel: LoginViewModel,
) : (String) -> Unit {
    override fun invoke(value: String) = viewModel.updateVerificationCode(value)
}
