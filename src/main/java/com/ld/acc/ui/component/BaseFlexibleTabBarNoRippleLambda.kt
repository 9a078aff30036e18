/*
 * Draws one NoRippleTab for each item of data, each sized by the shared TabLayoutConfig, with its
 * content placed in a padded, centred Box built by the caller's tabContent. A tab counts as
 * selected only when its position equals safeSelectedIndex, and a click reports that position
 * through onClick.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.fragment.app.a_2

/**
 * TabBar 内部实现，不显示点击波纹和按压时的颜色变化。
 */
@Composable
private fun <T> BaseFlexibleTabBarNoRipple(
    data: List<T>,
    safeSelectedIndex: Int,
    layoutConfig: TabLayoutConfig,
    onClick: (Int) -> Unit,
    tabContent: @Composable (item: T, selected: Boolean, index: Int) -> Unit,
) {

    // An empty list draws nothing, and an index outside 0 until data.size leaves every tab
    // unselected.
    data.forEachIndexed { index, item ->
        val isSelected = safeSelectedIndex == index
        // The click lambda is remembered per onClick and index, so recomposition reuses the same
        // instance until either of them changes.
        NoRippleTab(
            selected = isSelected,
            onClick = remember(onClick, index) {
                { onClick(index) }
            },
            modifier = a_2.e(Modifier.height(layoutConfig.tabHeight), 5)
                .then(
                    if (layoutConfig.minTabWidth != Dp.Unspecified) {
                        Modifier.widthIn(min = layoutConfig.minTabWidth)
                    } else {
                        Modifier
                    }
                )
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
