/*
 * Exposes the picker as an ActivityResultContract: MediaPicker.createIntent builds the Intent and
 * MediaResultParser decodes the returned code and data.
 */
package com.ld.mediapicker

import android.content.Context
import android.content.Intent

import androidx.activity.result.contract.ActivityResultContract

class MediaPickerContract : ActivityResultContract<MediaRequest, MediaResult>() {
    override fun createIntent(context: Context, input: MediaRequest): Intent =
        MediaPicker.createIntent(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): MediaResult =
        MediaResultParser.parse(resultCode, intent)
}
