package com.ld.acc.game.ui.gameguide

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.TabBar
import com.ld.acc.ui.component.TabBarDefaults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * GameGuideScreen的顶部栏
 */
@Composable
internal fun GameGuideTopBarContent(
    viewModel: GameGuideViewModel,
    pagerState: PagerState,
    scope: CoroutineScope,
    uiState: State<GameGuideUiState>
) {
    // 使用LdTopAppBarWithBack组件
    LdTopAppBarWithBack(
        title = {
            // 标题区域 - 使用TabBar组件
            val gameGuide = uiState.value.gameGuide
            if (gameGuide != null) {
                // GameGuide存在时显示标签栏
                TabBar(
                    tabs = uiState.value.tabItems,
                    title = remember<(String) -> String> { { it } },
                    pagerState = pagerState,
                    modifier = Modifier.padding(end = 48.dp),
                    containerColor = Color.Transparent,
                    indicatorColor = MaterialTheme.colorScheme.onBackground,
                    unselectedContentColor = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    onTabSelected = remember<(Int) -> Unit>(scope, pagerState) {
                        { index -> scope.launch { pagerState.animateScrollToPage(index) } }
                    },
                    layout = TabBarDefaults.compactLayout().copy(
                        textStyle = MaterialTheme.typography.bodyLarge,
                        centered = true
                    )
                )
            }
        },
        onNavigateBack = remember<() -> Unit>(viewModel) { { viewModel.navigator.navigateBack() } }
    )
}
