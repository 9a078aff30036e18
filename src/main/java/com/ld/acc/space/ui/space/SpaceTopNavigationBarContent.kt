package com.ld.acc.space.ui.space

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

/**
 * 顶部导航栏内容
 */
@Composable
internal fun RowScope.SpaceTopNavigationBarContent(
    uiState: SpaceUiState,
    searchTextColor: Color
) {
    // 显示轮换的热搜词
    val currentWord = uiState.currentHotSearchWord
    
    // 动画轮换热搜词
    AnimatedContent(
        targetState = currentWord,
        transitionSpec = {
            slideInVertically(
                animationSpec = tween(300),
                initialOffsetY = { height -> height } // 从底部进入
            ) togetherWith 
            slideOutVertically(
                animationSpec = tween(300),
                targetOffsetY = { height -> -height } // 向顶部退出
            )
        },
        label = "searchWordAnimation",
        modifier = Modifier.weight(1f)
    ) { word ->
        Text(
            text = word,
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
            color = searchTextColor,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}
