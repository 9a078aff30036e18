/*
 * Builds two top app bar previews. The first passes the two-line title composable to
 * LdTopAppBarWithBackEnhanced on a blue container. The second calls LdTopAppBar with a string
 * title and painter icons. Both samples pass empty click lambdas, so taps change nothing.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.ld.acc.ui.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R

/**
 * contentColor matches the white text LdTopAppBarTwoLineTitle already hard-codes.
 */
internal val LdTopAppBarEnhancedTwoLineTitleSample: @Composable () -> Unit = {
  LdTopAppBarWithBackEnhanced(title = LdTopAppBarTwoLineTitle, onNavigateBack = {
  }
  , backgroundColor = Color.Blue, contentColor = Color.White)
}

/**
 * TopAppBarPreview组件
 *
 * 应用栏预览，展示标题、导航图标与搜索按钮组合样式
 */
internal object LdTopAppBarWithSearchIconSample : @Composable (() -> Unit) {
    @Composable
    override operator fun invoke() {
        LdTopAppBar(
            title = "设置",
            navigationIcon = painterResource(R.drawable.ic_back),
            navigationIconContentDescription = "返回",
            onNavigationClick = { },
            actionIcon = painterResource(R.drawable.ic_search_bar),
            actionIconContentDescription = "搜索",
            onActionClick = { }
        )
    }
}
