/*
 * Shows the shop page as a WebView under a status-bar-padded scaffold, or only a loading skeleton
 * while isInspect is true. The key(state) block discards and rebuilds its contents whenever the
 * page state changes, giving a freshly remembered WebViewControl and restarting the effects bound
 * to it. The control links the pieces: the back handler reads its history and back mode, and two
 * event flows push JavaScript completion callbacks through it. Its loaded, error and progress
 * values choose the skeleton and progress overlays stacked above the page.
 */
package com.ld.acc.game.ui.shop

import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.ui.Modifier
import com.ld.acc.core.navigation.AppMessage
import com.ld.acc.core.widget.WebBackMode
import com.ld.acc.core.widget.WebView
import com.ld.acc.core.widget.WebViewControl
import com.ld.acc.core.widget.rememberWebViewControl
import com.ld.acc.ui.component.LocalHomeBottomBarHeigh
import com.ld.acc.ui.component.LocalIsActiveTab
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.theme.colorSchemeExtend
import kotlinx.coroutines.flow.collectLatest

@Composable
internal fun ShopContent(
    modifier: Modifier,
    state: ShopPageState,
    isInspect: Boolean,
    realNameAuthEvents: kotlinx.coroutines.flow.Flow<AppMessage.RealNameAuthSucceeded>,
    modifyBindPhoneEvents: kotlinx.coroutines.flow.Flow<AppMessage.ModifyBindPhoneSucceeded>,
    onReloadShopUrl: (WebViewControl) -> Unit,
    navigateToWeb: (String) -> Unit,
    onBridgeLoginRequested: () -> Unit,
    onBridgeLoginFinished: (Boolean) -> Unit,
    onHomeBottomBarVisibleRequested: (Boolean) -> Boolean,
) {
    // 使用主题适配的商城背景色
    PageScaffold(
        modifier = modifier.statusBarsPadding(),
        containerColor = MaterialTheme.colorSchemeExtend.shopStatusBar,
        statusBarDarkIcons = true,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { innerPadding ->
        Box(modifier = Modifier.fillMaxSize().padding(innerPadding)) {
            // 以页面状态为 key，状态变化时重建内容
            key(state) {
                // Inspect mode shows only the skeleton; the else branch is the only place the
                // control, back handler, collectors and WebView are created.
                if (isInspect) {
                    ShopScreenSkeleton(modifier = Modifier.fillMaxSize())
                } else {
                    val webViewControl = rememberWebViewControl(mode = WebBackMode.BACK_OR_CLOSE)
                    val isCurrentTab = LocalIsActiveTab.current
                    // Because && binds tighter than ||, interception happens on the active tab
                    // when either there is history in BACK_OR_CLOSE mode or the mode is CALLBACK.
                    // An inactive tab never intercepts.
                    val shouldHandleBack = isCurrentTab && (webViewControl.canGoBack && webViewControl.backConfig.mode == WebBackMode.BACK_OR_CLOSE || webViewControl.backConfig.mode == WebBackMode.CALLBACK)

                    BackHandler(
                        enabled = shouldHandleBack,
                        onBack = { webViewControl.handleBack {} }
                    )

                    // The effect is keyed on the control, so it restarts only when a state change
                    // recreates it. Each real-name auth success notifies the loaded page once.
                    LaunchedEffect(webViewControl) {
                        realNameAuthEvents.collectLatest {
                            webViewControl.evaluateJavascript("javascript:window.onRealNameAuthComplete()")
                        }
                    }

                    LaunchedEffect(webViewControl) {
                        modifyBindPhoneEvents.collectLatest {
                            webViewControl.evaluateJavascript("javascript:window.onModifyBindPhoneComplete()")
                            // The completion callback is evaluated first, then the reload is
                            // requested with the same control. collectLatest cancels an unfinished
                            // run of this block if a newer event arrives.
                            onReloadShopUrl(webViewControl)
                        }
                    }

                    val targetUrl = state.url
                    // 商城强制启用桥接注入，并传入底部导航栏高度
                    val homeBottomBarHeight = LocalHomeBottomBarHeigh.current
                    WebView(
                        url = targetUrl,
                        modifier = Modifier.fillMaxSize(),
                        control = webViewControl,
                        onUrlChange = { redirectUrl -> navigateToWeb(redirectUrl) },
                        cacheMode = 2,
                        hybridEnabled = true,
                        bottomInset = homeBottomBarHeight,
                        onBridgeAction = onBridgeLoginRequested,
                        onBridgeBoolean = onBridgeLoginFinished,
                        errorContent = { _, _ -> },
                        onBackPredicate = onHomeBottomBarVisibleRequested,
                    )

                    // 骨架遮罩绘制在 WebView 之上
                    if (!webViewControl.isPageLoaded && webViewControl.error == null) {
                        // Once error is set, the skeleton is dropped even if the page never
                        // loaded, and the empty errorContent lambda adds nothing in its place.
                        ShopScreenSkeleton(modifier = Modifier.fillMaxSize())
                    }

                    // 进度条绘制在最上层
                    AnimatedVisibility(
                        visible = webViewControl.progress > 0f && webViewControl.progress < 1f,
                    ) {
                        // ShopProgressBarContent returns a lambda that is invoked with this
                        // AnimatedVisibilityScope. It is visible only for progress strictly
                        // between 0 and 1, so 0.4 shows it while 1.0 hides it.
                        ShopProgressBarContent(webViewControl).invoke(this)
                    }
                }
            }
        }
    }
}
