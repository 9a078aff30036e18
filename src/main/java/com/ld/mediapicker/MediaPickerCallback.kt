/*
 * Listener for pick results; each MediaResult maps to one of these methods.
 */
package com.ld.mediapicker

interface MediaPickerCallback {
    fun onSuccess(items: List<PickedMedia>)
    fun onCancel()
    fun onError(error: MediaError)
}
