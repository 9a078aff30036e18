/*
 * Shows a web page in a bottom-sheet scaffold with a top bar, a WebView and a debug panel. When
 * the script key maps to a script type, the WebView is held back until the view model returns that
 * script. The script is then passed as the document-start script, and a null result raises an
 * error flag and the page loads without it. Load progress from the WebViewControl sets a loaded
 * flag, which can fade the top bar to a configured alpha after an optional delay. The sheet has
 * zero peek height; the top bar toggles it, and the debug button injects through the control and
 * then collapses it.
 */
package com.ld.acc.game.ui.web

import androidx.activity.compose.BackHandler
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.data.module.JsScriptType
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.getAppContext
import com.ld.acc.core.widget.WebProxyConfig
import com.ld.acc.core.widget.WebView
import com.ld.acc.core.widget.WebViewControl
import com.ld.acc.core.widget.rememberWebViewControl
import com.ld.acc.ui.R
import com.ld.acc.ui.component.PageBottomSheetScaffold
import com.ld.acc.ui.theme.NiaTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 网页页面：顶部栏、WebView 内容以及调试注入用的底部面板
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WebScreen(
    url: String,
    title: String? = null,
    modifier: Modifier = Modifier,
    isTopBarVisible: Boolean = true,
    topAppBarConfig: WebTopAppBarConfig? = null,
    proxyConfig: WebProxyConfig? = null,
    scriptKey: String? = null,
    isDebugEnabled: Boolean = false,
    viewModel: WebScreenViewModel = hiltViewModel(),
) {
    // Starts from the given title, or empty; the page's tag replaces it only when no title was
    // passed.
    val titleState = remember { mutableStateOf(title ?: "") }
    val refreshLabel = stringResource(R.string.webview_refresh)
    val webViewControl = rememberWebViewControl()
    val coroutineScope = rememberCoroutineScope()

    // 系统返回键
    val navigateBack = remember(webViewControl, viewModel) {
        {
            // The system back key and the top bar back button share this lambda, so both behave
            // alike; the trailing Unit fixes its type as () -> Unit whatever handleBack returns.
            webViewControl.handleBack(viewModel.navigator::navigateBack)
            Unit
        }
    }
    BackHandler(onBack = navigateBack)

    // 透明度逻辑
    val isPageLoaded = remember { mutableStateOf(false) }

    // 自定义脚本等待逻辑
    var scriptContent by remember { mutableStateOf<String?>(null) }
    var scriptError by remember { mutableStateOf(false) }
    // A null script type means nothing is awaited: the waiting flag starts false and the effect
    // below returns at once.
    val scriptType = remember(scriptKey) { JsScriptType.fromKey(scriptKey) }
    // Starting from scriptType != null hides the WebView from the first composition, so the page
    // cannot begin loading before the script arrives.
    var isWaitingForScript by remember { mutableStateOf(scriptType != null) }

    // 启动等待
    LaunchedEffect(scriptType) {
        if (scriptType == null) return@LaunchedEffect

        // The effect restarts when scriptType changes, so both flags are reset before each new
        // wait.
        isWaitingForScript = true
        scriptError = false

        // Suspends until the view model answers; a null result counts as failure or timeout.
        val content = viewModel.waitForScript(scriptType)

        scriptContent = content
        // Waiting ends on both outcomes, so on failure the WebView still loads, with a null
        // documentStartScript.
        isWaitingForScript = false
        if (content == null) {
            scriptError = true
            LogUtils.w("WebScreen", "脚本加载失败或超时: ${scriptType.key}")
        } else {
            LogUtils.d("WebScreen", "脚本加载成功: ${scriptType.key}, 长度=${content.length}")
        }
    }

    // 代理生效
    RememberedEffect(proxyConfig) {
        // The proxy setting is applied through the application context, keyed on proxyConfig; a
        // null config is passed through too.
        WebProxyConfig.applyProxy(getAppContext(), proxyConfig)
    }

    DisposableEffect(isDebugEnabled) {
        onDispose {
            // The captured isDebugEnabled is reported, so a change of that key also disposes the
            // effect with the previous value.
            viewModel.onScreenDisposed(isDebugEnabled)
        }
    }

    // Keyed on progress, so each new value cancels a pending delay. With transparentDelay 500,
    // progress 1.0 waits 500 ms before marking the page loaded. If progress drops to 0.4 first,
    // the wait is cancelled and the flag set false.
    LaunchedEffect(webViewControl.progress) {
        if (webViewControl.progress >= 1.0f && !isPageLoaded.value) {
            val config = topAppBarConfig
            if (config != null && config.enableTransparentOnLoad && config.transparentDelay > 0) {
                delay(config.transparentDelay)
            }
            isPageLoaded.value = true
        } else if (webViewControl.progress < 1.0f) {
            isPageLoaded.value = false
        }
    }
    val isEnableTransparent = topAppBarConfig?.enableTransparentOnLoad == true
    // 300 ms is used when no config is given.
    val animationDuration = topAppBarConfig?.transparentAnimationDuration ?: 300
    val topAppBarAlpha by animateFloatAsState(
        targetValue = if (isPageLoaded.value && isEnableTransparent) {
            topAppBarConfig?.transparentAlpha ?: 1.0f
        } else {
            1.0f
        },
        animationSpec = tween(durationMillis = animationDuration),
        label = "topAppBarAlpha",
    )

    // BottomSheet 状态
    val bottomSheetValueState = remember { mutableStateOf(SheetValue.PartiallyExpanded) }
    // confirmValueChange copies each target value into bottomSheetValueState and always returns
    // true, so no change is vetoed. The toggle button reads the sheet state itself to choose
    // between expanding and collapsing.
    val sheetState = rememberStandardBottomSheetState(
        initialValue = bottomSheetValueState.value,
        confirmValueChange = {
            bottomSheetValueState.value = it
            true
        },
        skipHiddenState = false,
    )
    // Wraps the same sheetState that the toggle and the inject callback drive.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldState(sheetState)

    // The scaffold's default background is shown only when no background image is configured,
    // including when there is no config.
    val isDefaultBackground = topAppBarConfig?.backgroundImage == null
    val bottomSheetShape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)

    // 使用自定义的 WebViewBottomSheet
    PageBottomSheetScaffold(
        sheetContent = {
            WebViewBottomSheet(
                webViewControl = webViewControl,
                onInject = {
                    coroutineScope.launch {
                        // With a peek height of 0, partial expansion leaves the sheet out of view
                        // after injecting.
                        sheetState.partialExpand()
                    }
                },
            )
        },
        modifier = modifier,
        showBackground = isDefaultBackground,
        scaffoldState = bottomSheetScaffoldState,
        sheetPeekHeight = 0.dp,
        sheetShape = bottomSheetShape,
        sheetShadowElevation = 8.dp,
        sheetDragHandle = null,
        sheetSwipeEnabled = false,
        topBar = {
            WebTopAppBar(
                title = titleState.value,
                config = topAppBarConfig,
                alpha = topAppBarAlpha,
                refreshLabel = refreshLabel,
                onBack = navigateBack,
                onRefresh = { webViewControl.reload() },
                onToggleSheet = {
                    coroutineScope.launch {
                        // Collapses when fully expanded; from any other value, including hidden,
                        // it expands.
                        if (sheetState.currentValue == SheetValue.Expanded) {
                            sheetState.partialExpand()
                        } else {
                            sheetState.expand()
                        }
                    }
                },
            )
        },
    ) { paddingValues ->
        // The page waits for the script, which is injected at document start when it loads.
        if (!isWaitingForScript) WebView(
            url = url,
            control = webViewControl,
            modifier = if (isTopBarVisible) Modifier.padding(paddingValues) else Modifier,
            proxyConfig = proxyConfig,
            documentStartScript = scriptContent,
            onTagChange = {
                if (title.isNullOrEmpty()) {
                    // A null tag becomes an empty title.
                    titleState.value = it.orEmpty()
                }
            },
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun WebScreenPreview() {
    NiaTheme {
        // No top bar config, so the bar stays fully opaque.
        WebScreen(url = "https://web.example")
    }
}

@Preview(name = "自定义颜色", showBackground = true)
@Composable
private fun WebScreenWithCustomColorsPreview() {
    NiaTheme {
        WebScreen(
            url = "https://web.example",
            topAppBarConfig = WebTopAppBarConfig(),
        )
    }
}

@Preview(name = "带透明效果", showBackground = true)
@Composable
private fun WebScreenWithTransparentPreview() {
    NiaTheme {
        // Transparency is enabled with the config's remaining default values.
        WebScreen(
            url = "https://web.example",
            topAppBarConfig = WebTopAppBarConfig(enableTransparentOnLoad = true),
        )
    }
}

// 底部面板：点击按钮手动注入脚本
@Composable
internal fun WebViewBottomSheet(
    webViewControl: WebViewControl,
    onInject: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The 64 dp row sits above the navigation bar inset, and its single button fills the width
    // through weight.
    Row(
        modifier = modifier
            .navigationBarsPadding()
            .height(64.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Injection runs first, then onInject collapses the sheet; the icon tint shows injectState
        // as primary when set and onSurface otherwise.
        BottomSheetButton(
            onClick = {
                webViewControl.inject()
                onInject()
            },
            icon = {
                Icon(
                    painter = painterResource(id = com.ld.acc.core.R.drawable.ic_debug),
                    contentDescription = "调试注入",
                    tint = if (webViewControl.injectState) {
                        MaterialTheme.colorScheme.primary
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    }
                )
            },
            modifier = Modifier.weight(1f),
        )
    }
}

@Composable
internal fun BottomSheetButton(
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Square, flat and surface-coloured at every elevation state, so the button blends into the
    // sheet.
    Button(
        modifier = modifier.fillMaxHeight(),
        onClick = onClick,
        shape = RoundedCornerShape(0.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            hoveredElevation = 0.dp
        ),
        contentPadding = PaddingValues(horizontal = 28.dp, vertical = 18.dp),
        content = { icon() },
    )
}
