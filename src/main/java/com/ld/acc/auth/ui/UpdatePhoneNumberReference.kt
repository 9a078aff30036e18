/*
 * Forwards each phone number field value, with its text and selection, to the view model's
 * updatePhoneNumber.
 */
package com.ld.acc.auth.ui

import androidx.compose.ui.text.input.TextFieldValue

private class UpdatePhoneNumberReference(
    private val viewModel: LoginViewModel,
) : (TextFieldValue) -> Unit {
    override fun invoke(value: TextFieldValue) = viewModel.updatePhoneNumber(value)
}
