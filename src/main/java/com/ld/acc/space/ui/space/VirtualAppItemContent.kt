/*
 * Draws one game entry as a card, inset 16dp on each side with a rounded 16dp surface background,
 * around a VirtualGameItem that shows the widget state with 12dp padding and the item's
 * shownGameAssistants. The class is the composable lambda itself, so the caller passes in the
 * closeSwipe callback, and a tap anywhere on the card calls it.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ld.acc.base.ui.VirtualGameItem
import com.ld.acc.base.ui.VirtualGameWidgetState

/**
 * 虚拟应用条目内容区 Composable。
 * 捕获 gameItem、gameWidgetState，
 * 渲染虚拟应用条目卡片。
 */
@Suppress("FunctionNaming")
internal class VirtualAppItemContent(
    private val gameItem: VASpaceGameItemUiState,
    private val gameWidgetState: VirtualGameWidgetState,
) : @Composable (() -> Unit) -> Unit {

    @Composable
    override fun invoke(closeSwipe: () -> Unit) {
        // The click handler captures this callback, so each tap runs the one passed to this
        // invoke.
        val currentCloseSwipe = closeSwipe
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp)
                .background(
                    MaterialTheme.colorScheme.surface,
                    RoundedCornerShape(16.dp),
                )
                // 点击卡片时收起侧滑菜单
                .clickable(
                    onClick = { currentCloseSwipe() },
                ),
        ) {
            VirtualGameItem(
                gameWidgetState,
                containerPadding = PaddingValues(12.dp),
                assistants = gameItem.shownGameAssistants,
            )
        }
    }
}
