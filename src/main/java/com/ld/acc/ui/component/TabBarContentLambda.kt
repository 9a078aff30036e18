/*
 * Bundles a data-to-label mapping with the tab's colours, font weights and layout config. Its
 * invoke takes the same item, selected flag and index as tabContent and renders through
 * TabBarDefaults.defaultTabContent.
 */
package com.ld.acc.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight

/**
 * TabBar 默认标签内容：通过 TabBarDefaults.defaultTabContent 渲染数据项。
 */
internal class TabBarContentLambda(
    private val dataMapping: (Any?) -> Any?,
    private val layoutConfig: TabLayoutConfig,
    private val selectedContentColor: Color,
    private val unselectedContentColor: Color,
    private val selectedFontWeight: FontWeight,
    private val unselectedFontWeight: FontWeight,
) {
    @Composable
    operator fun invoke(item: Any?, selected: Boolean, index: Int) {
        // The label is the toString of dataMapping's result, so a null result shows as the text
        // null.
        TabBarDefaults.defaultTabContent(
            item,
            selected,
            index,
            { dataMapping(it).toString() },
            layoutConfig.textStyle,
            selectedContentColor,
            unselectedContentColor,
            selectedFontWeight,
            unselectedFontWeight
        )
    }
}
