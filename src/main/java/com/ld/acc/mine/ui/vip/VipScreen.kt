/*
 * Shows the membership center as a web page inside a bottom-sheet scaffold, or an error view in
 * its place when the web view reports an error. VipScreen builds the page link, then shares one
 * WebViewControl among back handling, the scroll-driven top bar alpha, the error state, debug
 * logging and the sheet's inject button. The sheet's value is mirrored into a state holder and
 * passed to VipContent together with the alpha, title state and sheet state. While the sheet is
 * partially expanded, a gray overlay strip slides in at the bottom. DefaultErrorContent turns the
 * throwable into an icon and message, and WebViewBottomSheet with BottomSheetButton render the
 * flat debug-inject row.
 */
package com.ld.acc.mine.ui.vip

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.core.analytics.page.PageTracking
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.const_.AppConstance
import com.ld.acc.core.data.module.MemberState
import com.ld.acc.core.net.host.Host
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.widget.WebViewControl
import com.ld.acc.core.widget.rememberWebViewControl
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.monitor.MonitorTraced
import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlinx.coroutines.launch

/**
 * 会员中心Composable页面。
 *
 * @param source 页面链接（如果为null，使用默认会员中心链接）
 * @param modifier 外部修饰符
 * @param viewModel VipViewModel实例（默认通过hiltViewModel()获取）
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VipScreen(
    source: String? = null,
    modifier: Modifier = Modifier,
    viewModel: VipViewModel = hiltViewModel(),
) {
    // 未传入链接时构建会员中心链接
    val finalUrl = source ?: run {
        // Used only when no source is passed; an explicit source skips the user lookup entirely.
        val userId = viewModel.userState.userId()
        // A missing token becomes an empty string, so the link is still built.
        val token = viewModel.userState.token() ?: ""
        // Only the SVIP member state selects the "svip" tab; every other state, non-members
        // included, falls back to "vip".
        val vipType =
            if (viewModel.userState.userBaseInfo().userAccInfo.userState == MemberState.SVIP) "svip" else "vip"
        // uid, token and tab are passed by name to AppConstance.getPremiumCenter, which assembles
        // the link.
        AppConstance.getPremiumCenter(
            uid = userId,
            token = token,
            tab = vipType
        )
    }

    // 页面状态定义
    val scope = rememberCoroutineScope()
    // Shared by the sheet peek height, the overlay's vertical offset and the overlay's own height,
    // so these three stay aligned.
    val peekHeight = 64.dp
    // The raw density factor, not a Density object, is what calculateScrollBasedAlpha takes to
    // convert scroll pixels.
    val density = LocalDensity.current.density
    val webViewControl = rememberWebViewControl()
    // Passed to VipContent as the MutableState itself, so reads and writes there use this same
    // holder; its initial title is 会员套餐.
    val topToolbarText = remember { mutableStateOf("会员套餐") }

    // 返回事件处理
    val navigateBack = {
        webViewControl.handleBack(onClose = { viewModel.navigator.navigateBack() })
    }
    // System back and the top bar back button share this lambda. The web view handles back first,
    // and navigateBack runs only through its onClose callback.
    androidx.activity.compose.BackHandler(onBack = navigateBack)

    // 根据滚动位置计算顶部栏透明度
    val topAppBarAlpha by animateFloatAsState(
        targetValue = webViewControl.calculateScrollBasedAlpha(density),
        animationSpec = tween(10, easing = FastOutSlowInEasing),
        label = "topAppBarAlpha"
    )

    // 计算标题颜色 - 根据透明度动态变化
    val topBarTextColor = if (topAppBarAlpha > 0.5f) {
        // The switch happens strictly above 0.5, for example alpha 0.6 gives onSurface while
        // exactly 0.5 still gives white.
        MaterialTheme.colorScheme.onSurface // 不透明时使用主题 onSurface 颜色
    } else {
        Color.White // 透明时使用白色
    }

    // Recomputed only when the error reference changes; any non-null error becomes Error carrying
    // its message and throwable, otherwise Success.
    val loadingState = remember(webViewControl.error) {
        if (webViewControl.error != null)
            LoadingState.Error(
                message = webViewControl.error?.message,
                throwable = webViewControl.error
            )
        else LoadingState.Success
    }

    // 调试模式下记录 WebView 状态
    if (Host.isBuildDebug) {
        // Runs again whenever any one of the four keys changes, and only in debug builds, because
        // the call sits inside the isBuildDebug branch.
        RememberedEffect(
            webViewControl.scrollY,
            webViewControl.isPageLoaded,
            webViewControl.progress,
            topAppBarAlpha
        ) {
            // Alpha is formatted to two decimals, e.g. 0.456 logs as 0.46, and scrollY is
            // truncated with toInt.
            LogUtils.d(
                "VipScreen",
                "State: ScrollY=${webViewControl.scrollY.toInt()}, Progress=${webViewControl.progress}, PageLoaded=${webViewControl.isPageLoaded}, Alpha=${"%.2f".format(topAppBarAlpha)}"
            )
        }
    }

    // Reports this screen under the page name Membership.
    PageTracking(
        pageName = "Membership"
    )
    // 记录BottomSheet展开/折叠状态
    val sheetValue = remember { mutableStateOf(SheetValue.PartiallyExpanded) }

    // 创建BottomSheetScaffoldState
    val scaffoldState: BottomSheetScaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberStandardBottomSheetState(
            initialValue = sheetValue.value,
            confirmValueChange = {
                sheetValue.value = it
                true
            },
            skipHiddenState = false
        )
    )

    // 使用MonitorTraced包装根Composable
    MonitorTraced(tag = "Membership") {
        // The sheet state starts from sheetValue once, then confirmValueChange copies every
        // proposed value into sheetValue and returns true, so no transition is vetoed and
        // VipContent sees the latest value; skipHiddenState false lets the sheet reach Hidden as
        // well.
        BottomSheetScaffold(
            scaffoldState = scaffoldState,
            sheetPeekHeight = peekHeight, // 预览高度
            sheetContent = {
                // 内部的内容，传递 WebViewControl
                WebViewBottomSheet(
                    browserState = webViewControl,
                    onShowSheet = { scope.launch { scaffoldState.bottomSheetState.expand() } },
                    modifier = Modifier
                        .fillMaxWidth()
                        .heightIn(min = 100.dp, max = 400.dp) // 限制高度
                )
            },
            modifier = modifier
                .fillMaxSize(),
            sheetContainerColor = Color.Transparent, // 容器透明
            sheetContentColor = Color.Transparent, // 内容透明
            sheetTonalElevation = 0.dp, // 去除阴影
        ) { paddingValues ->
            Box(
                modifier = Modifier.fillMaxSize().padding(paddingValues)
            ) {
                // While an error is present the web content is not composed at all; passing null
                // for onRetry hides the retry button, so the error view stays until the error
                // state changes.
                if (loadingState is LoadingState.Error) {
                    DefaultErrorContent(error = loadingState, onRetry = null)
                } else {
                    // html5 页面
                    VipContent(
                        finalUrl,
                        webViewControl,
                        loadingState,
                        navigateBack,
                        topBarTextColor,
                        topToolbarText,
                        rememberUpdatedState(topAppBarAlpha),
                        viewModel,
                        scope,
                        scaffoldState.bottomSheetState,
                        sheetValue,
                    )(paddingValues)
                }

                // The remember key is a constant, so the ColorPainter is created once and reused
                // across recompositions.
                val grayColor = Color.Gray
                val painter = remember(grayColor) { ColorPainter(grayColor) }

                // Visibility follows targetValue rather than currentValue, so the strip starts
                // leaving as soon as the sheet heads toward another state; the peekHeight offset
                // pushes it down by the sheet's peek height from the content box's bottom edge.
                AnimatedVisibility(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .offset(y = peekHeight),
                    visible = (scaffoldState.bottomSheetState.targetValue == SheetValue.PartiallyExpanded),
                    enter = slideInVertically(initialOffsetY = { it }) + fadeIn(), // 从底部滑入
                    exit = slideOutVertically(targetOffsetY = { it }) + fadeOut() // 滑出到底部
                ) {
                    // FillBounds stretches the solid color over the full peekHeight by width area,
                    // inset 8dp on each side.
                    Image(
                        painter = painter,
                        contentDescription = "Overlay",
                        modifier = Modifier
                            .height(peekHeight)
                            .fillMaxWidth()
                            .graphicsLayer(alpha = 1f)
                            .padding(start = 8.dp, end = 8.dp),
                        contentScale = ContentScale.FillBounds
                    )
                }
            }
        }
    }
}

/**
 * 使用 Material 组件显示的默认错误界面内容。
 * 包含错误图标、消息和可选的重试按钮。
 *
 * @param error 要显示的 LoadingState.Error 对象。
 * @param onRetry 可选的回调，用于重试操作。如果为 null，则不显示重试按钮。
 */
@Composable
internal fun DefaultErrorContent(
    error: LoadingState.Error,
    onRetry: (() -> Unit)?,
    modifier: Modifier = Modifier
) {
    // 根据异常类型确定错误图标和消息
    val (iconRes, messageResId) = remember(error.throwable) {
        // The message check runs before the type check, so a SocketTimeoutException whose message
        // contains that text gets the network message, not the timeout one; in the when,
        // SocketTimeoutException must stay above IOException because it is a subclass and would
        // otherwise be caught there; a null throwable falls to the generic message.
        if (error.throwable?.message?.contains("ERR_INTERNET_DISCONNECTED") == true) {
            R.drawable.ic_nothing to R.string.loading_content_error_network
        } else when (error.throwable) {
            is SocketTimeoutException -> R.drawable.ic_nothing to R.string.loading_content_error_timeout
            is UnknownHostException, // 常见于网络问题
            is IOException ->
                // 网络 I/O 错误
                R.drawable.ic_nothing to R.string.loading_content_error_network

            else -> R.drawable.ic_nothing to R.string.loading_content_error_generic // 默认错误图标/消息
        }
    }
    // The same resolved text feeds both the visible message and the column's accessibility
    // description.
    val messageText = stringResource(messageResId)

    // The column's semantics description prefixes the message with 错误状态, and the test tag lets UI
    // tests locate this view.
    Column(
        modifier = modifier
            .padding(24.dp)
            .semantics {
                contentDescription = "错误状态：$messageText"
            }
            .testTag("errorContent"), // 添加测试标签
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Unspecified tint keeps the drawable's own colors; every branch above picks the same
        // icon, so only the message varies.
        Icon(
            painter = painterResource(id = iconRes),
            contentDescription = stringResource(R.string.loading_content_error_icon_description),
            modifier = Modifier
                .size(100.dp)
                .testTag("errorIcon"), // 添加图标测试标签
            tint = androidx.compose.ui.graphics.Color.Unspecified
        )
        // Fixed 8dp gap between icon and message.
        Spacer(modifier = Modifier.height(8.dp))
        // Uses the extended color scheme's onSurfaceVariant2 instead of a standard Material color.
        Text(
            text = messageText,
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
            color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2
        )
        // The retry spacer, description and button are composed only when a callback exists.
        if (onRetry != null) {
            Spacer(modifier = Modifier.height(16.dp))
            // Resolved outside the semantics lambda because stringResource is composable and
            // cannot be called inside it.
            val retryDesc = stringResource(R.string.loading_content_retry_button_description)
            Button(
                onClick = onRetry,
                modifier = Modifier
                    .semantics { contentDescription = retryDesc }
                    .testTag("retryButton") // 添加按钮测试标签
            ) {
                // The visible label is separate from the semantic description set above.
                Text(stringResource(R.string.loading_content_retry_button))
            }
        }
    }
}

/**
 * BottomSheet的内容，包含调试注入按钮。
 *
 * @param browserState WebView 控制器，用于执行调试注入。
 * @param onShowSheet 回调函数，用于触发BottomSheet展开。
 * @param modifier 外部修饰符。
 */
@Composable
internal fun WebViewBottomSheet(
    browserState: WebViewControl,
    onShowSheet: () -> Unit,
    modifier: Modifier = Modifier
) {
    // navigationBarsPadding keeps the row clear of the system navigation bar.
    Column(
        modifier = modifier
            .navigationBarsPadding() // 处理导航栏Padding
    ) {
        // Fixed at 64dp, the same value VipScreen uses as peekHeight; the weighted button fills
        // the row's width.
        Row(
            modifier = Modifier
                .height(64.dp),
            horizontalArrangement = Arrangement.Start
        ) {
            // 将调试按钮直接放在Row中，并配置其在剩余空间中自适应填充
            BottomSheetButton(
                onClick = {
                    browserState.inject()
                    onShowSheet()
                },
                modifier = Modifier.weight(1f),
                icon = {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_debug),
                        contentDescription = "调试注入",
                        modifier = Modifier,
                        tint = if (browserState.injectState) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface
                    )
                },
            )
        }
    }
}

/**
 * 页面底部交互按钮
 */
@Composable
internal fun BottomSheetButton(
    onClick: () -> Unit,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // Zero corner radius, zero elevation in every state and surface colors make the button a flat
    // strip; fillMaxHeight stretches it to the parent row's 64dp.
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxHeight(),
        shape = RoundedCornerShape(0.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface
        ),
        elevation = ButtonDefaults.buttonElevation(
            defaultElevation = 0.dp,
            pressedElevation = 0.dp,
            hoveredElevation = 0.dp
        ),
        contentPadding = PaddingValues(horizontal = 28.dp, vertical = 18.dp)
    ) {
        // The caller's icon slot is the only content; the icon's tint, set by the caller, changes
        // with injectState, and clicking triggers inject and then asks the sheet to expand.
        icon()
    }
}
