/*
 * Builds the acceleration report screen in Jetpack Compose. It layers a gradient backdrop, a
 * background image framing the game cartridge, a transparent top bar, a data card with three
 * metrics and a five-star rating row, and a feedback bottom sheet. ReportContent holds the
 * screen's state: the measured size of the background image, which sets how far down the data card
 * sits, and a showSheet flag. Star taps go from ReportDataCard through a remembered wrapper. That
 * wrapper forwards a rating only while uiState.userRating is 0 or below, and it opens the sheet
 * for ratings of 2 or less. Submitting in the sheet passes the chosen AccelerationSubType up and
 * closes the sheet. The cartridge takes part in a shared-element transition keyed by game id, so
 * callers must supply scopes from an enclosing SharedTransitionLayout and AnimatedVisibility.
 */
package com.ld.acc.space.ui.boost.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.Icons
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.base.ui.BackgroundPositionedContent
import com.ld.acc.base.ui.BackgroundPositionedContentWithLookahead
import com.ld.acc.base.ui.positionInBackground
import com.ld.acc.core.data.module.FreeStatus
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.navigation.AccelerationSubType
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.sdk.accelerator.model.PingTestResult
import com.ld.acc.core.sdk.accelerator.model.PingTestState
import com.ld.acc.space.ui.boost.BoostPageState
import com.ld.acc.space.ui.boost.BoostUiState
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LDTopAppBarDefaults
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend
import kotlin.math.roundToInt

/**
 * Shows a tag over the cartridge icon. FREE uses ic_tag_free, LIMITED_TIME_FREE uses
 * ic_tag_free_limited, and any other status emits nothing, so callers can place it without
 * checking the status first.
 */
@Composable
private fun IconBadge(status: FreeStatus, modifier: Modifier) {
    val isFree = status is FreeStatus.FREE
    if (isFree || status is FreeStatus.LIMITED_TIME_FREE) {
        // Height is fixed at 27dp and the width wraps its content; Color.Unspecified keeps the
        // drawable's own colors instead of tinting it with the content color.
        Icon(
            painter = painterResource(if (isFree) R.drawable.ic_tag_free else R.drawable.ic_tag_free_limited),
            contentDescription = null,
            modifier = modifier
                .height(27.dp)
                .wrapContentWidth(),
            tint = Color.Unspecified
        )
    }
}

/**
 * 加速报告内容
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalSharedTransitionApi::class)
@Composable
fun ReportContent(
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    boundsTransform: BoundsTransform,
    uiState: BoostUiState,
    acceleratorUiState: AcceleratorUiState,
    gameInfo: GameAcceleratorInfo,
    pingTestState: PingTestState,
    onNavigateBack: () -> Unit,
    onRatingChange: (Int) -> Unit,
    onShare: () -> Unit,
    onSubmit: (AccelerationSubType) -> Unit,
    modifier: Modifier = Modifier
) {

    // Any rating above 0 counts as already rated. This value is a key of the remembered callback
    // below, so the wrapper is rebuilt once the new rating reaches uiState.
    val hasUserRating = uiState.userRating > 0
    
    // 底部栏展开状态
    var showSheet by remember { mutableStateOf(false) }
    // skipPartiallyExpanded = true opens the sheet straight to full height with no half-expanded
    // stop. The state is created here, outside the if (showSheet) block, so it outlives the sheet
    // leaving composition.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    
    // Density converts the measured pixel height of the background into dp for the data card
    // offset.
    val localDensity = LocalDensity.current
    // Holds the whole IntSize reported by onSizeChanged on the background image, but only its
    // height is read. It stays IntSize.Zero until the first layout pass measures the image.
    val sheetWidth = remember { mutableStateOf(IntSize.Zero) }

    // Example: a background measured 1200px tall on a 3x density screen gives 1200 * 0.75 = 900px,
    // which is 300dp of top padding. Before measurement the height is 0, so the fixed 460dp is
    // used and the card can shift once after the first layout.
    val ratio = 0.75f
    // 数据卡片顶部间距：背景高度的 0.75 倍，尚未测量时为 460dp
    val dataCardTopOffsetPadding: Dp = if (sheetWidth.value.height > 0) {
        with(localDensity) { (sheetWidth.value.height * ratio).toDp() }
    } else {
        460.dp
    }

    // 将评分回调 hoist 为稳定的 lambda，根据是否已评分做前置判断
    val ratingChange: (Int) -> Unit = remember(hasUserRating, onRatingChange) {
        { rating ->
            if (!hasUserRating) {
                // The rating is forwarded before the sheet flag is set. hasUserRating is captured
                // from the key, so further taps are ignored only after uiState carries the new
                // rating and recomposition recreates this lambda; taps before that still pass
                // through.
                onRatingChange(rating)
                // 评分小于等于2分时弹出反馈底部栏
                if (rating <= 2) {
                    // Example: tapping star 2 sends 2 and opens the sheet; tapping star 3 sends 3
                    // and leaves the sheet closed.
                    showSheet = true
                }
            }
        }
    }

    // Children stack in declaration order (gradient, background with cartridge, top bar, data
    // card, then sheet), so each later child draws above the earlier ones.
    Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // 渐变背景
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = remember {
                        // The remember has no keys, so the gradient brush is built once and reused
                        // across recompositions. It runs from transparent at the top to a fixed
                        // translucent color at the bottom.
                        Brush.verticalGradient(
                            listOf(Color.Transparent, Color(0xA60A3324))
                        )
                    }
                )
        )

        // The background is 500dp wide and uses FillWidth scaling. The cartridge slot is placed by
        // fractions of backgroundSize, so it scales with the image rather than with the screen.
        BackgroundPositionedContent(
            backgroundImage = painterResource(R.drawable.ic_bg_boost_report),
            modifier = Modifier
                .align(Alignment.TopCenter)
                .onSizeChanged {
                    // Writing the new size into MutableState recomposes ReportContent, which
                    // recomputes dataCardTopOffsetPadding from the new height.
                    sheetWidth.value = it
                }
                .wrapContentHeight()
                .width(500.dp),
            scale = ContentScale.FillWidth,
            alignment = Alignment.Center,
        ) { backgroundSize ->
            Box(
                modifier = Modifier
                    .positionInBackground(
                        backgroundSize,
                        0.272f,
                        0.274f,
                        0.45f,
                        0.444f,
                        true
                    )
                    .clipToBounds()
            ) {
                // gameId is passed both on its own and inside gameInfo; the separate value is the
                // one that builds the shared-element key.
                ReportGameCartridge(
                    sharedTransitionScope = sharedTransitionScope,
                    animatedVisibilityScope = animatedVisibilityScope,
                    boundsTransform = boundsTransform,
                    gameId = gameInfo.gameId,
                    gameInfo = gameInfo
                )
            }
        }

        // The top bar is declared after the background so it draws above it. Status bar inset
        // padding keeps it clear of the system bar.
        ReportTopBar(
            onNavigateBack = onNavigateBack,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .windowInsetsPadding(WindowInsets.statusBars)
        )

        // 数据统计区域
        ReportDataCard(
            info = gameInfo,
            preAvg = pingTestState.beforeDelayAvg?.roundToInt(),
            postAvg = pingTestState.currentResult?.delayAvg?.roundToInt(),
            postLoss = pingTestState.currentResult?.lostRate,
            userRating = uiState.userRating,
            onRatingChange = ratingChange,
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = dataCardTopOffsetPadding)
                .padding(horizontal = 16.dp)  // 水平方向 padding 16
        )
        
        // 反馈底部栏
        if (showSheet) {
            // The sheet is composed only while showSheet is true. Both dismissal and submit clear
            // the flag, which removes the sheet from composition and discards its remembered
            // selection, so the next opening starts at the default type.
            ReportFeedbackBottomSheet(
                sheetState = sheetState,
                onDismiss = { showSheet = false },
                onSubmit = { type ->
                    onSubmit(type)
                    showSheet = false
                }
            )
        }
    }
}

@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
@Preview(
    showBackground = true,
    backgroundColor = 0xFF000000
)
/**
 * Preview with userRating 0, so the stars accept taps. delayAvg 25f is rounded to 25 for the
 * after-acceleration metric.
 */
private fun ReportContentPreview() {
    val uiState = BoostUiState(
        pageState = BoostPageState.REPORT,
        userRating = 0
    )
    // Sample game data: only gameId, name, server and source are filled, so the icon URL and free
    // status use GameAcceleratorInfo and Game defaults.
    val gameInfo = GameAcceleratorInfo(gameId = 100L, gamePackage = "PUBG MOBILE", gameInfo = Game(gameName = "PUBG MOBILE"), gameServer = GameServer("1002", "全球服", "GameServer"), source = "test_source")
    
    NiaTheme {
        // SharedTransitionLayout and AnimatedVisibility(visible = true) supply the two scopes
        // ReportContent needs for the cartridge's sharedElement modifier.
        SharedTransitionLayout {
            AnimatedVisibility(visible = true) {
            ReportContent(
                sharedTransitionScope = this@SharedTransitionLayout,
                animatedVisibilityScope = this,
                boundsTransform = BoundsTransform { _, _ -> spring() },
                uiState = uiState,
                acceleratorUiState = AcceleratorUiState(),
                gameInfo = gameInfo,
                pingTestState = PingTestState(currentResult = PingTestResult(isSuccess = true, delayAvg = 25f, lostRate = 0.05f)),
                onNavigateBack = {},
                onRatingChange = {},
                onShare = {},
                onSubmit = {}
            )
            }
        }
    }
}

/**
 * 主数据展示板
 */
@Composable
private fun ReportDataCard(
    info: GameAcceleratorInfo,
    preAvg: Int?,
    postAvg: Int?,
    postLoss: Float?,
    userRating: Int,
    onRatingChange: (Int) -> Unit,
    modifier: Modifier = Modifier
) {
    // 0. 颜色缓存优化
    val semiTransparentWhite = remember { Color.White.copy(alpha = 0.9f) }
    // Theme colors are read on every recomposition. boostOnSurface colors the dividers and the
    // middle metric; primary colors the after-acceleration metric and the filled stars.
    val extendedColor = MaterialTheme.colorSchemeExtend
    val boostOnSurface = extendedColor.boostOnSurface
    val primaryColor = MaterialTheme.colorScheme.primary
    // 1. 字体缓存优化
    val tankerFontFamily = remember {
        // The Font is remembered once. It registers tanker_regular under FontWeight.Bold, so the
        // bold value text in this family resolves to that file.
        FontFamily(Font(R.font.tanker_regular, weight = FontWeight.Bold))
    }

    // Stacks the metric panel, the star row and the logo, centered. preAvg and postAvg arrive
    // already rounded to whole numbers, and null shows as "--". Every star is clickable; whether a
    // tap counts is decided by the caller's callback. A star is tinted primary when its index is
    // at most userRating, so a rating of 3 fills stars 1 to 3.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // 1. 数据区
        BackgroundPositionedContent(
            backgroundImage = painterResource(R.drawable.ic_boost_area_large),
            modifier = Modifier
                .fillMaxWidth()
                .height(273.dp),
            scale = ContentScale.FillBounds,
            alignment = Alignment.TopCenter,
        ) { size ->
            val dataTarget = ReportDataCardSlot.DataTarget

            // The slot bounds come from start/end ratio pairs, with width and height taken as end
            // minus start; for example, start 0.1 and end 0.9 give 0.8 of the background.
            // clipToBounds cuts off anything that overflows the slot.
            Box(
                modifier = Modifier
                    .positionInBackground(
                        size = size,
                        topPercent = dataTarget.startRatioY,
                        leftPercent = dataTarget.startRatioX,
                        widthPercent = dataTarget.endRatioX - dataTarget.startRatioX,
                        heightPercent = dataTarget.endRatioY - dataTarget.startRatioY
                    )
                    .clipToBounds()
            ) {
                // Each of the three metrics has weight 1f, so they share the width left after the
                // two 1dp dividers equally. spacedBy(-28dp) pulls every pair of neighbours 28dp
                // closer together. The first metric splits info.totalDisconnectTime into quotient
                // and remainder by 60 with %02d: 125 gives "02:05" and 6000 gives "100:00".
                Row(
                    modifier = Modifier
                        .fillMaxSize(),
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy((-28).dp)
                ) {
                // 启动网络断开
                ReportMetric(
                    label = "启动网络断开",
                    value = String.format("%02d:%02d", (info.totalDisconnectTime / 60).toInt(), (info.totalDisconnectTime % 60).toInt()),
                    unit = "",
                    valueColor = Color.White,
                    unitColor = Color.White,
                    labelColor = semiTransparentWhite,
                    fontFamily = tankerFontFamily,
                    modifier = Modifier.weight(1f)
                )
                
                // Dividers are 30dp tall and the row aligns children to the top, so the dividers
                // line up with the top of the values instead of being centered.
                VerticalDivider(
                    modifier = Modifier.height(30.dp),
                    thickness = 1.dp,
                    color = boostOnSurface
                )
                
                // 优化延迟 - 使用主题文字色
                ReportMetric(
                    label = "优化延迟",
                    value = preAvg?.toString() ?: "--",
                    unit = "ms",
                    valueColor = boostOnSurface,
                    unitColor = boostOnSurface,
                    labelColor = semiTransparentWhite,
                    fontFamily = tankerFontFamily,
                    modifier = Modifier.weight(1f)
                )
                
                VerticalDivider(
                    modifier = Modifier.height(30.dp),
                    thickness = 1.dp,
                    color = boostOnSurface
                )
                
                // 加速后延迟 - 使用主题品牌色
                ReportMetric(
                    label = "加速后延迟",
                    value = postAvg?.toString() ?: "--",
                    unit = "ms",
                    valueColor = primaryColor,
                    unitColor = primaryColor,
                    labelColor = semiTransparentWhite,
                    fontFamily = tankerFontFamily,
                    modifier = Modifier.weight(1f)
                )
                }
            }
        }


        // 评分：点击第 N 颗星评 N 分
        Row(
            modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            (1..5).forEach { index ->
                Icon(
                    imageVector = Icons.Filled.Star,
                    contentDescription = "$index 星",
                    modifier = Modifier
                        .size(28.dp)
                        .clickable { onRatingChange(index) },
                    tint = if (index <= userRating) primaryColor else Color.White.copy(alpha = 0.3f)
                )
            }
        }

        // Logo drawn at a fixed 86x8dp below the stars, keeping its drawable colors.
        Icon(
            painter = painterResource(R.drawable.ic_logo_name_boost),
            contentDescription = null,
            modifier = Modifier
                .padding(top = 16.dp)
                .size(width = 86.dp, height = 8.dp),
            tint = Color.Unspecified // 使用原始颜色
        )
    }
}

/**
 * 单个指标显示
 */
@Composable
private fun ReportMetric(
    label: String,
    value: String,
    unit: String,
    valueColor: Color,
    labelColor: Color,
    unitColor: Color,
    fontFamily: FontFamily,
    modifier: Modifier = Modifier
) {
    // Puts the value and unit side by side with the label underneath. The column centers both
    // lines within the width its weight gives it.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Bottom alignment puts the 12sp unit on the same bottom edge as the 30sp value.
        Row(verticalAlignment = Alignment.Bottom) {
            Text(
                text = value,
                color = valueColor,
                fontSize = 30.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = fontFamily
            )
            // With an empty unit, as for the first metric, the 2dp spacer still takes width, so
            // that value sits slightly left of center.
            Spacer(modifier = Modifier.width(2.dp))
            // The 4dp bottom padding lifts the unit above the bottom edge it shares with the
            // value.
            Text(
                text = unit,
                modifier = Modifier.padding(bottom = 4.dp),
                color = unitColor,
                fontSize = 12.sp,
                fontFamily = fontFamily
            )
        }
        // The label uses the default font family, not the fontFamily passed in.
        Text(
            text = label,
            color = labelColor,
            fontSize = 12.sp
        )
    }
}

/**
 * 顶部标题栏
 */
@Composable
private fun ReportTopBar(
    onNavigateBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The span style sets a 16sp size and Medium weight on the whole title.
    val title = buildAnnotatedString {
        withStyle(style = SpanStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)) {
            append("加速报告")
        }
    }
    // Copies the default colors with a transparent container so the background image shows behind
    // the bar. The back icon uses inverseOnSurface and the title uses white.
    LdTopAppBarWithBack(
        title = title,
        onNavigateBack = onNavigateBack,
        colors = LDTopAppBarDefaults.topAppBarColors().copy(
            containerColor = Color.Transparent,
            navigationIconContentColor = MaterialTheme.colorScheme.inverseOnSurface,
            titleContentColor = Color.White
        ),
        modifier = modifier.fillMaxWidth()
    )
}

/**
 * 游戏卡带组件
 */
@OptIn(ExperimentalSharedTransitionApi::class)
@Composable
private fun ReportGameCartridge(
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    boundsTransform: BoundsTransform,
    gameId: Long,
    gameInfo: GameAcceleratorInfo,
    modifier: Modifier = Modifier
) {
    // The with block brings sharedElement and rememberSharedContentState from the shared
    // transition scope into reach.
    with(sharedTransitionScope) {
        // Shared elements are matched by key: bounds animate with boundsTransform only against a
        // composable that uses gameCartridgeSharedElementKey with the same gameId. fillMaxSize
        // makes the animated bounds the whole slot given by ReportContent.
        Box(
            // 需要统一使用游戏卡带的共享元素key
            modifier = modifier
                .fillMaxSize()
                .sharedElement(
                    sharedContentState = rememberSharedContentState (
                        key = gameCartridgeSharedElementKey(gameId)
                    ),
                    animatedVisibilityScope = animatedVisibilityScope,
                    boundsTransform = boundsTransform
                ),
            contentAlignment = Alignment.TopCenter
        ) {
            // The cartridge frame drawable is loaded once per composition and drawn as the
            // background of the lookahead variant.
            val painter = painterResource(R.drawable.ic_game_cartridge)
            // The icon slot is placed by fractions of bgSize, so it scales with the frame's
            // FillWidth size.
            BackgroundPositionedContentWithLookahead(
                backgroundImage = painter,
                modifier = Modifier.fillMaxWidth(),
                scale = ContentScale.FillWidth,
                alignment = Alignment.TopCenter
            ) { bgSize, _ ->
                Box(
                    modifier = Modifier
                        .positionInBackground(
                            bgSize,
                            0.225f,
                            0.1f,
                            0.8f,
                            0.539f,
                            false
                        )
                        .clipToBounds()
                ) {
                    // The inner Box overlays the badge on the icon, with the badge aligned to the
                    // bottom-end corner.
                    Box {
                        // The game icon from gameInfo.gameInfo.icon fills the slot and is clipped
                        // to 16dp rounded corners.
                        LdAsyncImage(
                            imageUrl = gameInfo.gameInfo.icon,
                            cropType = ImageCropType.IMAGE_BIG,
                            modifier = Modifier
                                .fillMaxSize()
                                .clip(RoundedCornerShape(16.dp)),
                            alignment = Alignment.TopCenter,
                        )
                        // IconBadge draws nothing unless freeStatus is FREE or LIMITED_TIME_FREE.
                        IconBadge(
                            status = gameInfo.gameInfo.freeStatus,
                            modifier = Modifier.align(Alignment.BottomEnd),
                        )
                    }
                }
            }
        }
    }
}

/**
 * 反馈底部栏
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ReportFeedbackBottomSheet(
    sheetState: SheetState,
    onDismiss: () -> Unit,
    onSubmit: (AccelerationSubType) -> Unit
) {
    // 问题列表
    val feedbackItems = remember {
        // Six fixed types in display order, remembered so the list is not rebuilt on
        // recomposition. selectedType starts at GAME_LAG, so submit always has a value to send.
        listOf(
            AccelerationSubType.GAME_LAG,
            AccelerationSubType.ACCELERATION,
            AccelerationSubType.CANNOT_ENTER_GAME,
            AccelerationSubType.CANNOT_DOWNLOAD,
            AccelerationSubType.HIGH_LATENCY,
            AccelerationSubType.OTHER
        )
    }
    
    // 选中状态
    var selectedType by remember { mutableStateOf(AccelerationSubType.GAME_LAG) }

    // 颜色优化
    val primaryColor = MaterialTheme.colorScheme.primary
    
    // A transparent container and no drag handle leave only the background image visible. Swipe,
    // outside tap or back press call onDismiss, which clears showSheet in the caller.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = Color.Transparent,
        dragHandle = null
    ) {
        // 背景图和内容叠加在一起
        // FillWidth 自适应高度，底部直接切断
        BackgroundPositionedContent(
            backgroundImage = painterResource(R.drawable.ic_boost_bg_bottom),
            modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
            scale = ContentScale.FillWidth,
            alignment = Alignment.TopCenter
        ) { contentSize ->
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 1. 上半部分：标题
                Box(modifier = Modifier.padding(top = 43.dp), contentAlignment = Alignment.Center) {
                    // The title is placed with a fixed 43dp top padding, while the list and the
                    // button are placed by background ratios.
                    Text(text = "问题反馈", style = BoostTypography.textStyleMd)
                }

                // 2. 中间：复选框列表
                val listTarget = ReportBottomSlot.FeedbackListSlot
                // The list slot comes from the FeedbackListSlot ratios; end minus start gives the
                // width and height fractions of contentSize.
                Box(
                    modifier = Modifier
                        .positionInBackground(
                            size = contentSize,
                            topPercent = listTarget.startRatioY,
                            leftPercent = listTarget.startRatioX,
                            widthPercent = listTarget.endRatioX - listTarget.startRatioX,
                            heightPercent = listTarget.endRatioY - listTarget.startRatioY
                        )
                        .fillMaxWidth()
                        .padding(top = 5.dp, start = 10.dp)
                ) {
                  // Vertical scroll keeps rows reachable if they are taller than the slot.
                  Column(
                      modifier = Modifier.verticalScroll(rememberScrollState()),
                  ){
                      // chunked(2) turns the six items into three rows of two; with an odd count,
                      // the last row would hold one item.
                      feedbackItems.chunked(2).forEach { rowItems ->
                          Column(
                              verticalArrangement = Arrangement.spacedBy(16.dp)
                          ) {
                              Row(
                                  modifier = Modifier.fillMaxWidth(), // 每一行占满宽度
                                  verticalAlignment = Alignment.CenterVertically
                              ) {
                                  // Each item has weight 1f, so two items split the row equally
                                  // and a lone item would fill it. The whole item row is clickable
                                  // with no ripple and sets the same selection as the radio, so
                                  // tapping the text also selects it.
                                  rowItems.forEach { item ->
                                      Row(
                                          verticalAlignment = Alignment.CenterVertically,
                                          modifier = Modifier
                                              .padding(end = 4.dp)
                                              .weight(1f) // 均分宽度
                                              .clickable(
                                                  indication = null,
                                                  interactionSource = remember { MutableInteractionSource() }
                                              ) { selectedType = item }
                                      ) {
                                          // One selectedType value drives every radio, so only one
                                          // item is selected at a time.
                                          RadioButton(
                                              selected = selectedType == item,
                                              onClick = { selectedType = item } ,
                                              colors = RadioButtonColors(
                                                  selectedColor = primaryColor,
                                                  unselectedColor = Color(0x7FFFFFFF),
                                                  disabledUnselectedColor = Color(0x7FFFFFFF),
                                                  disabledSelectedColor = primaryColor
                                              )
                                          )
                                          // The text turns primary when its item is selected and
                                          // white otherwise.
                                          Text(
                                              text = item.displayName,
                                              modifier = Modifier.padding(0.5.dp),
                                              style = BoostTypography.textStyleXs,
                                              color = if (selectedType == item) primaryColor else Color.White
                                          )
                                      }
                                  }
                              }
                          }
                      }
                  }
                }

                // 3. 底部部分：按钮 - 使用 positionInBackground 定位
                val submitSlot = ReportBottomSlot.SubmitButtonSlot
                // The submit slot is placed by the SubmitButtonSlot ratios like the list, then
                // centered horizontally in the column.
                Box(
                    modifier = Modifier
                        .positionInBackground(
                            size = contentSize,
                            topPercent = submitSlot.startRatioY,
                            leftPercent = submitSlot.startRatioX,
                            widthPercent = submitSlot.endRatioX - submitSlot.startRatioX,
                            heightPercent = submitSlot.endRatioY - submitSlot.startRatioY
                        )
                        .align(Alignment.CenterHorizontally), // 水平居中
                    contentAlignment = Alignment.Center
                ) {
                    // Sends the current selectedType. Closing the sheet is left to the onSubmit
                    // wrapper in ReportContent, which clears showSheet after forwarding the type.
                    SparklingButton(
                        text = "提交",
                        onClick = {
                            onSubmit(selectedType)
                        },
                        width = 88.dp,
                        height = 32.dp,
                        enableZoomAnimation = true
                    )
                }
            }
        }


    }
}
