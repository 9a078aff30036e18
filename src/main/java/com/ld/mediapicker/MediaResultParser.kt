/*
 * Turns an activity result into a MediaResult: any code other than RESULT_OK counts as a
 * cancellation, and an OK result without a decodable payload becomes an internal error.
 */
package com.ld.mediapicker

import android.app.Activity
import android.content.Intent

object MediaResultParser {
    fun parse(
        resultCode: Int,
        data: Intent?,
    ): MediaResult =
        if (resultCode != Activity.RESULT_OK) {
            MediaResult.Cancelled
        } else {
            MediaResultBundleCodec.fromIntent(data)
                ?: MediaResult.Error(
                    MediaError.Internal("Missing MediaPicker result payload."),
                )
        }
}
