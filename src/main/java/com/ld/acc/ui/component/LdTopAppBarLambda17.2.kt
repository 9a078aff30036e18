package com.ld.acc.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R

/**
 * TopAppBarPreview组件
 *
 * 应用栏预览，展示标题、导航图标与搜索按钮组合样式
 */
internal object LdTopAppBarLambda17 : @Composable (() -> Unit) {
    @Composable
    override operator fun invoke() {
        // Fills the searchIcon parameters instead of passing actions; the search and navigation
        // clicks are both empty lambdas.
        LdTopAppBar(
            title = "设置",
            navigationIcon = painterResource(R.drawable.ic_back),
            navigationContentDescription = "返回",
            onNavigationClick = { },
            searchIcon = painterResource(R.drawable.ic_search_bar),
            searchContentDescription = "搜索",
            onSearchClick = { }
        )
    }
}
