/*
 * Wraps the view model's updateAccelerationSubType call as a function object that takes the chosen
 * subtype.
 */
package com.ld.acc.mine.ui.feedback

private class AccelerationSubTypeUpdater(
    private val viewModel: FeedbackViewModel
) : (AccelerationSubType) -> Unit {
    override fun invoke(subType: AccelerationSubType) {
        viewModel.updateAccelerationSubType(subType)
    }
}
