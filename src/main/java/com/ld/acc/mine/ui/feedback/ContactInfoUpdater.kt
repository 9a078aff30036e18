/*
 * Passes each new contact string straight to the view model's updateContactInfo.
 */
package com.ld.acc.mine.ui.feedback

private class ContactInfoUpdater(
    private val viewModel: FeedbackViewModel
) : (String) -> Unit {
    override fun invoke(contactInfo: String) {
        viewModel.updateContactInfo(contactInfo)
    }
}
