/*
 * Click handler object that passes its stored phone number to the delete callback.
 */
package com.ld.acc.auth.ui

internal class PhoneDeleteClick(
    private val onPhoneDeleted: (String) -> Unit,
    private val phoneNumber: String
) : () -> Unit {
    override fun invoke() {
        onPhoneDeleted(phoneNumber)
    }
}
