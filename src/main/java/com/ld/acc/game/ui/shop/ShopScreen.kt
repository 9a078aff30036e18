/*
 * Renders the shop tab, which is composed only after the tab has first become active and then
 * stays composed. ShopScreen reads the tab flag and the view model's page state, then hands state,
 * event flows and callbacks to ShopScreenContent. ShopScreenContent adds page tracking and a
 * "qukeba" trace around ShopContent, except in inspection mode. The shop URL is loaded through a
 * WebViewControl. The bottom bar is forced visible again whenever the tab goes inactive or leaves
 * composition. A skeleton placeholder layout and a builder for a JavaScript call that passes a
 * real-name auth result to the page are also defined here.
 */
package com.ld.acc.game.ui.shop

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.core.analytics.page.PageTracking
import com.ld.acc.core.navigation.AppMessage
import com.ld.acc.core.widget.WebViewControl
import com.ld.acc.ui.component.LocalIsActiveTab
import com.ld.acc.ui.component.skeleton.Skeleton
import com.ld.acc.ui.component.skeleton.SkeletonHost
import com.ld.acc.ui.component.skeleton.SkeletonStyle
import com.ld.acc.ui.theme.NiaTheme
import com.ld.monitor.MonitorTraced
import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Entry point for the shop tab. It holds the activation flag, collects shopPageState with
 * lifecycle awareness and owns the bottom bar resets, so the content below never has to undo its
 * own bar changes.
 */
@Composable
fun ShopScreen(
    modifier: Modifier = Modifier,
    onHomeBottomBarVisibleChange: ((Boolean) -> Boolean)? = null,
    model: ShopViewModel = hiltViewModel()
) {
    val isActiveTab = LocalIsActiveTab.current
    // Survives recreation through rememberSaveable, and no code here sets it back to false. Once
    // the tab has been shown, the page stays composed while other tabs are active, so its web
    // content is not rebuilt on every switch.
    var hasActivated by rememberSaveable { mutableStateOf(value = false) }
    val state by model.shopPageState.collectAsStateWithLifecycle()

    // Keyed on isActiveTab, so it restarts on each change, but it only ever sets the flag on
    // activation.
    LaunchedEffect(isActiveTab) {
        if (isActiveTab) hasActivated = true
    }

    // Whenever the tab turns inactive, the bar is made visible again, so a hide requested by the
    // shop content does not carry over to other tabs. The Boolean the callback returns is ignored.
    LaunchedEffect(isActiveTab) {
        if (!isActiveTab) {
            onHomeBottomBarVisibleChange?.invoke(true)
        }
    }

    // The Unit key means this runs once on entry, and onDispose fires only when ShopScreen leaves
    // composition, restoring the bar in that case too.
    DisposableEffect(Unit) {
        onDispose {
            onHomeBottomBarVisibleChange?.invoke(true)
        }
    }

    // The page is composed only once the tab has been active at least once.
    if (isActiveTab || hasActivated) {
        ShopScreenContent(
            state = state,
            realNameAuthEvents = model.realNameAuthEvents,
            rebindPhoneEvents = model.rebindPhoneEvents,
            onBridgeLoginRequested = model::onBridgeLoginRequested,
            onBridgeLoginFinished = model::onBridgeLoginFinished,
            navigateToWeb = model::navigateToWeb,
            modifier = modifier,
            loadShop = { webControl ->
                webControl.loadUrl(model.getShopUrl())
            },
            onHomeBottomBarVisibleChange = onHomeBottomBarVisibleChange
        )
    }
}

/**
 * Wraps ShopContent. In inspection mode, as in previews, it skips PageTracking and MonitorTraced
 * and places the content in a plain top-start Box instead.
 */
@Composable
private fun ShopScreenContent(
    state: ShopPageState,
    realNameAuthEvents: Flow<AppMessage.RealNameAuthSucceeded>,
    rebindPhoneEvents: Flow<AppMessage.ModifyBindPhoneSucceeded>,
    onBridgeLoginRequested: () -> Unit,
    onBridgeLoginFinished: (Boolean) -> Unit,
    navigateToWeb: (String) -> Unit,
    modifier: Modifier = Modifier,
    loadShop: (WebViewControl) -> Unit,
    onHomeBottomBarVisibleChange: ((Boolean) -> Boolean)? = null
) {
    val isInspection = LocalInspectionMode.current
    if (!isInspection) {
        PageTracking(
            pageName = "qukeba"
        )
    }
    val content: @Composable () -> Unit = {
        ShopContent(
            modifier = modifier,
            state = state,
            isInspect = isInspection,
            realNameAuthEvents = realNameAuthEvents,
            modifyBindPhoneEvents = rebindPhoneEvents,
            onReloadShopUrl = loadShop,
            navigateToWeb = navigateToWeb,
            onBridgeLoginRequested = onBridgeLoginRequested,
            onBridgeLoginFinished = onBridgeLoginFinished,
            onHomeBottomBarVisibleRequested = { onHomeBottomBarVisibleChange?.invoke(it) ?: false },
        )
    }
    if (isInspection) {
        Box(contentAlignment = Alignment.TopStart) {
            content()
        }
    } else {
        MonitorTraced("qukeba") {
            content()
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun ShopScreenPreview() {
    NiaTheme {
        ShopScreenSkeleton()
    }
}

/**
 * Static loading placeholder, from top to bottom: a header bar, a banner, tabs, a section header
 * and a game grid, all drawn on a light grey background inside one SkeletonHost.
 */
@Composable
internal fun ShopScreenSkeleton(modifier: Modifier = Modifier) {
    SkeletonHost(
        style = SkeletonStyle(
            Color(0xFFE9E9E9),
            Color.White.copy(alpha = 0.72f)
        )
    ) {
        Column(
            modifier = modifier
                .background(Color(0xFFF5F5F5))
                .padding(bottom = 16.dp)
        ) {
            ShopSkeletonHeader()
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.spacedBy(24.dp)
            ) {
                // Height comes from the width: on a 343dp-wide column, 343 / 2.35 gives a banner
                // about 146dp tall.
                Skeleton(
                    shape = RoundedCornerShape(12.dp),
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .fillMaxWidth()
                        .aspectRatio(2.35f)
                )
                ShopSkeletonTabs()
                ShopSkeletonSectionHeader()
                ShopSkeletonGameGrid()
            }
        }
    }
}

/**
 * Header row with a small block, a flexible bar and a fixed yellow block, spaced 22dp apart.
 */
@Composable
private fun ShopSkeletonHeader(modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .background(Color.White)
                .padding(horizontal = 16.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(22.dp),
            verticalAlignment = Alignment.Top
        ) {
            Skeleton(
                modifier = Modifier
                    .padding(top = 7.dp)
                    .size(width = 34.dp, height = 28.dp),
                shape = RoundedCornerShape(6.dp)
            )
            // weight(1f) gives this bar the width that remains after the 34dp and 102dp blocks and
            // the two 22dp gaps.
            Skeleton(
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier
                    .weight(1f)
                    .height(42.dp)
            )
            // This call passes its own baseColor and highlightColor instead of relying on the host
            // style.
            Skeleton(
                shape = RoundedCornerShape(8.dp),
                modifier = Modifier.size(width = 102.dp, height = 42.dp),
                baseColor = Color(0xFFFFD900),
                highlightColor = Color.White.copy(alpha = 0.52f)
            )
        }
    }
}

@Composable
private fun ShopSkeletonTabs(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(55.dp)
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
            .padding(horizontal = 18.dp, vertical = 17.dp),
        horizontalArrangement = Arrangement.spacedBy(28.dp),
        verticalAlignment = Alignment.Top
    ) {
        // Three equal-weight placeholders share the row width left after padding and the two 28dp
        // gaps.
        repeat(3) {
            Skeleton(
                shape = RoundedCornerShape(6.dp),
                modifier = Modifier
                    .weight(1f)
                    .height(24.dp)
            )
        }
    }
}

/**
 * SpaceBetween pushes the two 86dp blocks to opposite edges. The second is shorter and nudged down
 * 3dp.
 */
@Composable
private fun ShopSkeletonSectionHeader(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Skeleton(
            shape = RoundedCornerShape(6.dp),
            modifier = Modifier.size(width = 86.dp, height = 26.dp)
        )
        Skeleton(
            shape = RoundedCornerShape(6.dp),
            modifier = Modifier
                .padding(top = 3.dp)
                .size(width = 86.dp, height = 20.dp)
        )
    }
}

@Composable
private fun ShopSkeletonGameGrid(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(24.dp)
    ) {
        // Two rows of three items each draw six placeholder cards. weight(1f) splits each row
        // evenly after two 20dp gaps.
        repeat(2) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(20.dp),
                verticalAlignment = Alignment.Top
            ) {
                repeat(3) {
                    ShopSkeletonGameItem(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

@Composable
private fun ShopSkeletonGameItem(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color.White)
    ) {
        // Only the top corners are rounded, matching the card's 8dp clip, and aspectRatio(1f)
        // makes the image area square.
        Skeleton(
            shape = RoundedCornerShape(
                topStart = 8.dp,
                topEnd = 8.dp,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            ),
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 10.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.spacedBy(6.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The two text lines are 86% and 72% of the padded width, centred.
            Skeleton(
                shape = RoundedCornerShape(4.dp),
                modifier = Modifier
                    .fillMaxWidth(0.86f)
                    .height(16.dp)
            )
            Skeleton(
                shape = RoundedCornerShape(4.dp),
                modifier = Modifier
                    .fillMaxWidth(0.72f)
                    .height(16.dp)
            )
        }
    }
}

/**
 * Builds a JSON payload with success, message and a data object holding a fixed url,
 * hadAuthRealName and jwtToken. It is wrapped in a script that calls notifyRealnameInfo in the
 * page. The JsonObject's string form is JSON text, which is valid as a JavaScript object literal,
 * so it is interpolated directly as the call argument.
 */
fun AppMessage.RealNameAuthSucceeded.toNotifyRealnameInfoScript(): String {
    val jsObject = buildJsonObject {
        put(
            "success",
            JsonPrimitive(true)
        )
        put(
            "message",
            JsonPrimitive("导航成功")
        )
        put(
            "data",
            buildJsonObject {
                put(
                    "url",
                    JsonPrimitive("ldboost://mine/realname")
                )
                put(
                    "hadAuthRealName",
                    JsonPrimitive(hadAuthRealName)
                )
                put(
                    "jwtToken",
                    JsonPrimitive(jwtToken)
                )
            }
        )
    }
    // The script looks for the function on window first and then as a plain global name, logging
    // to the page console if neither exists. The try/catch keeps errors thrown by the page
    // function inside the page. trimIndent removes the common leading indentation of the Kotlin
    // literal.
    return """
        try {
            if (typeof window.notifyRealnameInfo === 'function') {
                window.notifyRealnameInfo($jsObject);
            } else if (typeof notifyRealnameInfo === 'function') {
                notifyRealnameInfo($jsObject);
            } else {
                console.error('notifyRealnameInfo 方法未找到');
            }
        } catch (e) {
            console.error('执行 notifyRealnameInfo 时出错:', e);
        }
    """.trimIndent()
}
