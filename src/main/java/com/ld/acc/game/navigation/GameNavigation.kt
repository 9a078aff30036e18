package com.ld.acc.game.navigation

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavDeepLinkDslBuilder
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.navDeepLink
import androidx.navigation.toRoute
import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.data.module.TutorialType
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.navigation.deepLinksOf
import com.ld.acc.core.navigation.navigateSafely
import com.ld.acc.core.sdk.accelerator.model.HttpProxyInfo
import com.ld.acc.core.widget.WebProxyConfig
import com.ld.acc.game.ui.web.WebScreen
import com.ld.acc.game.ui.web.WebScreenViewModel
import com.ld.acc.game.ui.web.WebTopAppBarConfig

/**
 * 首页 Tab 页面：游戏、商城
 */
fun NavGraphBuilder.gameSection(navController: NavHostController) {
    composable<GameRoute>(content = gameScreenContent)
    composable<ShopRoute>(content = shopContent)
}

/**
 * 游戏相关的其他页面：详情、搜索、更多、下载指南、教程列表、文章详情、下载管理、商品详情、网页与外部浏览器
 */
fun NavGraphBuilder.gameOtherSection(
    navController: NavHostController,
    userStateReader: UserStateReader,
    appNavigator: AppNavigator,
) {
    composable<GameDetailRoute>(deepLinks = deepLinksOf<GameDetailRoute>()) { gameDetailContent(it) }
    composable<SearchRoute>(deepLinks = deepLinksOf<SearchRoute>()) { searchContent(it) }
    composable<GameMoreRoute>(deepLinks = deepLinksOf<GameMoreRoute>()) { gameMoreContent(it) }
    composable<GameGuideRoute>(content = gameGuideContent)
    composable<TutorialListRoute>(deepLinks = deepLinksOf<TutorialListRoute>()) { tutorialListContent(it) }
    composable<ArticleDetailRoute>(deepLinks = deepLinksOf<ArticleDetailRoute>()) { articleDetailContent(it) }
    composable<DownloadRoute>(deepLinks = deepLinksOf<DownloadRoute>()) { downloadContent(it) }
    composable<ShopDetailRoute>(content = shopDetailContent)
    composable<WebRoute>(
        deepLinks = listOf(
            navDeepLink { webDeepLinkUrl() },
            navDeepLink { webDeepLinkProxyPort() },
            navDeepLink { webDeepLinkPortAuth() },
            navDeepLink { webDeepLinkScriptRule() },
            navDeepLink { webDeepLinkPortScriptRule() },
            navDeepLink { webDeepLinkPortAuthScriptRule() },
            navDeepLink { webDeepLinkProxyNode() },
            navDeepLink { webDeepLinkNodeScriptRule() },
            navDeepLink { webDeepLinkFullProxy() },
        )
    ) { backStackEntry ->
        val route = backStackEntry.toRoute<WebRoute>()
        val viewModel: WebScreenViewModel = hiltViewModel()
        // proxyNode without a port: the accelerator starts its local HTTP proxy first and the page
        // gets its port and credentials.
        val startsProxy = route.proxyPort == null && route.proxyNode != null
        val startedProxy by produceState<Result<HttpProxyInfo>?>(null, startsProxy) {
            if (startsProxy) value = viewModel.httpProxyStart.await()
        }
        // A proxy port means the page goes through the local HTTP proxy, which stops when the
        // page closes.
        val proxyConfig = route.proxyPort?.let { WebProxyConfig(it, route.proxyUsername, route.proxyPassword) }
            ?: startedProxy?.getOrNull()?.let { WebProxyConfig(it.port, it.username, it.password) }
        // Only navigateToWebWithConfig sets the colours and the transparency; plain pages keep the
        // default bar.
        val topAppBarConfig = if (
            route.backgroundColor != null || route.backgroundImage != null ||
            route.contentColor != null || route.enableTransparentOnLoad
        ) {
            WebTopAppBarConfig(
                backgroundColor = route.backgroundColor,
                backgroundImage = route.backgroundImage,
                contentColor = route.contentColor,
                enableTransparentOnLoad = route.enableTransparentOnLoad,
                transparentAnimationDuration = route.transparentAnimationDuration,
                transparentDelay = route.transparentDelay,
                transparentAlpha = route.transparentAlpha,
            )
        } else {
            null
        }
        // The page opens once the proxy has started (or failed to).
        if (!startsProxy || startedProxy != null) WebScreen(
            url = route.url,
            title = route.title,
            topAppBarConfig = topAppBarConfig,
            proxyConfig = proxyConfig,
            scriptKey = route.scriptRule,
            isDebugEnabled = proxyConfig != null,
            viewModel = viewModel,
        )
    }
    composable<ExternalBrowserRoute>(deepLinks = deepLinksOf<ExternalBrowserRoute>()) { backStackEntry ->
        val route = backStackEntry.toRoute<ExternalBrowserRoute>()
        LaunchedEffect(route) {
            openExternalRoute(route, navController, appNavigator)
        }
    }
}

/**
 * 外部浏览器打开：先移除本页，再交给系统浏览器（无法打开时回退到应用内网页）
 */
internal fun openExternalRoute(
    route: ExternalBrowserRoute,
    navController: NavHostController,
    appNavigator: AppNavigator,
) {
    navController.popBackStack()
    appNavigator.navigateToWeb(url = route.url, openExternal = true)
}

fun NavDeepLinkDslBuilder.webDeepLinkUrl() {
    uriPattern = "ldboost://webview?url={url}"
}

fun NavDeepLinkDslBuilder.webDeepLinkProxyPort() {
    uriPattern = "ldboost://webview?url={url}&proxyPort={proxyPort}"
}

fun NavDeepLinkDslBuilder.webDeepLinkPortAuth() {
    uriPattern = "ldboost://webview?url={url}&proxyPort={proxyPort}&proxyUsername={proxyUsername}&proxyPassword={proxyPassword}"
}

fun NavDeepLinkDslBuilder.webDeepLinkScriptRule() {
    uriPattern = "ldboost://webview?url={url}&scriptRule={scriptRule}"
}

fun NavDeepLinkDslBuilder.webDeepLinkPortScriptRule() {
    uriPattern = "ldboost://webview?url={url}&proxyPort={proxyPort}&scriptRule={scriptRule}"
}

fun NavDeepLinkDslBuilder.webDeepLinkPortAuthScriptRule() {
    uriPattern =
        "ldboost://webview?url={url}&proxyPort={proxyPort}&proxyUsername={proxyUsername}&proxyPassword={proxyPassword}&scriptRule={scriptRule}"
}

fun NavDeepLinkDslBuilder.webDeepLinkProxyNode() {
    uriPattern = "ldboost://webview?url={url}&proxyNode={proxyNode}"
}

fun NavDeepLinkDslBuilder.webDeepLinkNodeScriptRule() {
    uriPattern = "ldboost://webview?url={url}&proxyNode={proxyNode}&scriptRule={scriptRule}"
}

fun NavDeepLinkDslBuilder.webDeepLinkFullProxy() {
    uriPattern =
        "ldboost://webview?url={url}&proxyPort={proxyPort}&proxyUsername={proxyUsername}&proxyPassword={proxyPassword}&proxyNode={proxyNode}"
}

fun NavController.navigateToGameDetail(
    gameId: Long,
    recommModuleId: String? = null,
    recommModuleName: String? = null,
    navOptions: NavOptions? = null,
) {
    navigateSafely(GameDetailRoute(gameId, recommModuleId, recommModuleName), navOptions)
}

fun NavController.navigateToSearch(
    source: String?,
    initialHint: String? = null,
    navOptions: NavOptions? = null,
) {
    navigateSafely(SearchRoute(source, initialHint), navOptions)
}

fun NavController.navigateToGameMore(
    id: Long,
    title: String,
    subId: Long? = null,
    navOptions: NavOptions? = null,
) {
    navigateSafely(GameMoreRoute(id, title, subId), navOptions)
}

fun NavController.navigateToGameGuide(
    gameId: Long,
    gameName: String,
    navOptions: NavOptions? = null,
) {
    navigateSafely(GameGuideRoute(gameId, gameName), navOptions)
}

fun NavController.navigateToTutorialList(
    gameId: Long,
    tutorialType: TutorialType,
    navOptions: NavOptions? = null,
) {
    navigateSafely(TutorialListRoute(gameId, tutorialType.key), navOptions)
}

fun NavController.navigateToArticleDetail(
    articleId: Long,
    navOptions: NavOptions? = null,
) {
    navigateSafely(ArticleDetailRoute(articleId), navOptions)
}

fun NavController.navigateToDownload(navOptions: NavOptions? = null) {
    navigateSafely(DownloadRoute, navOptions)
}

fun NavController.navigateToShopDetail(
    shopDetailUrl: String,
    useNativeTopBar: Boolean = false,
    entrySource: Int? = null,
    navOptions: NavOptions? = null,
) {
    navigateSafely(ShopDetailRoute(shopDetailUrl, useNativeTopBar, entrySource), navOptions)
}

fun NavController.navigateToWeb(
    url: String,
    title: String? = null,
    enableJSBridge: Boolean = true,
    navOptions: NavOptions? = null,
) {
    navigateSafely(WebRoute(url = url, title = title, enableJSBridge = enableJSBridge), navOptions)
}

fun NavController.navigateToWebWithConfig(
    url: String,
    title: String? = null,
    enableJSBridge: Boolean = true,
    backgroundColor: Int? = null,
    backgroundImage: Int? = null,
    contentColor: Int? = null,
    enableTransparentOnLoad: Boolean = false,
    transparentAnimationDuration: Int = 300,
    transparentDelay: Long = 0,
    transparentAlpha: Float = 0f,
    navOptions: NavOptions? = null,
) {
    navigateSafely(
        WebRoute(
            url = url,
            title = title,
            enableJSBridge = enableJSBridge,
            backgroundColor = backgroundColor,
            backgroundImage = backgroundImage,
            contentColor = contentColor,
            enableTransparentOnLoad = enableTransparentOnLoad,
            transparentAnimationDuration = transparentAnimationDuration,
            transparentDelay = transparentDelay,
            transparentAlpha = transparentAlpha,
        ),
        navOptions,
    )
}
