/*
 * Binds one media path to a remove callback, so calling it removes that path.
 */
package com.ld.acc.mine.ui.feedback

private class MediaRemoveAction(
    private val onRemoveMedia: (String) -> Unit,
    private val mediaPath: String
) : () -> Unit {
    override fun invoke() {
        onRemoveMedia(mediaPath)
    }
}
