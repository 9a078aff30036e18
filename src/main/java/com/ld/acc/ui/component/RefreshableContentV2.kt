/*
 * Wraps a loading-state screen in an optional pull-to-refresh container and picks how the refresh
 * indicator is drawn. The public composable first resolves the retry callbacks, then sends the
 * call down one of three paths: the existing RefreshableContent for the default indicator, the
 * private custom container for custom indicator types, or LoadingContent alone when
 * pull-to-refresh is turned off. The custom container merges the caller's isRefreshing with a
 * local timer so the indicator stays visible for at least the configured animation length. It
 * keeps the indicator animating until the pull distance has returned to the top, and shifts the
 * indicator and content down by the current pull distance.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.component.skeleton.SkeletonStyle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first

/**
 * 带有统一加载、错误、空状态处理的下拉刷新组件 V2。
 *
 * **核心特性：**
 * - **Skeleton 占位**：首屏骨架屏展示。
 *
 * @param state               当前加载状态。
 * @param isRefreshing        是否正在刷新中。
 * @param onRefresh           下拉刷新回调。
 * @param modifier            外部 Modifier。
 * @param useRefreshable      是否使用下拉刷新，默认 `true`。
 * @param type                刷新指示器类型，默认为 [RefreshIndicatorType.Lottie]。
 * @param backgroundColor     刷新容器背景色，默认 `Color.Unspecified`。
 * @param content             加载成功时的内容插槽。
 */
@Composable
fun RefreshableContentV2(
    state: LoadingState,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    modifier: Modifier = Modifier,
    useRefreshable: Boolean = true,
    type: RefreshIndicatorType = RefreshIndicatorType.Lottie(),
    backgroundColor: Color = Color.Unspecified,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    maxScreenContentPadding: PaddingValues = PaddingValues(0.dp),
    onRetry: (() -> Unit)? = null,
    onEmptyRetry: (() -> Unit)? = null,
    emptyContent: (@Composable () -> Unit)? = null,
    loadingContent: (@Composable () -> Unit)? = null,
    skeletonStyle: SkeletonStyle = SkeletonStyle(),
    showSkeleton: Boolean = true,
    errorStateContent: @Composable ((LoadingState.Error, onRetry: () -> Unit) -> Unit)? = null,
    emptyStateContent: @Composable ((LoadingState.Empty, onRetry: () -> Unit) -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Keyed on onRefresh, so a new lambda from the caller replaces the remembered one on the next
    // recomposition.
    val currentOnRefresh: () -> Unit = remember(onRefresh) { onRefresh }
    // 预解析所有回调入参，消除内嵌分支重复 null 检查
    val resolvedRefresh: () -> Unit = remember(onRetry, onRefresh) { onRetry ?: onRefresh }
    // Both resolved callbacks fall back to onRefresh, so retry and empty actions handed downstream
    // are never null, even when the caller supplies neither onRetry nor onEmptyRetry.
    val resolvedEmptyRefresh: () -> Unit = remember(onEmptyRetry, onRefresh) { onEmptyRetry ?: onRefresh }
    // When false, no pull gesture or indicator is set up at all, and the same test tag is put on
    // the plain LoadingContent instead.
    if (useRefreshable) {
        // Default indicators go to the shared RefreshableContent; any CustomType, such as Lottie
        // or an image sequence, goes to the local implementation below.
        when (type) {
            is RefreshIndicatorType.Default -> {
                RefreshableContent(
                    state,
                    isRefreshing,
                    currentOnRefresh,
                    modifier,
                    true,
                    backgroundColor,
                    contentPadding,
                    maxScreenContentPadding,
                    resolvedRefresh,
                    resolvedEmptyRefresh,
                    emptyContent,
                    loadingContent,
                    skeletonStyle,
                    showSkeleton,
                    errorStateContent,
                    emptyStateContent,
                    content,
                )
            }

            is RefreshIndicatorType.CustomType -> {
                // backgroundColor and maxScreenContentPadding are not passed on this path; the
                // container colour comes from type.backgroundColor instead.
                CustomRefreshableContent(
                    state = state,
                    isRefreshing = isRefreshing,
                    onRefresh = currentOnRefresh,
                    type = type,
                    contentPadding = contentPadding,
                    onRetry = resolvedRefresh,
                    onEmptyRetry = resolvedEmptyRefresh,
                    emptyContent = emptyContent,
                    loadingContent = loadingContent,
                    skeletonStyle = skeletonStyle,
                    showSkeleton = showSkeleton,
                    errorStateContent = errorStateContent,
                    emptyStateContent = emptyStateContent,
                    modifier = modifier,
                    successContent = content
                )
            }

            else -> throw NoWhenBranchMatchedException()
        }
    } else {
        // 不启用下拉刷新时直接展示加载内容
        LoadingContent(
            state = state,
            modifier = modifier.fillMaxSize().testTag("refreshableContentV2"),
            values = contentPadding,
            onRetry = resolvedRefresh,
            onEmptyAction = resolvedEmptyRefresh,
            loadingContent = emptyContent,
            loadingSkeletonContent = loadingContent,
            loadingSkeletonStyle = skeletonStyle,
            loadingSkeletonEnabled = showSkeleton,
            errorContent = errorStateContent?.let { slot -> @Composable { error: LoadingState.Error, retry: (() -> Unit)? -> slot(error, retry ?: {}) } },
            emptyContent = emptyStateContent?.let { slot -> @Composable { empty: LoadingState.Empty, action: (() -> Unit)? -> slot(empty, action ?: {}) } },
            content = content
        )
    }
}

/**
 * Runs pull-to-refresh with a custom indicator drawn behind the content, keeping the refresh
 * visible for at least type.animationDurationMs even when the caller's refresh finishes sooner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun CustomRefreshableContent(
    state: LoadingState,
    isRefreshing: Boolean,
    onRefresh: () -> Unit,
    type: RefreshIndicatorType.CustomType,
    contentPadding: PaddingValues,
    onRetry: (() -> Unit)?,
    onEmptyRetry: (() -> Unit)?,
    emptyContent: (@Composable () -> Unit)?,
    loadingContent: (@Composable () -> Unit)?,
    skeletonStyle: SkeletonStyle,
    showSkeleton: Boolean,
    errorStateContent: (@Composable (LoadingState.Error, onRetry: () -> Unit) -> Unit)?,
    emptyStateContent: (@Composable (LoadingState.Empty, onRetry: () -> Unit) -> Unit)?,
    modifier: Modifier,
    successContent: @Composable () -> Unit,
) {
    // distanceFraction from this state drives the content offset, the image-sequence progress and
    // the point at which the indicator may stop animating.
    val pullRefreshState = rememberPullToRefreshState()
    // 刷新触发次数，每次变化都会重启最短显示定时器
    var forcedRefreshCycle by remember { mutableIntStateOf(0) }
    // 本地强制刷新状态 - 独立于外部 isRefreshing
    var isForcedRefreshVisible by remember { mutableStateOf(false) }
    // 刷新动画最短显示时长，至少 1 毫秒
    val minRefreshVisibleDurationMs = type.animationDurationMs.toLong().coerceAtLeast(1L)

    // 触发刷新的回调 - 无论外部 isRefreshing 如何，都启动新的定时器
    val handleRefresh: () -> Unit = {
        forcedRefreshCycle++
        isForcedRefreshVisible = true
        onRefresh()
    }

    // 当外部 isRefreshing=true 时，也启动定时器（保证动画能完成）
    LaunchedEffect(isRefreshing) {
        // Each switch of isRefreshing to true starts a new minimum-display cycle, including one
        // that follows handleRefresh, which restarts the timer. Example: with animationDurationMs
        // = 800 and a refresh that ends after 200 ms, the indicator still shows until 800 ms; a
        // 2000 ms refresh keeps it up for the full 2000 ms through isRefreshing.
        if (isRefreshing) {
            // Bumping the counter changes the timer effect's key, which cancels any running delay
            // and starts a fresh one.
            forcedRefreshCycle++
            isForcedRefreshVisible = true
        }
    }

    // 定时器 - 每次 forcedRefreshCycle 变化时重启
    LaunchedEffect(forcedRefreshCycle, minRefreshVisibleDurationMs) {
        // The counter starts at 0, so the first composition neither waits nor clears anything.
        if (forcedRefreshCycle > 0) {
            // This delay is cancelled if the counter changes first, so an earlier cycle can never
            // clear the flag during a later cycle.
            delay(minRefreshVisibleDurationMs)
            // 定时器到期，结束本地强制刷新状态
            isForcedRefreshVisible = false
        }
    }

    // 最终显示的刷新状态：外部 isRefreshing OR 本地 isForcedRefreshVisible
    val isPullRefreshing = isRefreshing || isForcedRefreshVisible

    // Lags isPullRefreshing when it turns off, so the indicator keeps playing while the content
    // slides back up.
    var isIndicatorAnimationActive by remember { mutableStateOf(false) }

    // 动画状态跟随 isPullRefreshing，下拉距离回到顶部后才隐藏
    LaunchedEffect(isPullRefreshing) {
        // Turning on takes effect at once; turning off waits for the pull distance to settle.
        if (isPullRefreshing) {
            // Stays true while either the external refresh or the forced minimum display is
            // running.
            isIndicatorAnimationActive = true
        } else {
            // 动画滚回顶部后隐藏
            snapshotFlow { pullRefreshState.distanceFraction }.first { it <= 0.001f }
            // Reached only once distanceFraction is at or below 0.001; if refreshing starts again
            // first, this effect is cancelled and the flag stays true.
            isIndicatorAnimationActive = false
        }
    }

    // 下拉刷新容器
    val pullRefreshModifier = modifier
        .pullToRefresh(
            isRefreshing = isPullRefreshing,
            state = pullRefreshState,
            onRefresh = handleRefresh
        )
        .clipToBounds()
        .background(type.backgroundColor)
        .graphicsLayer {
            // The offset equals the pull fraction times the threshold in pixels. Example: a
            // threshold of 80.dp at density 2 is 160 px, so a fraction of 0.5 moves the indicator
            // and content down 80 px.
            translationY = pullRefreshState.distanceFraction * type.threshold.roundToPx()
        }
        .testTag("refreshableContentV2")

    // 刷新动画容器
    Box(
        modifier = pullRefreshModifier,
        contentAlignment = Alignment.TopCenter
    ) {
        // The indicator is the first child, so the content box added after it draws on top and the
        // indicator shows only in the gap opened by the translation. Other custom types draw no
        // indicator.
        when (type) {
            is RefreshIndicatorType.AnimatedImageSequence -> {
                // Gets the raw pull progress as well as the animate flag, so the drawing can
                // follow the drag before a refresh is triggered.
                AnimatedImageSequenceIndicator(
                    config = type,
                    animate = isIndicatorAnimationActive,
                    progress = pullRefreshState.distanceFraction
                )
            }
            is RefreshIndicatorType.Lottie -> {
                // Playback follows the lagged animation flag, not isPullRefreshing directly.
                LottieLoadingIndicator(
                    config = type,
                    isPlaying = isIndicatorAnimationActive
                )
            }
            else -> {}
        }

        // 内容容器 - 承载 LoadingContent
        Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // Uses the same parameter mapping as the non-refreshable path. The slot adapters
            // replace a null retry or action with an empty lambda, because the caller's error and
            // empty slots require a non-null callback.
            LoadingContent(
                state = state,
                modifier = Modifier.fillMaxSize(),
                values = contentPadding,
                onRetry = onRetry,
                onEmptyAction = onEmptyRetry,
                loadingContent = emptyContent,
                loadingSkeletonContent = loadingContent,
                loadingSkeletonStyle = skeletonStyle,
                loadingSkeletonEnabled = showSkeleton,
                errorContent = errorStateContent?.let { slot -> @Composable { error: LoadingState.Error, retry: (() -> Unit)? -> slot(error, retry ?: {}) } },
                emptyContent = emptyStateContent?.let { slot -> @Composable { empty: LoadingState.Empty, action: (() -> Unit)? -> slot(empty, action ?: {}) } },
                content = successContent
            )
        }
    }
}
