package com.ld.acc.ui.component

import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R

/**
 * TopAppBarPreview组件
 *
 * 应用栏预览，展示标题、导航图标与操作按钮组合样式
 */
internal object LdTopAppBarLambda16 : @Composable (() -> Unit) {
    @Composable
    override operator fun invoke() {
        // Combines a navigation icon with a custom actions lambda; both click handlers are empty,
        // so only the layout is shown. Painters load during composition.
        LdTopAppBar(
            title = "设置",
            navigationIcon = painterResource(R.drawable.ic_back),
            navigationContentDescription = "返回",
            onNavigationClick = { },
            actions = {
                IconButton(
                    onClick = { },
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.ic_add),
                            contentDescription = "搜索"
                        )
                    }
                )
            }
        )
    }
}
