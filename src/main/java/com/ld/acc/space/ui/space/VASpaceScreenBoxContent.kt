/*
 * Supplies the content of the space screen's Box as a class that is itself a composable lambda
 * over BoxScope, with every object it needs passed in through its constructor. It draws a
 * full-size Box on a fixed light background and puts a pull-to-refresh container inside it.
 * Pulling, retrying and the empty-state action each call refreshData(context) on the view model.
 * The refreshing flag and the content's data are both read from uiState on each recomposition.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package com.ld.acc.space.ui.space

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.MultiplePermissionsState
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.component.RefreshableContentV2

/**
 * VASpaceScreen 空状态提示文本常量
 */
private const val EMPTY_STATE_PROMPT = "您还没有添加游戏到星河盒子哦~"

/**
 * VASpaceScreen 根 Box 的背景色常量
 */
private val TopContainerBgColor = Color(0xFFF4F6FA)

/**
 * VASpaceScreen 屏幕 Box 内容区 Composable。
 * 不持有额外状态；所需对象由 VASpaceScreen 传入。
 */
@Suppress("FunctionNaming")
internal class VASpaceScreenBoxContent(
    private val modifier: Modifier,
    private val multiplePermissionsState: MultiplePermissionsState,
    private val viewModel: VASpaceViewModel,
    private val context: android.content.Context,
    private val uiState: State<VASpaceUiState>,
    private val gameServiceViewModel: com.ld.acc.base.ui.GameServiceSelectionViewModel,
) : @Composable (BoxScope) -> Unit {

    // Reads uiState.value inside the composition, so each new value from the State recomposes this
    // call and updates both the refresh indicator and the content.
    @Composable
    override fun invoke(boxScope: BoxScope) {

        Box(
            modifier = this@VASpaceScreenBoxContent.modifier
                .fillMaxSize()
                .background(TopContainerBgColor),
        ) {
            val internalViewModel = viewModel
            val internalUiState = uiState
            val internalPermissionsState = multiplePermissionsState

            // The loading state is fixed at Success, so this call never passes a loading or error
            // state; pull-to-refresh is turned on only when allPermissionsGranted is true, and the
            // indicator shows while uiState reports isRefreshing.
            RefreshableContentV2(
                LoadingState.Success,
                isRefreshing = internalUiState.value.isRefreshing,
                onRefresh = {
                    internalViewModel.refreshData(context)
                },
                modifier = Modifier.fillMaxSize(),
                useRefreshable = internalPermissionsState.allPermissionsGranted,
                contentPadding = PaddingValues(0.dp),
                onRetry = {
                    internalViewModel.refreshData(context)
                },
                emptyStateContent = { _, _ ->
                    VASpaceEmptyContent(
                        EMPTY_STATE_PROMPT,
                        {
                            // The empty-state action reloads the same way as pulling and retrying.
                            internalViewModel.refreshData(context)
                        },
                    )
                },
                content = {
                    VASpaceContent(
                        internalUiState.value,
                        internalViewModel,
                        gameServiceViewModel,
                        context,
                        internalPermissionsState,
                    )
                },
            )
        }
    }
}
