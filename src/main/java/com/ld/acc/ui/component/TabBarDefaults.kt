/*
 * Supplies preset tab-bar layout and indicator configurations, plus a default text renderer for
 * one tab item. Layout presets are plain functions that build TabLayoutConfig values, so they can
 * be called anywhere. Indicator presets are @Composable because they read the theme's primary
 * color, so they must be called during composition. defaultTabContent turns an item into text with
 * the caller's mapping and changes its color and weight by selection state.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.theme.getColorSchemeExtend

/**
 * TabBar 预设配置和默认实现
 */
object TabBarDefaults {

    // ==================== 预设布局配置 ====================

    fun standardLayout() = TabLayoutConfig(
        edgePadding = 16.dp,
        tabContentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        tabHeight = 48.dp,
        minTabWidth = 72.dp,
        centered = false
    )

    /**
     * Identical to standardLayout except that centered is true.
     */
    fun centeredLayout() = TabLayoutConfig(
        edgePadding = 16.dp,
        tabContentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        tabHeight = 48.dp,
        minTabWidth = 72.dp,
        centered = true
    )

    /**
     * Every dimension is smaller than in standardLayout, for example a 36.dp height instead of
     * 48.dp and 5.dp edge padding instead of 16.dp.
     */
    fun compactLayout() = TabLayoutConfig(
        edgePadding = 5.dp,
        tabContentPadding = PaddingValues(horizontal = 8.dp, vertical = 6.dp),
        tabHeight = 36.dp,
        minTabWidth = 56.dp,
        centered = false
    )

    /**
     * Every dimension is larger than in standardLayout, for example a 56.dp height and 24.dp edge
     * padding.
     */
    fun spacedLayout() = TabLayoutConfig(
        edgePadding = 24.dp,
        tabContentPadding = PaddingValues(horizontal = 16.dp, vertical = 12.dp),
        tabHeight = 56.dp,
        minTabWidth = 88.dp,
        centered = false
    )

    /**
     * Matches standardLayout except that minTabWidth is Dp.Unspecified instead of 72.dp.
     */
    fun flexibleLayout() = TabLayoutConfig(
        edgePadding = 16.dp,
        tabContentPadding = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        tabHeight = 48.dp,
        minTabWidth = Dp.Unspecified,
        centered = false
    )

    /**
     * Arguments are passed by position, so their order must match the TabLayoutConfig constructor.
     * Apart from the 14.sp text style, the defaults equal flexibleLayout's values.
     */
    fun customLayout(
        textStyle: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontSize = 14.sp),
        edgePadding: Dp = 16.dp,
        tabContentPadding: PaddingValues = PaddingValues(horizontal = 12.dp, vertical = 8.dp),
        tabHeight: Dp = 48.dp,
        minTabWidth: Dp = Dp.Unspecified,
        centered: Boolean = false
    ) = TabLayoutConfig(
        textStyle,
        edgePadding,
        tabContentPadding,
        tabHeight,
        minTabWidth,
        centered
    )

    // ==================== 预设指示器配置 ====================

    @Composable
    fun defaultIndicator() = TabIndicatorConfig(
        20.dp,
        4.dp,
        MaterialTheme.colorScheme.primary,
        RoundedCornerShape(2.dp)
    )

    /**
     * In each indicator preset the corner radius is half the second size argument: 4.dp to 2.dp,
     * 2.dp to 1.dp, and 6.dp to 3.dp.
     */
    @Composable
    fun lineIndicator() = TabIndicatorConfig(
        24.dp,
        2.dp,
        MaterialTheme.colorScheme.primary,
        RoundedCornerShape(1.dp)
    )

    /**
     * The widest and thickest of the three indicator presets.
     */
    @Composable
    fun pillIndicator() = TabIndicatorConfig(
        28.dp,
        6.dp,
        MaterialTheme.colorScheme.primary,
        RoundedCornerShape(3.dp)
    )

    // ==================== 默认渲染逻辑 ====================

    @Composable
    fun <T> defaultTabContent(
        item: T,
        isSelected: Boolean,
        itemIndex: Int,
        dataMapping: (T) -> String,
        selectedTextStyle: TextStyle = MaterialTheme.typography.bodyMedium,
        selectedColor: Color = MaterialTheme.colorScheme.primary,
        unselectedColor: Color = MaterialTheme.getColorSchemeExtend().onSurfaceVariant2,
        selectedWeight: FontWeight? = FontWeight.SemiBold,
        unselectedWeight: FontWeight? = FontWeight.Normal,
    ) {
        // Unselected tabs also use selectedTextStyle, with only the color and font weight swapped.
        // For example, isSelected = false gives unselectedColor with FontWeight.Normal.
        Text(
            text = dataMapping(item),
            color = if (isSelected) selectedColor else unselectedColor,
            style = selectedTextStyle.copy(
                fontWeight = if (isSelected) selectedWeight else unselectedWeight
            )
        )
    }
}
