package com.ld.acc.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier

/**
 * 外层 Pager 的状态，由 [NestedHorizontalPagerContent] 提供给页面内的 [NestedHorizontalPager]
 */
private val LocalParentPagerState = staticCompositionLocalOf<PagerState?> { null }

/**
 * 嵌在另一个横向 Pager 页面里的横向 Pager：外层 Pager 正在滑动时，本 Pager 不响应拖动，
 * 避免内外两层同时翻页。
 *
 * @param parentState 外层 Pager 的状态，默认取外层 [NestedHorizontalPagerContent] 提供的状态
 */
@Composable
fun NestedHorizontalPager(
    state: PagerState,
    modifier: Modifier = Modifier,
    userScrollEnabled: Boolean = true,
    parentState: PagerState? = LocalParentPagerState.current,
    pageContent: @Composable PagerScope.(page: Int) -> Unit,
) {
    HorizontalPager(
        state = state,
        modifier = modifier,
        userScrollEnabled = userScrollEnabled && parentState?.isScrollInProgress != true,
        pageContent = pageContent,
    )
}

/**
 * 外层 Pager 的一页：铺满页面，并把外层 Pager 的状态提供给页内的 [NestedHorizontalPager]
 */
@Composable
fun NestedHorizontalPagerContent(
    parentState: PagerState,
    content: @Composable BoxScope.() -> Unit,
) {
    CompositionLocalProvider(LocalParentPagerState provides parentState) {
        Box(modifier = Modifier.fillMaxSize(), content = content)
    }
}
