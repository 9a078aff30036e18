/*
 * Bridges a callback-style API to the activity-result mechanism. A caller registers a callback,
 * then starts this activity with the callback id and an encoded request. The activity launches the
 * picker intent, parses the returned result and hands it to the consumed callback before
 * finishing. A saved flag stops a recreated instance from launching the picker a second time.
 */
package com.ld.mediapicker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Activity that launches the media picker and delivers its result to a callback
 * registered in [CallbackRegistry].
 */
internal class CallbackProxyActivity : ComponentActivity() {
    /**
     * Restored from saved state, so a recreated instance only waits for the pending result instead
     * of launching again.
     */
    private var launched = false

    /**
     * Registered as a property initializer so registration happens before the activity is started,
     * as the result API requires.
     */
    private val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { activityResult ->
        val callbackId = intent.getStringExtra(EXTRA_CALLBACK_ID)
        if (callbackId != null) {
            // consume removes the entry, so the callback runs at most once; if it was already
            // consumed, nothing is delivered.
            CallbackRegistry.consume(callbackId)?.invoke(
                MediaResultParser.parse(
                    resultCode = activityResult.resultCode,
                    data = activityResult.data,
                ),
            )
        }
        // Finishes whether or not a callback was found.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launched = savedInstanceState?.getBoolean(KEY_LAUNCHED) ?: false
        if (launched) return

        launched = true
        val callbackId = intent.getStringExtra(EXTRA_CALLBACK_ID)
        val request = MediaRequestBundleCodec.fromIntent(intent)
        // A request that cannot be decoded still answers a registered callback with an internal
        // error; with no id there is nobody to notify.
        if (callbackId == null || request == null) {
            if (callbackId != null) {
                CallbackRegistry.consume(callbackId)?.invoke(
                    MediaResult.Error(MediaError.Internal("Callback proxy activity was launched without a valid callback request.")),
                )
            }
            finish()
            return
        }

        activityLauncher.launch(MediaPicker.createIntent(this, request))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(KEY_LAUNCHED, launched)
        super.onSaveInstanceState(outState)
    }

    internal companion object {
        const val EXTRA_CALLBACK_ID: String = "com.ld.mediapicker.extra.CALLBACK_ID"
        private const val KEY_LAUNCHED: String = "callback_proxy_launched"

        fun createIntent(
            context: Context,
            request: MediaRequest,
            callbackId: String,
        ): Intent {
            return MediaRequestBundleCodec.putIntoIntent(
                intent = Intent(context, CallbackProxyActivity::class.java)
                    .putExtra(EXTRA_CALLBACK_ID, callbackId),
                request = request,
            )
        }
    }
}
