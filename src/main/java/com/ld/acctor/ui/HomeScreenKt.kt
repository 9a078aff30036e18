/*
 * Builds the app's home shell: a scaffold with a custom bottom navigation bar over a stack of tab
 * pages that all stay composed at once. HomeScreen reads app settings and UI state from
 * HomeViewModel, keeps the selected tab in the state from rememberLdAppState, and routes bar
 * clicks, view-model navigation commands and the start destination through that state's
 * navigateToTopLevelDestination. LdBottomBar draws one CustomNavigationBarItem per destination,
 * with labels that can come from the app settings. getStartDestinationIndex maps a route object to
 * a tab index. Only the selected page is visible and marked active; the shop page may hide the bar
 * while it is selected.
 */
package com.ld.acctor.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.data.module.AppProp
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.core.util.NotificationPermissionEffect
import com.ld.acc.game.navigation.GameRoute
import com.ld.acc.game.navigation.ShopRoute
import com.ld.acc.game.ui.game.GameScreen
import com.ld.acc.game.ui.shop.ShopScreen
import com.ld.acc.mine.navigation.MineRoute
import com.ld.acc.mine.ui.mine.MineScreen
import com.ld.acc.space.navigation.SpaceRoute
import com.ld.acc.space.ui.space.SpaceScreenWithTabs
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LocalHomeBottomBarHeigh
import com.ld.acc.ui.component.LocalIsActiveTab
import com.ld.acc.ui.component.FullScreenScaffold
import com.ld.acctor.navigation.TopLevelDestination
import com.ld.monitor.LocalMonitorActive
import kotlinx.coroutines.launch

/**
 * 主屏幕组件
 * 提供应用的主界面容器，管理底部导航和页面切换
 * 所有标签页同时保留在组合树中，通过透明度和层级切换显示
 *
 * @param modifier 修饰符
 * @param startDestination 初始目标屏幕路由，默认为空间屏幕
 * @param isHomeActive 是否处于激活状态，默认为true
 * @param viewmodel 主屏幕ViewModel，用于管理UI状态
 */
@Composable
fun HomeScreen(
    modifier: Modifier = Modifier,
    startDestination: Any = SpaceRoute,
    isHomeActive: Boolean = true,
    viewmodel: HomeViewModel = hiltViewModel()
) {
    // Context is captured for the exit call, toast strings and string lookups in the back handler.
    val context = LocalContext.current
    // Settings flow collected as state; a new AppProp feeds both the app state and the custom tab
    // names shown in the bottom bar.
    val appPropState: AppProp by viewmodel.settingsPreferencesUseCase.appPropState.collectAsState()

    // 创建应用状态
    val homeState = rememberLdAppState(
        appProp = appPropState
    )

    // 获取coroutineScope，用于异步操作
    val homeScreenCoroutineScope = rememberCoroutineScope()

    // 监听ViewModel的UI状态变化
    val uiState: HomeUiState by viewmodel.uiState.collectAsState()

    // Survives configuration changes, so a bar hidden by the shop stays hidden after rotation.
    var shopBottomBarVisible by rememberSaveable { mutableStateOf(true) }

    // Only the shop tab can hide the bar; every other tab, or an out-of-range index where
    // getOrNull returns null, always shows it.
    val showHomeBottomBar = if (
        homeState.topLevelDestinations.getOrNull(homeState.selectedTabIndex) == TopLevelDestination.SHOP
    ) shopBottomBarVisible else true

    // 连续按返回键退出应用的逻辑
    val lastBackClickTime = remember { mutableLongStateOf(0L) }
    // Disabled when home is not active, so back presses then go to other handlers.
    BackHandler(enabled = isHomeActive) {
        // The press time is held in remembered state that starts at 0, so the first press always
        // gives a gap far above 2000 ms and only shows the prompt.
        val currentTime = System.currentTimeMillis()
        val backPressInterval = 2000L // 2秒内连续按两次退出
        // Example: a press at 10000 ms followed by one at 11500 ms gives 1500 < 2000 and exits; a
        // second press at 12500 ms gives 2500 and only restarts the window.
        if (currentTime - lastBackClickTime.longValue < backPressInterval) {
            viewmodel.exitApp(context)
        } else {
            // Stores this press as the start of a new two-second window before showing the prompt.
            lastBackClickTime.longValue = currentTime
            ToastUtils.showShortToast(context.getString(R.string.exit_app_prompt))
        }
    }

    // 导航事件处理
    LaunchedEffect(Unit) {
        // Collection runs for the whole time HomeScreen is composed, so every command the view
        // model emits switches the tab.
        viewmodel.tabNavigationCommands.collect { destination ->
            homeState.navigateToTopLevelDestination(destination)
        }
    }

    // 处理通知权限请求
    NotificationPermissionEffect(uiState.shouldRequestPermission) { isGranted ->
        viewmodel.onNotificationPermissionResult(isGranted)
    }

    // 注册全局API失败监听器
    RememberedEffect(Unit) {
        // The listener reacts only to codes ApiResponse treats as token expiry; all other failures
        // are ignored here.
        ApiResponse.registerOnFailureListener { code, _ ->
            // 判断是否是Token过期错误码
            if (ApiResponse.isTokenExpired(code)) {
                // 在登录已失效时提示
                if (401 == code) {
                    // Only code 401 shows this prompt; other expiry codes log out without a
                    // message.
                    ToastUtils.showShortToast("登录已失效，请重新登录")
                }

                // 在协程中执行logout操作
                homeScreenCoroutineScope.launch {
                    // Logout runs in the composition's scope, which is cancelled when HomeScreen
                    // leaves the composition.
                    viewmodel.loginUseCase.logout()
                }
            }
        }
    }

    // 根据 startDestination 切换到对应Tab
    LaunchedEffect(homeState.topLevelDestinations) {
        // Keyed on the destination list, so the start tab is applied again whenever that list
        // changes, for example after settings reorder or remove tabs.
        val targetIndex = getStartDestinationIndex(startDestination, homeState.topLevelDestinations)
        // Navigates only when the target differs from the current tab, so an already selected
        // start tab triggers nothing.
        if (homeState.selectedTabIndex != targetIndex && targetIndex >= 0) {
            homeState.navigateToTopLevelDestination(homeState.topLevelDestinations[targetIndex])
        }
    }

    // 构建底部导航栏插槽
    val bottomBarContent: @Composable () -> Unit = {
        if (showHomeBottomBar) {
            // Bar clicks go through the same navigate function as view-model commands and the
            // start-tab effect.
            LdBottomBar(
                destinations = homeState.topLevelDestinations,
                selectedTabIndex = homeState.selectedTabIndex,
                onNavigateToDestination = homeState::navigateToTopLevelDestination,
                appProp = homeState.appProp
            )
        }
    }

    // 使用标准的Scaffold包装内容区域
    FullScreenScaffold(
        modifier = modifier,
        bottomBar = bottomBarContent
    ) { innerPadding ->
        // 使用Box容器作为内容根容器，实现多屏幕预加载
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(innerPadding),
            contentAlignment = Alignment.TopStart
        ) {
            // 为每个顶级目标预加载并保持屏幕状态
            homeState.topLevelDestinations.forEachIndexed { index, destination ->
                // 计算当前屏幕是否被选中
                val isSelected = index == homeState.selectedTabIndex

                // A page counts as active only if it is the selected tab and home itself is
                // active, so a covered home screen leaves every tab inactive.
                val isHomeScreenActiveAndSelected = isHomeActive && isSelected

                // 始终保持所有屏幕在组合树中，通过可见性控制显示状态
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .zIndex(if (isSelected) 1f else 0f)
                        .graphicsLayer {
                            // 当前选中页面完全显示，非选中页面完全隐藏
                            this.alpha =
                                if (isSelected) 1f
                                else 0f
                        },
                    contentAlignment = Alignment.TopStart
                ) {
                    // Each page reads these locals to know whether it is on screen and how tall
                    // the bottom bar is; hidden pages get false for both flags.
                    CompositionLocalProvider(
                        LocalIsActiveTab provides isHomeScreenActiveAndSelected,
                        LocalMonitorActive provides isHomeScreenActiveAndSelected,
                        LocalHomeBottomBarHeigh provides innerPadding.calculateBottomPadding()
                    ) {
                        // Each page is built here once per destination and kept; switching tabs
                        // changes only zIndex and alpha, so page state is kept.
                        when (destination) {
                            TopLevelDestination.SPACE -> SpaceScreenWithTabs()
                            TopLevelDestination.GAME -> GameScreen()
                            // The shop reports visibility changes and learns from the returned
                            // Boolean whether the request was accepted.
                            TopLevelDestination.SHOP -> ShopScreen(
                                onHomeBottomBarVisibleChange = { visible ->
                                    val isShop = homeState.topLevelDestinations.getOrNull(homeState.selectedTabIndex) == TopLevelDestination.SHOP
                                    if (isShop || visible) {
                                        // Requests to show are always accepted, and requests to
                                        // hide only while the shop is selected.
                                        shopBottomBarVisible = visible
                                        true
                                    } else {
                                        // Rejects a hide request from the shop while another tab
                                        // is on screen. Example: with GAME selected, a request to
                                        // hide gets false, and the bar stays visible.
                                        false
                                    }
                                }
                            )
                            TopLevelDestination.MINE -> MineScreen()
                        }
                    }
                }
            }
        }
    }
}

/**
 * 底部导航栏组件
 * 显示应用主要功能区的导航按钮
 * 根据配置调整导航项的名称
 *
 * @param destinations 顶级目标列表，包含所有可导航的目标
 * @param selectedTabIndex 当前选中的标签索引
 * @param onNavigateToDestination 导航处理函数，处理标签切换
 * @param appProp 应用配置，用于获取自定义标签名称
 * @param modifier 修饰符，用于自定义样式
 */
@Composable
private fun LdBottomBar(
    destinations: List<TopLevelDestination>,
    selectedTabIndex: Int,
    onNavigateToDestination: (TopLevelDestination) -> Unit,
    appProp: AppProp,
    modifier: Modifier = Modifier
) {
    // 获取导航栏高度
    val navigationBarInsets = WindowInsets.navigationBars
    // Density converts the navigation bar inset from pixels to dp so it can be added to the fixed
    // bar height.
    val density = LocalDensity.current
    val navigationBarPixels = navigationBarInsets.getBottom(density)
    // Example: a 126 px inset at density 3.0 gives 42 dp, so the bar is 64 + 42 = 106 dp tall and
    // its items sit above the system bar area.
    val navigationBarHeight = with(density) { navigationBarPixels.toDp() }

    // 底部导航栏本身
    NavigationBar(
        modifier = modifier
            .shadow(elevation = 5.dp)
            .height(64.dp + navigationBarHeight),
        containerColor = MaterialTheme.colorScheme.surface
    ) {
        // 渲染顶级导航项
        destinations.forEachIndexed { index, destination ->
            // 判断当前项是否被选中
            val isSelected = index == selectedTabIndex

            // 处理标签名称显示逻辑：如果有标签类型且配置中有自定义名称，则使用自定义名称
            val tabText = if (destination.tabType != null) {
                // Takes the first configured tab whose type matches this destination; no match
                // gives null.
                val customName =
                    appProp.tabs
                        .find { it.typeEnum == destination.tabType }?.tabName
                // An empty configured name counts as missing, so the label never goes blank.
                val finalTabName =
                    if (!customName.isNullOrEmpty()) {
                        customName
                    } else {
                        // Falls back to the destination's built-in title when settings supply no
                        // usable name.
                        stringResource(destination.titleTextId)
                    }
                finalTabName
            } else {
                // Destinations without a tab type always use their built-in title.
                stringResource(destination.titleTextId)
            }

            // 渲染每个导航项
            CustomNavigationBarItem(
                selected = isSelected,
                icon = {
                    // 根据选中状态确定图标
                    val destinationIcon =
                        painterResource(if (isSelected) destination.selectedIcon else destination.unselectedIcon)

                    // 获取本地化的文本描述
                    val destinationIconDescription = stringResource(destination.iconTextId)

                    // 图标容器
                    Icon(
                        painter = destinationIcon,
                        contentDescription = destinationIconDescription,
                        modifier = Modifier.size(32.dp),
                        tint = Color.Unspecified // 使用原始图像颜色
                    )
                },
                text = {
                    // 文本标签
                    Text(
                        text = tabText,
                        color = if (isSelected) {
                            // The selected label uses the primary color and the others a muted
                            // variant; icons switch between selected and unselected images
                            // instead.
                            MaterialTheme.colorScheme.primary
                        } else {
                            MaterialTheme.colorScheme.onSurfaceVariant
                        },
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall.copy(
                            fontSize = 10.sp,
                            lineHeight = 12.sp
                        )
                    )
                },
                onClick = { onNavigateToDestination(destination) },
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * 导航项组件
 * 实现底部导航栏中的单个导航项，包括图标和标签
 *
 * @param selected 是否被选中
 * @param onClick 点击回调函数
 * @param icon 图标组合函数
 * @param text 文本标签组合函数
 * @param modifier 修饰符
 * @param interactionSource 交互源，默认为新的实例
 */
@Composable
private fun CustomNavigationBarItem(
    selected: Boolean,
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    text: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
) {
    // 垂直布局（图标在上，文本在下），使用Box作为容器
    Box(
        modifier = modifier
            .fillMaxHeight()
            .clickable(
                interactionSource = interactionSource,
                indication = null, // 去除点击波纹效果
                onClick = onClick
            )
            .padding(top = 6.dp),
        contentAlignment = Alignment.TopCenter
    ) {
        // 垂直布局内容
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 图标容器
            Box(
                modifier = Modifier
                    .size(32.dp),
                contentAlignment = Alignment.Center
            ) {
                // The icon sits in a fixed 32 dp box, so icons of other sizes still line up across
                // items.
                icon()
            }
            // The whole item, not just the icon, takes taps over its full height, with no ripple
            // because indication is null.
            Spacer(modifier = Modifier.height(4.dp)) // 图标与文本间距
            // 文本标签
            text()
        }
    }
}

/**
 * 根据目标屏幕路由获取对应顶级目标的索引
 *
 * @param preferredDestination 目标屏幕路由
 * @param availableDestinations 可用的顶级目标列表
 * @return 找到的目标屏幕索引，如果未找到则返回0
 */
private fun getStartDestinationIndex(
    preferredDestination: Any,
    availableDestinations: List<TopLevelDestination>
): Int {
    // Matches by the route's class, not its value, so any instance of a route type selects the
    // same tab; an unknown object is treated as the space route.
    val targetBaseRouteClass = when (preferredDestination) {
        is SpaceRoute -> SpaceRoute::class
        is GameRoute -> GameRoute::class
        is ShopRoute -> ShopRoute::class
        is MineRoute -> MineRoute::class
        else -> SpaceRoute::class // 默认或错误处理
    }

    // Example: for ShopRoute with destinations SPACE, GAME, SHOP, MINE whose third baseRoute is
    // ShopRoute::class, the result is 2.
    val index = availableDestinations.indexOfFirst { it.baseRoute == targetBaseRouteClass }
    // A route with no matching destination gives 0, the first tab.
    return if (index >= 0) index else 0 // 如果找不到，则默认为0
}
