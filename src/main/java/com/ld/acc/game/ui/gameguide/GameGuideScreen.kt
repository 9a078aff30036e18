/*
 * Shows a game guide screen for one game. It asks the view model to load the guide for the given
 * id and name, collects the view model's UI state, and turns success and error messages into short
 * and long toasts, clearing each one after it is shown. The top bar and the page content share one
 * pager state, and its page count follows the tab list in the state. The list composables below
 * draw download guides, FAQ entries and group details. Each one draws nothing while its data is
 * null; otherwise it records a page-tracking event and wraps its body in a traced block under the
 * same label.
 */
package com.ld.acc.game.ui.gameguide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.base.webview.LocalWebViewCompose
import com.ld.acc.core.analytics.page.PageTracking
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.data.module.DownloadGuide
import com.ld.acc.core.data.module.FagConfig
import com.ld.acc.core.data.module.GroupConfig
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.monitor.MonitorTraced

@Composable
fun GameGuideScreen(
    gameId: Long,
    gameName: String,
    modifier: Modifier = Modifier,
    model: GameGuideViewModel = hiltViewModel(),
) {
    // The State object itself is handed to the top bar and the pager so they read it themselves,
    // while state is the delegated current value used in this function.
    val uiState = model.uiState.collectAsState()
    val state by uiState
    val scope = rememberCoroutineScope()

    // 处理成功消息显示
    RememberedEffect(state.successMessage) {
        state.successMessage?.let { message ->
            ToastUtils.showShortToast(message)
            // Clearing the message in the view model stops it from being toasted again; while it
            // is null the let block is skipped.
            model.clearSuccessMessage()
        }
    }

    // 处理错误显示
    RememberedEffect(state.errorMessage) {
        state.errorMessage?.let { error ->
            ToastUtils.showLongToast(error)
            model.clearErrorMessage()
        }
    }

    // pageCount is a lambda, so the pager reads tabItems.size again as tabs are added or removed;
    // an empty list gives zero pages.
    val pagerState = rememberPagerState(pageCount = { state.tabItems.size })

    // Keyed on both arguments, so a change to either the id or the name triggers a new load.
    RememberedEffect(gameId, gameName) {
        model.loadGameGuide(gameId, gameName)
    }

    PageScaffold(
        containerColor = MaterialTheme.colorScheme.background,
        showTopBar = true,
        topBar = {
            GameGuideTopBarContent(
                viewModel = model,
                pagerState = pagerState,
                scope = scope,
                uiState = uiState
            )
        },
    ) { contentPadding ->
        Column(
            modifier = modifier
                .fillMaxSize()
                .padding(contentPadding)
                .consumeWindowInsets(contentPadding)
        ) {
            // Nothing below the top bar is drawn until the game guide is loaded.
            state.gameGuide?.apply {
                Column(modifier = Modifier.fillMaxSize()) {
                    // The pager follows tabItems: the download guide page is there only when the
                    // guide has one.
                    GameGuidePagerContent(pagerState, model, uiState)
                }
            }
        }
    }
}

@Composable
internal fun DownloadGuideContent(
    navigator: AppNavigator,
    list: List<DownloadGuide>?,
    onClickDownloadGuide: (DownloadGuide) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A null list draws nothing and records no page event, but an empty list still records the
    // event and draws an empty column.
    if (list != null) {
        PageTracking("DownloadGuide")
        MonitorTraced("DownloadGuide") {
            // No item key is given, so rows are matched by their position in the list.
            LazyColumn(modifier = modifier) {
                items(list) { guide ->
                    DownloadGuideContentItem(navigator, guide, onClickDownloadGuide)
                }
            }
        }
    }
}

@Composable
internal fun DownloadGuideContentItem(
    navigator: AppNavigator,
    downloadGuide: DownloadGuide,
    onClickDownloadGuide: (DownloadGuide) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // explain is placed into an HTML string after a coloured label, so any markup it holds is
        // drawn as markup by the web view.
        LocalWebViewCompose(
            "<span style=\"color: #16D998;\">下载方式: </span>${downloadGuide.explain}",
            navigator
        )
        // The whole DownloadGuide is passed to the click callback. An empty title falls back to a
        // fixed label instead of leaving the button blank.
        NiaButton(
            onClick = { onClickDownloadGuide(downloadGuide) },
            modifier = Modifier
                .height(44.dp)
                .fillMaxWidth(),
            shape = LDRoundedParallelogramShape,
            colors = ButtonDefaults.buttonColors().copy(
                containerColor = MaterialTheme.colorScheme.primary,
                contentColor = MaterialTheme.colorScheme.inverseOnSurface,
            ),
            content = {
                val title = downloadGuide.title
                AutoSizeText(
                    text = if (title.isEmpty()) "点击下载" else title,
                    style = MaterialTheme.typography.bodyLarge,
                )
            },
        )
    }
}

@Composable
internal fun FaqContent(
    navigator: AppNavigator,
    list: List<FagConfig>?,
    modifier: Modifier = Modifier,
) {
    if (list != null) {
        PageTracking("FAQ")
        MonitorTraced("FAQ") {
            LazyColumn(modifier = modifier) {
                items(list) { config ->
                    FaqContentItem(navigator, config)
                }
            }
        }
    }
}

@Composable
fun FaqContentItem(
    appNavigator: AppNavigator,
    fagConfig: FagConfig,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = fagConfig.title,
            color = MaterialTheme.colorScheme.onBackground,
            style = MaterialTheme.typography.titleMedium,
        )
        // The title is plain text, but content is drawn as HTML, with navigator passed in as well.
        LocalWebViewCompose(fagConfig.content, appNavigator)
    }
}

@Composable
internal fun GroupCommunicationContent(
    navigator: AppNavigator,
    config: GroupConfig?,
    onJumpQQGroup: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The null rule here matches the download and FAQ lists. The body is built by calling
    // groupCommunicationContentBody, and its result is passed in as the traced content.
    if (config != null) {
        PageTracking("GroupChat")
        // The group description, its QR code and a join button that hands groupLink to the handler.
        MonitorTraced("GroupChat", content = groupCommunicationContentBody(config, navigator, modifier, onJumpQQGroup))
    }
}
