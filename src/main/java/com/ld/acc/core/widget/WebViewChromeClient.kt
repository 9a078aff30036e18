/*
 * Handles browser-side callbacks for one WebView: page title, progress, full-screen video views,
 * file picking through MediaPicker, and microphone-only permission requests. Progress is passed to
 * the view model as a fraction. Progress also starts a script injection that runs once per load,
 * gated by the shared injectState, which AppWebViewClient resets when a page starts and finishes.
 * An audio request that needs RECORD_AUDIO is parked in pendingAudioPermissionRequest while the
 * launcher runs. This class never grants a parked request after launching, so that step belongs to
 * whatever handles the launcher's result.
 */
package com.ld.acc.core.widget

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import com.ld.mediapicker.MediaPicker
import com.ld.mediapicker.MediaResult
import com.ld.mediapicker.PickedMedia
import io.sentry.android.core.SentryLogcatAdapter

class WebViewChromeClient(
    private val context: Context,
    private val pendingAudioPermissionRequest: MutableState<PermissionRequest?>,
    private val isMicrophonePermissionRequestInFlight: MutableState<Boolean>,
    private val microphonePermissionLauncher: ManagedActivityResultLauncher<String, Boolean>,
    private val control: WebViewControl,
    private val appliedWebView: WebView,
    private val injectState: MutableState<Boolean>,
    private val titleCallback: (String?) -> Unit,
    private val onCustomView: (View?) -> Unit
) : WebChromeClient() {
    /**
     * No-op callback, so the result of the injected script is thrown away.
     */
    private val ignoreProgressMessage: (String) -> Unit = {}

    override fun onReceivedTitle(view: WebView?, title: String?) {
        super.onReceivedTitle(view, title)
        titleCallback(title)
        // The title is also stored as the view's tag.
        view?.tag = title
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        // For example, progress 45 becomes 0.45, and values outside 0..100 are clamped to the
        // ends.
        control.viewModel.updateProgress((newProgress / 100f).coerceIn(0f, 1f))
        // Above 80, injectState becomes true even when no script ran, so the script is evaluated
        // at most once until the flag is reset. It runs on appliedWebView, not on the view
        // argument.
        if (newProgress > 80) {
            if (control.viewModel.injectState && !injectState.value) {
                appliedWebView.evaluateJavascript(injectVConsoleJs(context), ignoreProgressMessage)
            }
            injectState.value = true
        }
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        super.onShowCustomView(view, callback)
        onCustomView(view)
    }

    override fun onHideCustomView() {
        super.onHideCustomView()
        onCustomView(null)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: FileChooserParams?
    ): Boolean {
        // Returning false tells the WebView that no chooser was shown.
        val callback = filePathCallback ?: return false
        MediaPicker.pick(context, fileChooserParams.toMediaRequest()) { result ->
            when (result) {
                is MediaResult.Success -> callback.onReceiveValue(result.items.map(PickedMedia::uri).toTypedArray().takeIf { it.isNotEmpty() })
                MediaResult.Cancelled -> callback.onReceiveValue(null)
                is MediaResult.Error -> {
                    SentryLogcatAdapter.d("WebView", "MediaPicker file chooser failed: ${result.error.message}")
                    callback.onReceiveValue(null)
                }
            }
        }
        return true
    }

    override fun onPermissionRequest(request: PermissionRequest) {
        // An empty resource list, or audio mixed with video, counts as not audio-only and is
        // denied.
        val isAudioOnlyRequest = request.resources.isNotEmpty() &&
            request.resources.all { it == PermissionRequest.RESOURCE_AUDIO_CAPTURE }
        if (!isAudioOnlyRequest) {
            request.deny()
            return
        }
        val hasVoicePermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.RECORD_AUDIO
        ) == PackageManager.PERMISSION_GRANTED
        if (hasVoicePermission) {
            request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
            return
        }
        // The same request delivered again is already parked, so it is left waiting.
        if (pendingAudioPermissionRequest.value === request) return
        // Only one audio request can wait at a time. A second one is denied while a launch is in
        // flight or another request is parked.
        if (isMicrophonePermissionRequestInFlight.value || pendingAudioPermissionRequest.value != null) {
            request.deny()
            return
        }
        pendingAudioPermissionRequest.value = request
        isMicrophonePermissionRequestInFlight.value = true
        // If the launch throws, the in-flight flag is cleared and the request is denied, but only
        // if it is still the parked one.
        runCatching {
            microphonePermissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }.onFailure { throwable ->
            isMicrophonePermissionRequestInFlight.value = false
            if (pendingAudioPermissionRequest.value === request) {
                pendingAudioPermissionRequest.value = null
                request.deny()
            }
            SentryLogcatAdapter.e("WebView", "录音权限请求失败: ${throwable.message}", throwable)
        }
    }

    override fun onPermissionRequestCanceled(request: PermissionRequest) {
        // Only the parked request is cleared, and isMicrophonePermissionRequestInFlight is left as
        // it is.
        if (pendingAudioPermissionRequest.value === request) {
            pendingAudioPermissionRequest.value = null
        }
    }

}
