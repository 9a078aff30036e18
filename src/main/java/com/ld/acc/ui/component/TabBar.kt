package com.ld.acc.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.PrimaryScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabPosition
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.theme.getColorSchemeExtend
import kotlinx.coroutines.launch

/**
 * 与 [PagerState] 联动的文字标签栏：选中项为 [pagerState] 的当前页，标签文字由标题函数从数据项得到。
 *
 * @param title 标题函数，未传时用 toString()
 * @param layout 布局，未传时为 [TabBarDefaults.standardLayout]
 * @param onTabSelected 点击标签的回调，未传时让 [pagerState] 滚动到该页
 * @param selectedContentColor 选中文字色；[unselectedContentColor] 未选中文字色
 * @param fontWeight 选中标签的字重
 * @param indicatorColor 指示器颜色，默认主题主色
 */
@Composable
fun <T> TabBar(
    tabs: List<T>,
    title: ((T) -> String)? = null,
    pagerState: PagerState,
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    indicatorColor: Color? = null,
    selectedContentColor: Color? = null,
    unselectedContentColor: Color? = null,
    fontWeight: FontWeight? = null,
    layout: TabLayoutConfig? = null,
    onTabSelected: ((Int) -> Unit)? = null,
) {
    val mapping: (T) -> String = title ?: { it.toString() }
    val tabLayout = layout ?: TabBarDefaults.standardLayout()
    val scope = rememberCoroutineScope()
    val onClick: (Int) -> Unit = onTabSelected ?: { index -> scope.launch { pagerState.animateScrollToPage(index) } }
    val selectedColor = selectedContentColor ?: MaterialTheme.colorScheme.primary
    val unselectedColor = unselectedContentColor ?: MaterialTheme.getColorSchemeExtend().onSurfaceVariant2
    BaseFlexibleTabBar(
        items = tabs,
        selectedIndex = pagerState.currentPage,
        onTabSelected = onClick,
        modifier = modifier,
        containerColor = containerColor,
        indicatorConfig = TabBarDefaults.defaultIndicator().let {
            if (indicatorColor != null) it.copy(color = indicatorColor) else it
        },
        layoutConfig = tabLayout,
    ) { item, selected, index ->
        TabBarDefaults.defaultTabContent(
            item = item,
            isSelected = selected,
            itemIndex = index,
            dataMapping = mapping,
            selectedTextStyle = tabLayout.textStyle,
            selectedColor = selectedColor,
            unselectedColor = unselectedColor,
            selectedWeight = fontWeight ?: FontWeight.SemiBold,
        )
    }
}

/**
 * 与 [PagerState] 联动、标签内容自定义的标签栏。
 *
 * @param labels 标签内容，参数依次为数据项、是否选中、下标
 * @param onTabSelected 点击标签的回调，未传时让 [pagerState] 滚动到该页
 */
@Composable
fun <T> FlexibleTabBar(
    tabItems: List<T>,
    pagerState: PagerState,
    labels: @Composable (item: T, selected: Boolean, index: Int) -> Unit,
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    indicatorConfig: TabIndicatorConfig = TabBarDefaults.defaultIndicator(),
    layoutConfig: TabLayoutConfig = TabBarDefaults.flexibleLayout(),
    onTabSelected: ((Int) -> Unit)? = null,
) {
    val scope = rememberCoroutineScope()
    val onClick: (Int) -> Unit = onTabSelected ?: { index -> scope.launch { pagerState.animateScrollToPage(index) } }
    BaseFlexibleTabBar(
        items = tabItems,
        selectedIndex = pagerState.currentPage,
        onTabSelected = onClick,
        modifier = modifier,
        containerColor = containerColor,
        indicatorConfig = indicatorConfig,
        layoutConfig = layoutConfig,
        content = labels,
    )
}

/**
 * 不依赖 Pager 的标签栏：选中项由 [selectedIndex] 给出，标签视图自己处理点击。
 *
 * @param tabViews 标签视图，参数依次为数据项、是否选中、点击该标签时应调用的函数
 */
@Composable
fun <T> IndependentFlexibleTabBar(
    tabs: List<T>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    tabViews: @Composable (item: T, selected: Boolean, onClick: () -> Unit) -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = Color.Transparent,
    indicatorConfig: TabIndicatorConfig = TabBarDefaults.defaultIndicator(),
    layoutConfig: TabLayoutConfig = TabBarDefaults.flexibleLayout(),
) {
    BaseFlexibleTabBar(
        items = tabs,
        selectedIndex = selectedIndex,
        onTabSelected = onTabSelected,
        modifier = modifier,
        containerColor = backgroundColor,
        indicatorConfig = indicatorConfig,
        layoutConfig = layoutConfig,
        clickableTabs = false,
    ) { item, selected, index ->
        tabViews(item, selected) { onTabSelected(index) }
    }
}

/**
 * 标签栏的公共实现：[TabLayoutConfig.centered] 时标签平分宽度，否则横向滚动。
 * [clickableTabs] 为 false 时标签不处理点击（由内容自己处理）。
 */
@Composable
private fun <T> BaseFlexibleTabBar(
    items: List<T>,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
    modifier: Modifier,
    containerColor: Color,
    indicatorConfig: TabIndicatorConfig,
    layoutConfig: TabLayoutConfig,
    clickableTabs: Boolean = true,
    content: @Composable (item: T, selected: Boolean, index: Int) -> Unit,
) {
    val indicatorColor = indicatorConfig.color.takeIf { it != Color.Unspecified } ?: MaterialTheme.colorScheme.primary
    val indicatorBox = @Composable { offset: Modifier ->
        Box(offset.wrapContentSize(Alignment.BottomCenter)) {
            indicatorConfig.customIndicator?.invoke() ?: Box(
                Modifier
                    .size(indicatorConfig.width, indicatorConfig.height)
                    .background(indicatorColor, indicatorConfig.shape)
            )
        }
    }
    val indicator = @Composable { tabPositions: List<TabPosition> ->
        if (selectedIndex in tabPositions.indices) indicatorBox(Modifier.tabIndicatorOffset(tabPositions[selectedIndex]))
    }
    val tabs = @Composable {
        items.forEachIndexed { index, item ->
            val selected = index == selectedIndex
            val tabModifier = Modifier
                .height(layoutConfig.tabHeight)
                .then(
                    if (layoutConfig.minTabWidth != Dp.Unspecified) Modifier.widthIn(min = layoutConfig.minTabWidth)
                    else Modifier
                )
                .testTag("tabBarItem_$index")
            val tabContent = @Composable {
                Box(
                    modifier = Modifier.padding(layoutConfig.tabContentPadding),
                    contentAlignment = Alignment.Center,
                ) {
                    content(item, selected, index)
                }
            }
            if (clickableTabs) {
                Tab(selected = selected, onClick = { onTabSelected(index) }, modifier = tabModifier) { tabContent() }
            } else {
                Box(modifier = tabModifier, contentAlignment = Alignment.Center) { tabContent() }
            }
        }
    }
    val safeSelected = selectedIndex.coerceIn(0, (items.size - 1).coerceAtLeast(0))
    if (layoutConfig.centered) {
        TabRow(
            selectedTabIndex = safeSelected,
            modifier = modifier,
            containerColor = containerColor,
            indicator = indicator,
            divider = {},
            tabs = tabs,
        )
    } else {
        // 只占标签所需的宽度（放不下时在其中横向滚动），同一行里标签栏之后的搜索框等才有空间；
        // 最小标签宽度由 layoutConfig.minTabWidth 决定
        PrimaryScrollableTabRow(
            selectedTabIndex = safeSelected,
            modifier = modifier.width(IntrinsicSize.Max),
            containerColor = containerColor,
            edgePadding = layoutConfig.edgePadding,
            indicator = { if (selectedIndex in items.indices) indicatorBox(Modifier.tabIndicatorOffset(selectedIndex)) },
            divider = {},
            minTabWidth = 0.dp,
            tabs = tabs,
        )
    }
}
