/*
 * Builds a centred two-line title with a main line over a subtitle. It also builds a sample that
 * fills the actions slot of LdTopAppBar with a single add IconButton. The title is a plain
 * @Composable () -> Unit, so any title slot of that type can take it.
 * LdTopAppBarEnhancedTwoLineTitleSample shows it on a blue container.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.ld.acc.ui.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R

internal val LdTopAppBarTwoLineTitle: @Composable () -> Unit = {
  Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
    // White text is hard-coded, so this title needs a dark container, as in LdTopAppBarEnhancedTwoLineTitleSample.
    Text(text = "主标题", color = Color.White, style = MaterialTheme.typography.titleSmall)
    // The subtitle uses the same white at 0.8 alpha and the smaller bodySmall style, so it reads
    // as secondary to the titleSmall line.
    Text(text = "副标题", color = Color.White.copy(alpha = 0.8f), style = MaterialTheme.typography.bodySmall)
  }
}

/**
 * TopAppBarPreview组件
 *
 * 应用栏预览，展示标题、导航图标与操作按钮组合样式
 */
internal object LdTopAppBarWithActionsSample : @Composable (() -> Unit) {
    @Composable
    override operator fun invoke() {
        // actions receives a composable lambda here, while LdTopAppBarWithSearchIconSample passes
        // a single actionIcon painter.
        LdTopAppBar(
            title = "设置",
            navigationIcon = painterResource(R.drawable.ic_back),
            navigationIconContentDescription = "返回",
            onNavigationClick = { },
            actions = {
                IconButton(
                    onClick = { },
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.ic_add),
                            contentDescription = "添加"
                        )
                    }
                )
            }
        )
    }
}
