/*
 * Public entry point for launching the picker: createIntent returns an Intent for result-contract
 * use, while pick validates the request, stores the callback under a registry token and starts the
 * proxy activity with that token; the MediaPickerCallback overload adapts to the lambda form.
 */
package com.ld.mediapicker

import android.app.Activity
import android.content.Context
import android.content.Intent

object MediaPicker {
    fun createIntent(
        context: Context,
        request: MediaRequest = MediaRequest(),
    ): Intent = ProxyActivity.createIntent(context, request)

    fun pick(
        context: Context,
        request: MediaRequest = MediaRequest(),
        callback: (MediaResult) -> Unit,
    ) {
        // An invalid request is reported through the callback right away, and nothing is
        // registered or launched.
        MediaRequestValidator.validate(request)?.let { error ->
            callback(MediaResult.Error(error))
            return
        }

        val token = CallbackRegistry.register(callback)
        val intent = CallbackProxyActivity.createIntent(context, request, token)
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }

        // If the launch throws, the token is removed so the registry does not keep the callback,
        // then an InvalidContext error is delivered.
        runCatching { context.startActivity(intent) }
            .onFailure { throwable ->
                CallbackRegistry.remove(token)
                callback(
                    MediaResult.Error(
                        MediaError.InvalidContext(
                            "Unable to launch MediaPicker from the provided context: ${throwable.humanReadableMessage()}",
                        ),
                    ),
                )
            }
    }

    fun pick(
        context: Context,
        request: MediaRequest = MediaRequest(),
        callback: MediaPickerCallback,
    ) {
        pick(context, request) { result ->
            when (result) {
                is MediaResult.Success -> callback.onSuccess(result.items)
                MediaResult.Cancelled -> callback.onCancel()
                is MediaResult.Error -> callback.onError(result.error)
            }
        }
    }
}
