package com.ld.acc.ui.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.component.skeleton.SkeletonStyle

/**
 * 可刷新内容容器组件，组合了 [PullToRefreshBox]（Material3 下拉刷新）和 [LoadingContent]（加载状态展示），
 * 实现完整的拉取刷新 + 加载状态展示一体化体验。
 *
 * 整体结构：外层包裹 [Surface]，内部为 [PullToRefreshBox]，最内层为 [LoadingContent] + [content]。
 *
 * 当 [enablePullToRefresh] 为 true 时：
 * - 使用 [PullToRefreshBox] 提供下拉刷新手势和刷新指示器
 * - [isRefreshing] 控制刷新动画的显示
 * - [onRefresh] 在用户下拉释放后被调用
 *
 * 当 [enablePullToRefresh] 为 false 时：
 * - 不显示刷新指示器和手势监听
 * - 仅渲染 [LoadingContent] 和 [content]
 *
 * 使用示例：
 * ```kotlin
 * val state by viewModel.state.collectAsStateWithLifecycle()
 * val isRefreshing by viewModel.isRefreshing.collectAsStateWithLifecycle()
 *
 * RefreshableContent(
 *     state = state.loadingState,
 *     isRefreshing = isRefreshing,
 *     onRefresh = viewModel::refresh
 * ) {
 *     // 正常内容
 *     LazyColumn {
 *         items(state.projects) { project -> ... }
 *     }
 * }
 * ```
 *
 * @param state 当前加载状态，决定展示哪种内容（Loading/Error/Empty/Content）。
 * @param isRefreshing 下拉刷新动画是否可见。
 * @param onRefresh 下拉刷新触发时的回调，同时也作为错误态和空态的默认重试/操作回调。
 * @param modifier 应用在外层 [Surface] 上的修饰符。
 * @param enablePullToRefresh 是否启用下拉刷新功能，默认 true。
 * @param containerColor 外层 [Surface] 的背景色，默认为 [Color.Unspecified]。
 * @param innerPadding 内容区域的内边距。
 * @param indicatorPadding 刷新指示器的内边距。
 * @param onRetry 错误态点击重试的回调，默认等于 [onRefresh]。
 * @param onEmptyAction 空态点击操作的回调，默认等于 [onRefresh]。
 * @param loadingContent 自定义初始加载动画，覆盖默认骨架屏。
 * @param loadingSkeletonContent 自定义空白骨架屏，覆盖默认骨架屏。
 * @param loadingSkeletonStyle 空白骨架屏样式，默认使用 [SkeletonStyle] 默认值。
 * @param loadingSkeletonEnabled 是否启用空白骨架屏默认渲染。
 * @param errorContent 自定义错误态 UI，接收 [LoadingState.Error] 状态和重试回调。
 * @param emptyContent 自定义空态 UI，接收 [LoadingState.Empty] 状态和操作回调。
 * @param content 正常展示时的内容区域 Composable lambda。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RefreshableContent(
    state: LoadingState,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    enablePullToRefresh: Boolean = true,
    containerColor: Color = Color.Unspecified,
    innerPadding: PaddingValues = PaddingValues(0.dp),
    indicatorPadding: PaddingValues = PaddingValues(0.dp),
    onRetry: (() -> Unit)? = onRefresh,
    onEmptyAction: (() -> Unit)? = onRefresh,
    loadingContent: (@Composable () -> Unit)? = null,
    loadingSkeletonContent: (@Composable () -> Unit)? = null,
    loadingSkeletonStyle: SkeletonStyle? = SkeletonStyle(),
    loadingSkeletonEnabled: Boolean = true,
    errorContent: (@Composable (LoadingState.Error, () -> Unit) -> Unit)? = null,
    emptyContent: (@Composable (LoadingState.Empty, () -> Unit) -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Keyed on onRefresh so that a new callback instance replaces the remembered one on
    // recomposition instead of the first lambda being kept.
    val refreshAction = remember(onRefresh) { onRefresh }
    // An explicit null for onRetry falls back to onRefresh, so the error state always gets a
    // non-null action. onRefresh is also a key, so the fallback follows a changed refresh
    // callback.
    val retryAction = remember(onRetry, onRefresh) { onRetry ?: onRefresh }
    // Same fallback rule as retryAction: a null onEmptyAction means the empty-state action calls
    // onRefresh.
    val emptyAction = remember(onEmptyAction, onRefresh) { onEmptyAction ?: onRefresh }

    // 外层容器：提供背景色
    Surface(
        modifier = modifier,
        color = containerColor,
    ) {
        // The two branches build different trees, so toggling enablePullToRefresh disposes and
        // recreates LoadingContent and content, along with any state they remember. The
        // "refreshableContent" test tag sits on the outermost child in both branches, so tests
        // find it in either mode.
        if (enablePullToRefresh) {
            // Material3 下拉刷新模式：在 PullToRefreshBox 内部渲染内容
            val pullToRefreshState = rememberPullToRefreshState()
            // The indicator must receive the same pullToRefreshState as the box so that it tracks
            // the drag distance. It is pinned to TopCenter and shifted only by indicatorPadding,
            // independently of innerPadding. The inner LoadingContent gets a plain Modifier
            // because the tag is already on the box.
            PullToRefreshBox(
                isRefreshing = isRefreshing,
                onRefresh = refreshAction,
                modifier = Modifier.testTag("refreshableContent"),
                state = pullToRefreshState,
                indicator = {
                    PullToRefreshDefaults.Indicator(
                        state = pullToRefreshState,
                        isRefreshing = isRefreshing,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(indicatorPadding),
                        color = MaterialTheme.colorScheme.primary,
                    )
                },
            ) {
                // 加载状态与正常内容在 BoxScope 中渲染
                LoadingContent(
                    state = state,
                    modifier = Modifier,
                    values = innerPadding,
                    onRetry = retryAction,
                    onEmptyAction = emptyAction,
                    loadingContent = loadingContent,
                    loadingSkeletonContent = loadingSkeletonContent,
                    loadingSkeletonStyle = loadingSkeletonStyle ?: SkeletonStyle(),
                    loadingSkeletonEnabled = loadingSkeletonEnabled,
                    errorContent = errorContent?.let { slot -> @Composable { error: LoadingState.Error, _: (() -> Unit)? -> slot(error, retryAction) } },
                    emptyContent = emptyContent?.let { slot -> @Composable { empty: LoadingState.Empty, _: (() -> Unit)? -> slot(empty, emptyAction) } },
                    content = content,
                )
            }
        } else {
            // 非下拉刷新模式：直接渲染 LoadingContent
            LoadingContent(
                state = state,
                modifier = Modifier.testTag("refreshableContent"),
                values = innerPadding,
                onRetry = retryAction,
                onEmptyAction = emptyAction,
                loadingContent = loadingContent,
                loadingSkeletonContent = loadingSkeletonContent,
                loadingSkeletonStyle = loadingSkeletonStyle ?: SkeletonStyle(),
                loadingSkeletonEnabled = loadingSkeletonEnabled,
                errorContent = errorContent?.let { slot -> @Composable { error: LoadingState.Error, _: (() -> Unit)? -> slot(error, retryAction) } },
                emptyContent = emptyContent?.let { slot -> @Composable { empty: LoadingState.Empty, _: (() -> Unit)? -> slot(empty, emptyAction) } },
                content = content,
            )
        }
    }
}
