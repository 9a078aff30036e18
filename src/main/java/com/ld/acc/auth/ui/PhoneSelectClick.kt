/*
 * Click handler object that passes its stored phone number to the selection callback.
 */
package com.ld.acc.auth.ui

internal class PhoneSelectClick(
    private val onPhoneSelected: (String) -> Unit,
    private val phoneNumber: String
) : () -> Unit {
    override fun invoke() {
        onPhoneSelected(phoneNumber)
    }
}
