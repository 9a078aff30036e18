/*
 * Shows an Android WebView inside Compose and wires it to a WebViewControl and its view model. The
 * AndroidView factory gets a view from `webViewManager.obtain` and sets it up: scroll tracking,
 * downloads, long-press on images, the chrome and page clients, the user agent and an optional
 * hybrid bridge. The page is loaded only when the view has no valid URL yet. `onRelease` undoes
 * the per-composition pieces and hands the view back to the manager. Microphone requests go from
 * the chrome client through `permissionLauncher` to `handlePermissionResult`. The remaining
 * helpers turn file-chooser parameters into a MediaRequest, load errors into exceptions, and a
 * back config into a back action.
 */
package com.ld.acc.core.widget

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.webkit.MimeTypeMap
import android.webkit.PermissionRequest
import android.webkit.URLUtil
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.app.ActivityCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.ScriptHandler
import androidx.webkit.WebViewCompat
import androidx.webkit.WebViewFeature
import com.ld.acc.core.R
import com.ld.acc.core.util.EmulatorUtils
import com.ld.acc.core.util.getAppContext
import com.ld.mediapicker.CompressOptions
import com.ld.mediapicker.MediaRequest
import com.ld.mediapicker.MediaType
import com.ld.mediapicker.SelectionMode
import io.sentry.android.core.SentryLogcatAdapter
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

/**
 * Fallback accept type, used when no accept entry parses. Its presence also forces a generic file
 * picker in toMediaType.
 */
private const val MIME_TYPE_ANY = "*/*"
private const val MIME_TYPE_IMAGE_PREFIX = "image/"
private const val MIME_TYPE_VIDEO_PREFIX = "video/"
/**
 * Upper limit on picked items when the page asks for multiple files.
 */
private const val WEB_VIEW_FILE_CHOOSER_MAX_COUNT = 9

@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebView(
    url: String,
    control: WebViewControl,
    modifier: Modifier = Modifier,
    onTagChange: (String?) -> Unit = {},
    onViewReady: (View?) -> Unit = {},
    onUrlChange: (String) -> Unit = {},
    cacheMode: Int = WebSettings.LOAD_DEFAULT,
    bottomInset: Dp = 0.dp,
    hybridEnabled: Boolean = true,
    trackScroll: Boolean = false,
    proxyConfig: WebProxyConfig? = null,
    reuseWebView: Boolean = true,
    documentStartScript: String? = null,
    userAgentSuffix: String? = null,
    onBridgeAction: () -> Unit = {},
    onBridgeBoolean: (Boolean) -> Unit = {},
    errorContent: (@Composable (Throwable, () -> Unit) -> Unit)? = null,
    onBackPredicate: ((success: Boolean) -> Boolean)? = null
) {
    val context = LocalContext.current

    // Set only at the end of the factory. Because the LaunchedEffect below is keyed on it, event
    // collection restarts once a real view exists.
    var webView by remember { mutableStateOf<WebView?>(null) }
    // A microphone request waits here between the chrome client and the launcher result. onRelease
    // denies it if it is still pending, so the page is never left without an answer.
    val pendingPermissionRequest = remember { mutableStateOf<PermissionRequest?>(null) }
    val pendingPermissionAction = remember { mutableStateOf(false) }
    val fileChooserState = remember { mutableStateOf(false) }
    val webClientState = remember { mutableStateOf(false) }
    // Kept so onRelease can remove the document-start script that was added to this view.
    val documentStartScriptHandler = remember { mutableStateOf<ScriptHandler?>(null) }
    var longClickExtra by remember { mutableStateOf<String?>(null) }

    // The bridge lambdas are built once in the factory. Reading these holders keeps them calling
    // the newest callbacks after recomposition.
    val currentOnBridgeAction = rememberUpdatedState(onBridgeAction)
    val currentOnBridgeBoolean = rememberUpdatedState(onBridgeBoolean)
    val currentOnBackPredicate = rememberUpdatedState(onBackPredicate)

    // The bridge origin comes only from the initial url. A null origin sends the factory down the
    // no-bridge branch.
    val hybridBridgeOrigin =
        if (hybridEnabled) {
            url.toLdBoostBridgeOriginOrNull()
        } else {
            null
        }

    // The request is cleared before it is handled, so a second result cannot answer the same
    // request twice.
    val permissionLauncher =
        rememberLauncherForActivityResult(
            contract = ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            // 处理权限申请结果
            pendingPermissionAction.value = false
            val request = pendingPermissionRequest.value
            if (request != null) {
                pendingPermissionRequest.value = null
                handlePermissionResult(isGranted, request, context, control)
            }
        }

    // The current view is wrapped in a fresh state object, and the effect restarts whenever
    // webView or control changes.
    LaunchedEffect(webView, control) { WebViewEventCollector(mutableStateOf(webView), control).collect() }
    // Bottom padding is the IME height minus bottomInset, floored at zero. A 300dp keyboard with a
    // 56dp inset gives 244dp. With no keyboard, 0 minus 56 is clamped to 0.
    Box(
        modifier =
            modifier
                .padding(
                    bottom =
                    (WindowInsets.ime.asPaddingValues().calculateBottomPadding() - bottomInset).coerceAtLeast(
                        0.dp
                    )
                ),
        contentAlignment = Alignment.TopStart
    ) {
        // The factory runs when the view is created and configures whatever view the manager
        // returns. onRelease removes the script and denies any pending permission, then recycles
        // the view, destroying it when reuseWebView is false.
        AndroidView(
            factory = { ctx ->
                val documentStartScriptInjected = Ref.BooleanRef()
                val assetLoader =
                    WebViewAssetLoader.Builder()
                        .addPathHandler(
                            "/assets/",
                            WebViewAssetLoader.AssetsPathHandler(ctx)
                        ).build()
                val view =
                    control.viewModel.webViewManager.obtain(
                        ctx,
                        url,
                        proxyConfig,
                        reuseWebView,
                        hybridBridgeOrigin
                    )
                control.updateBackConfig(
                    control.viewModel.webViewManager.resolveBackConfig(
                        view,
                        control.backConfig,
                        reuseWebView
                    )
                )
                view.layoutParams =
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                if (!documentStartScript.isNullOrEmpty() &&
                    WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)
                ) {
                    // Injection is tried only when a script is given and the feature is supported.
                    // The flag handed to AppWebViewClient becomes true only after a successful
                    // add; a failure is logged and leaves it false.
                    try {
                        documentStartScriptHandler.value = WebViewCompat.addDocumentStartJavaScript(
                            view,
                            documentStartScript,
                            setOf("*")
                        )
                        documentStartScriptInjected.element = true
                    } catch (e: Exception) {
                        SentryLogcatAdapter.e("WebView", "脚本注入失败: ${e.message}", e)
                    }
                }
                if (trackScroll) {
                    view.setOnScrollChangeListener { v, _, scrollY, _, _ ->
                        control.updateScrollPosition(scrollY)
                        val wv = v as? WebView
                        if (wv != null) {
                            // 计算是否已滚动到底部
                            val scrollRange = (wv.contentHeight * wv.scale).toInt()
                            val scrollExtent = wv.height
                            // Skips the check before any content or layout size exists, when the
                            // range would be zero.
                            if (scrollRange > 0 && scrollExtent > 0) {
                                // 预留10像素误差范围
                                val isAtBottom = (scrollExtent + scrollY) >= (scrollRange - 10)
                                // 如果已滚动到底部且之前未标记为底部，则更新状态
                                if (isAtBottom && !control.isScrolledToBottom) {
                                    control.viewModel.setScrolledToBottom(true)
                                }
                            }
                        }
                    }
                } else {
                    // Clearing explicitly removes any listener already attached to the obtained
                    // view.
                    view.setOnScrollChangeListener(null)
                }

                // 设置下载监听器
                view.setDownloadListener { url, _, _, _, _ ->
                    try {
                        // Passes the download URL to an external app. If no activity can take it,
                        // the exception is only logged at debug level.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                        ctx.startActivity(intent)
                    } catch (e: Exception) {
                        SentryLogcatAdapter.d(
                            view.javaClass.name,
                            e.message.toString()
                        )
                    }
                }

                // 长按图片时记录图片地址
                view.setOnLongClickListener {
                    // Returning false for hits that are not images lets the default long-press
                    // handling go on. For images, the hit extra is saved and the event is
                    // consumed.
                    val hitTestResult = view.hitTestResult
                    val type = hitTestResult.type
                    if (type != WebView.HitTestResult.IMAGE_TYPE &&
                        type != WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE
                    ) {
                        return@setOnLongClickListener false
                    }
                    longClickExtra = hitTestResult.extra
                    true
                }

                view.webChromeClient =
                    WebViewChromeClient(
                        ctx,
                        pendingPermissionRequest,
                        pendingPermissionAction,
                        permissionLauncher,
                        control,
                        view,
                        fileChooserState,
                        onTagChange,
                        onViewReady
                    )
                val isEmulator = EmulatorUtils.isEmulator()
                view.settings.userAgentString = "${view.settings.userAgentString} App/ldboost-Android/ldmnq-$isEmulator${
                    userAgentSuffix?.takeIf { it.isNotBlank() }?.let { " $it" }.orEmpty()
                }"
                view.settings.cacheMode = cacheMode
                val hybridBridge =
                    if (hybridBridgeOrigin != null) {
                        // JavaScript and DOM storage are switched on only on the bridge path.
                        view.settings.javaScriptEnabled = true
                        view.settings.domStorageEnabled = true
                        // The installer lambda is passed to bindHybridBridge. Whether or not it
                        // runs, updateBindings then points the returned bridge at this
                        // composition's callbacks.
                        control.viewModel.webViewManager.bindHybridBridge(view) {
                            LdBoostHybridBridge.install(
                                view,
                                hybridBridgeOrigin,
                                control.viewModel.userStateReader,
                                control.viewModel.navigator,
                                control.viewModel.accountRepository,
                                control.viewModel.openRouterResultContracts,
                                { currentOnBridgeAction.value() },
                                { currentOnBridgeBoolean.value(it) },
                                { currentOnBackPredicate.value?.invoke(it) ?: false },
                                { backConfig ->
                                    control.updateBackConfig(backConfig)
                                    // Back config changes from the page go to both the control and
                                    // the manager, so the two stay in step.
                                    control.viewModel.webViewManager.updateBackConfig(view, backConfig, reuseWebView)
                                }
                            )
                        }.also { bridge ->
                            bridge.updateBindings(
                                { currentOnBridgeAction.value() },
                                { currentOnBridgeBoolean.value(it) },
                                { currentOnBackPredicate.value?.invoke(it) ?: false },
                                { backConfig ->
                                    control.updateBackConfig(backConfig)
                                    control.viewModel.webViewManager.updateBackConfig(view, backConfig, reuseWebView)
                                }
                            )
                        }
                    } else {
                        if (hybridEnabled) {
                            SentryLogcatAdapter.d(
                                "WebView",
                                "HybridgeKit 未安装：初始 URL 缺少可受信任的 HTTPS origin"
                            )
                        }
                        null
                    }

                val appWebViewClient =
                    AppWebViewClient(
                        proxyConfig,
                        control,
                        assetLoader,
                        ctx,
                        url,
                        onUrlChange,
                        documentStartScript,
                        documentStartScriptInjected,
                        fileChooserState,
                        webClientState
                    )
                view.webViewClient = hybridBridge?.wrap(appWebViewClient) ?: appWebViewClient
                if (URLUtil.isValidUrl(url) && !URLUtil.isValidUrl(view.url)) {
                    view.loadUrl(url)
                }
                view.tag?.let { onTagChange(it.toString()) }
                webView = view
                view
            },
            modifier = Modifier.fillMaxSize(),
            onRelease = { releasedWebView ->
                documentStartScriptHandler.value?.remove()
                documentStartScriptHandler.value = null
                pendingPermissionRequest.value?.deny()
                pendingPermissionRequest.value = null
                control.viewModel.webViewManager.recycle(releasedWebView, !reuseWebView)
            }
        )
        // The Box draws the error content on top of the web view and gives it control::reload as
        // the retry action. Nothing appears when errorContent is null.
        val error = control.error
        if (error != null) {
            errorContent?.invoke(error, control::reload)
        }
    }
}

/**
 * Only audio capture is granted, whatever resources the page asked for. When the context is not an
 * Activity, the rationale check yields false, so the settings prompt is shown.
 */
private fun handlePermissionResult(
    granted: Boolean,
    request: PermissionRequest,
    context: Context,
    control: WebViewControl
) {
    if (granted) {
        request.grant(arrayOf(PermissionRequest.RESOURCE_AUDIO_CAPTURE))
        return
    }
    val shouldShowRationale =
        (context as? Activity)?.let {
            ActivityCompat.shouldShowRequestPermissionRationale(it, Manifest.permission.RECORD_AUDIO)
        } ?: false
    // The request is denied before any dialog is shown, so the page gets its answer at once.
    request.deny()
    // 用户选择了不再询问时，引导去系统设置页开启权限
    if (!shouldShowRationale) {
        // No rationale is taken here as "don't ask again", so the user is offered the app's system
        // settings page. NEW_TASK is added because the context may not be an Activity.
        control.navigator().navigateToErrorDialogWithCallback(
            content = getAppContext().getString(R.string.audio_permission_denied_tips),
            confirmText = getAppContext().getString(R.string.go_settings),
            cancelText = getAppContext().getString(R.string.cancel),
            onConfirm = {
                val intent =
                    Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", context.packageName, null)
                    )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        )
    }
}

private fun String.isImageMimeType(): Boolean = startsWith(MIME_TYPE_IMAGE_PREFIX)

private fun String.isVideoMimeType(): Boolean = startsWith(MIME_TYPE_VIDEO_PREFIX)

private fun Array<String>?.normalizedAcceptTypes(): List<String> =
    (this ?: emptyArray())
        .flatMap { it.split(",") }
        .mapNotNull { it.toMimeTypeOrNull() }
        .distinct()
        .ifEmpty { listOf(MIME_TYPE_ANY) }

@Composable
fun rememberWebViewControl(
    mode: WebBackMode = WebBackMode.CLOSE,
    viewModel: WebViewViewModel = hiltViewModel(),
    scope: CoroutineScope = rememberCoroutineScope()
): WebViewControl =
    remember(scope, viewModel, mode) {
        // A new control, with a back config built from mode, is created whenever scope, viewModel
        // or mode changes.
        WebViewControl(scope, viewModel, WebBackConfig(mode))
    }

/**
 * Only BACK_OR_CLOSE looks at history: it goes back when there is one and closes otherwise.
 */
fun resolveWebBackAction(config: WebBackConfig, canGoBack: Boolean): WebBackAction =
    when (config.mode) {
        WebBackMode.BACK_OR_CLOSE -> if (canGoBack) WebBackAction.GO_BACK else WebBackAction.CLOSE
        WebBackMode.CLOSE -> WebBackAction.CLOSE
        WebBackMode.CALLBACK -> WebBackAction.CALLBACK
    }

/**
 * The WebView error code is mapped to a matching java exception. A null error, or an unknown code,
 * gives a plain Exception. The error description is used as the message when present, with a
 * default text otherwise.
 */
internal fun WebResourceError?.toMainFrameException(): Throwable {
    val message = this?.description?.toString() ?: "页面加载失败"
    return when (this?.errorCode) {
        WebViewClient.ERROR_TIMEOUT -> SocketTimeoutException(message)
        WebViewClient.ERROR_HOST_LOOKUP -> UnknownHostException(message)
        WebViewClient.ERROR_CONNECT, WebViewClient.ERROR_IO -> IOException(message)
        else -> Exception(message)
    }
}

internal fun WebChromeClient.FileChooserParams?.toMediaRequest(): MediaRequest {
    val acceptTypes = this?.acceptTypes.normalizedAcceptTypes()
    val selectionMode: SelectionMode =
        if (this?.mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE) {
            SelectionMode.Multiple(WEB_VIEW_FILE_CHOOSER_MAX_COUNT)
        } else {
            SelectionMode.Single
        }
    val mediaType = acceptTypes.toMediaType()
    // 仅单选图片时允许直接拍照
    val captureEnabled =
        this?.isCaptureEnabled == true &&
            mediaType == MediaType.Image &&
            selectionMode == SelectionMode.Single
    // Compression is turned off, so picked files are not compressed by the picker.
    return MediaRequest(mediaType, selectionMode, captureEnabled, compressOptions = CompressOptions(enabled = false))
}

private fun List<String>.toMediaType(): MediaType {
    // A wildcard, or any type that is neither image nor video, gives a file picker limited to the
    // given types. For example, ["image/png", "application/pdf"] gives File with both types.
    if (contains(MIME_TYPE_ANY) || !all { it.isImageMimeType() || it.isVideoMimeType() }) {
        return MediaType.File(this)
    }
    val hasImage = any { it.isImageMimeType() }
    val hasVideo = any { it.isVideoMimeType() }
    return when {
        hasImage && hasVideo -> MediaType.ImageAndVideo
        hasImage -> MediaType.Image
        hasVideo -> MediaType.Video
        else -> MediaType.File(listOf(MIME_TYPE_ANY))
    }
}

// 将 accept 中的 MIME 类型或 ".ext" 扩展名统一转换为小写 MIME 类型
private fun String.toMimeTypeOrNull(): String? {
    // Parameters after ';' are dropped and the result is lowercased, so " Image/PNG; q=1" becomes
    // "image/png".
    val value = trim().lowercase(Locale.ROOT).substringBefore(";").trim()
    if (value.isBlank()) {
        return null
    }
    if (value.startsWith(".")) {
        // Extra leading dots are stripped as well, so "..png" looks up "png". An unknown extension
        // gives null.
        val extension = value.removePrefix(".").trimStart('.')
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)?.lowercase(Locale.ROOT)
    }
    // A value with no slash and no dot, such as "image", is rejected.
    return if (value.contains("/")) value else null
}
