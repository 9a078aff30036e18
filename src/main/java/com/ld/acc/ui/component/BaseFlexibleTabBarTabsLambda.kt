/*
 * Draws one Material 3 Tab for each item of data, styled from TabLayoutConfig with a fixed height,
 * an optional minimum width and padded, centred content from tabContent. Selection is matched by
 * position against safeSelectedIndex, and clicks report the tab's position through onClick.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.fragment.app.a_2

@Composable
private fun <T> BaseFlexibleTabBarTabs(
    data: List<T>,
    safeSelectedIndex: Int,
    layoutConfig: TabLayoutConfig,
    onClick: (Int) -> Unit,
    tabContent: @Composable (item: T, selected: Boolean, index: Int) -> Unit,
) {
    data.forEachIndexed { index, item ->
        val isSelected = safeSelectedIndex == index
        // Each position keeps its own remembered interaction source, which is handed to Tab so one
        // tab's press state is never shared with another.
        val interactionSource = remember { MutableInteractionSource() }
        Tab(
            selected = isSelected,
            onClick = remember(onClick, index) {
                { onClick(index) }
            },
            modifier = a_2.e(Modifier.height(layoutConfig.tabHeight), 5)
                .then(
                    if (layoutConfig.minTabWidth != Dp.Unspecified) {
                        // A minTabWidth of Dp.Unspecified skips this width floor; any other value
                        // lets the tab grow but not shrink below it.
                        Modifier.widthIn(min = layoutConfig.minTabWidth)
                    } else {
                        Modifier
                    }
                ),
            interactionSource = interactionSource,
        ) {
            Box(
                modifier = Modifier.padding(layoutConfig.tabContentPadding),
                contentAlignment = Alignment.Center
            ) {
                tabContent(item, isSelected, index)
            }
        }
    }
}
