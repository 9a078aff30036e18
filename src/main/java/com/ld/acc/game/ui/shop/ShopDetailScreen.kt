/*
 * Shows a shop detail page in a WebView, with an optional native top bar that shows the page title
 * and a reload button, and a progress bar while a page loads. The view model builds the start URL
 * from the given address, the current token and the entry source. Back presses from the system and
 * from the top bar share one handler, which goes to the WebView control first. Two effects collect
 * view-model event streams: real-name results are sent into the page as script, and bind-phone
 * changes reload the page with a newly built URL.
 */
package com.ld.acc.game.ui.shop

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScaffoldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.core.analytics.page.PageTracking
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.widget.WebView
import com.ld.acc.core.widget.WebViewControl
import com.ld.acc.core.widget.rememberWebViewControl
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.theme.colorSchemeExtend
import org.json.JSONObject

/**
 * 商城详情 WebView 页面。
 * @param shopDetailUrl 商城详情页 URL
 * @param useNativeTopBar 是否显示原生顶部栏
 */
@Composable
fun ShopDetailScreen(
    shopDetailUrl: String,
    useNativeTopBar: Boolean = false,
    entrySource: Int? = null,
    modifier: Modifier = Modifier,
    viewModel: ShopDetailViewModel = hiltViewModel(),
) {
    // Tracking runs only outside inspection mode, so Compose previews report no page enter or
    // exit.
    if (!LocalInspectionMode.current) {
        PageTracking("qukeba", autoReportEnterExit = true)
    }
    // Filled by the page through onTagChange; a null title becomes an empty string.
    var currentTitle by remember { mutableStateOf("") }
    val refreshContentDescription = stringResource(R.string.webview_refresh)

    val webViewControl = rememberWebViewControl()

    // The lambda is remembered so BackHandler and the top bar's back button share one instance,
    // and it is rebuilt only when the control or view model changes. The control is given
    // viewModel::navigateBack as its callback.
    val handleBack = remember(webViewControl, viewModel) {
        {
            webViewControl.handleBack(viewModel::navigateBack)
        }
    }

    BackHandler(onBack = handleBack)
    // This is keyed only on shopDetailUrl, so a new entrySource alone does not rebuild it. The
    // token is read once here, and a later token change reaches the page only through the reload
    // in the bind-phone effect.
    val targetUrl = remember(shopDetailUrl) {
        viewModel.shopDetailUrlWithCurrentToken(shopDetailUrl, entrySource)
    }

    // The collector runs while the control stays the same. Any payload that arrives before the
    // page has loaded, or after a load error, is dropped here and not kept for later.
    LaunchedEffect(webViewControl) {
        viewModel.realNameAuthEvents.collect { payload ->
            if (webViewControl.isPageLoaded && webViewControl.error == null) {
                webViewControl.evaluateJavascript(payload.toNotifyRealnameInfoScript())
            }
        }
    }

    // The URL is built again for each event so the current token is used, not the remembered
    // targetUrl. The effect is keyed on shopDetailUrl too, so it restarts when the address
    // changes.
    LaunchedEffect(webViewControl, shopDetailUrl) {
        viewModel.modifyBindPhoneEvents.collect {
            if (webViewControl.isPageLoaded && webViewControl.error == null) {
                webViewControl.loadUrl(viewModel.shopDetailUrlWithCurrentToken(shopDetailUrl, entrySource))
            }
        }
    }

    PageScaffold(
        modifier = modifier,
        containerColor = MaterialTheme.colorSchemeExtend.shopBg,
        statusBarDarkIcons = true,
        topBar = {
            if (useNativeTopBar) {
                LdTopAppBarWithBack(
                    title = currentTitle,
                    onNavigateBack = handleBack,
                    actions = {
                        IconButton(onClick = { webViewControl.reload() }) {
                            Icon(
                                painter = painterResource(R.drawable.ic_refresh),
                                contentDescription = refreshContentDescription,
                                tint = MaterialTheme.colorScheme.onSurface,
                            )
                        }
                    },
                )
            }
        },
        contentWindowInsets = ScaffoldDefaults.contentWindowInsets,
    ) { paddingValues ->
        Box(modifier = Modifier.fillMaxSize().padding(paddingValues)) {
            // A redirect is applied inside the current page by assigning window.location.href, not
            // through loadUrl. The empty errorContent means a load error shows no error view.
            WebView(
                url = targetUrl,
                control = webViewControl,
                modifier = Modifier.fillMaxSize(),
                onTagChange = { title -> currentTitle = title ?: "" },
                onUrlChange = { redirectUrl ->
                    LogUtils.i("ShopDetailScreen", redirectUrl)
                    // 以 JSON 字符串字面量写入地址，避免地址中的引号破坏脚本
                    webViewControl.evaluateJavascript("window.location.href = ${JSONObject.quote(redirectUrl)};")
                },
                cacheMode = 2,
                errorContent = { _, _ -> },
            )
            // 加载进度条（仅在页面加载中显示，加载完成后隐藏）
            AnimatedVisibility(
                visible = webViewControl.progress > 0f && webViewControl.progress < 1f,
            ) {
                // The progress lambda reads the value at draw time. An empty drawStopIndicator
                // draws no end marker.
                LinearProgressIndicator(
                    progress = { webViewControl.progress },
                    modifier = Modifier.fillMaxWidth(),
                    color = MaterialTheme.colorScheme.primary,
                    trackColor = MaterialTheme.colorScheme.surfaceVariant,
                    drawStopIndicator = {},
                )
            }
        }
    }
}
