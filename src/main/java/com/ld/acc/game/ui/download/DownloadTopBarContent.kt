/*
 * Builds the download screen's top bar in two ways: a composable that reads the UI state snapshot,
 * keeps callbacks for toggling delete mode and navigating back that are rebuilt only when the view
 * model changes, and hands them with the pager state and scope to DownloadTopBar; and a class
 * that, once built with a state, pager and scope, renders a centered tab bar when invoked as a
 * composable. In the class, tab taps launch a coroutine on the given scope to animate the pager,
 * so the selected tab drives the visible page.
 */
package com.ld.acc.game.ui.download

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.ld.acc.ui.component.TabBar
import com.ld.acc.ui.component.TabBarDefaults
import com.ld.acc.ui.component.maxWidthFraction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 顶部导航栏内容
 */
@Composable
fun DownloadTopBarContent(
    viewModel: DownloadViewModel,
    pagerState: PagerState,
    scope: CoroutineScope,
    uiState: State<DownloadUiState>
) {
    val state = uiState.value

    // 使用remember保存lambda函数引用，避免每次重组时创建新对象
    val onToggleDeleteMode = remember(viewModel) { viewModel::toggleDeleteMode }
    // The explicit type argument makes the stored value a () -> Unit, discarding whatever
    // navigateBack returns.
    val onNavigateBack = remember<() -> Unit>(viewModel) {
        { viewModel.navigator.navigateBack() }
    }

    DownloadTopBar(state, pagerState, scope, onToggleDeleteMode, onNavigateBack)
}

internal class DownloadTopBarContent (
    private val uiState: DownloadUiState,
    private val pagerState: PagerState,
    private val scope: CoroutineScope,
){
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // Tab titles pass through unchanged via a remembered identity lambda, and the
            // tab-selected callback is rebuilt only when scope or pagerState changes.
            TabBar(
                tabs = uiState.tabTitles,
                title = remember<(String) -> String> { { it } },
                pagerState = pagerState,
                modifier = Modifier.maxWidthFraction(
                    fraction = 0.8f
                ),
                containerColor = Color.Transparent,
                selectedContentColor = MaterialTheme.colorScheme.onBackground,
                unselectedContentColor = MaterialTheme.colorScheme.onSurface.copy(0.6f),
                layout = TabBarDefaults.compactLayout().copy(
                    textStyle = MaterialTheme.typography.bodyLarge,
                ),
                onTabSelected = remember<(Int) -> Unit>(scope, pagerState) {
                    { index ->
                        // Moves the pager to the selected tab
                        scope.launch { pagerState.animateScrollToPage(index) }
                    }
                },
            )
        }
    }
}
