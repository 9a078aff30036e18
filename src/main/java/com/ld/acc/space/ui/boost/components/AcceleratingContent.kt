/*
 * Renders the accelerating screen: a cropped background, a gradient scrim, a top bar with the game
 * name and region, and a console illustration whose cartridge slides in, drops into the slot and
 * bounces. AcceleratingContent maps the accelerator state and raw progress to a stage and passes
 * them to AcceleratingProgressSection. That section runs a scripted entrance sequence keyed by
 * region id, debounces and smooths the progress, and reports completion once per key.
 * GameConsoleAnimation reads the animation values through lambdas inside graphicsLayer blocks, so
 * per-frame motion changes layer properties without recomposing. The completion callback waits for
 * the entrance sequence to finish, so progress display cannot end before the cartridge has landed.
 */
@file:OptIn(ExperimentalSharedTransitionApi::class)

package com.ld.acc.space.ui.boost.components

import android.annotation.SuppressLint
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.BoundsTransform
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.LocalPlatformContext
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.ld.acc.base.ui.BackgroundPositionedContent
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.data.module.FreeStatus
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.sdk.accelerator.model.AcceleratorProgress
import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.space.ui.boost.BoostPageState
import com.ld.acc.space.ui.boost.BoostUiState
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LDTopAppBarDefaults
import com.ld.acc.ui.component.LdTopAppBar
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.utils.AnimationEasing
import com.ld.acc.ui.utils.SpringSpec
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Both long tweens last 1000 ms, so the top bar fade and the console slide and fade enter and exit
 * in step. The IntOffset variant exists because slide transitions animate offsets, not floats.
 */
private val longTween = tween<Float>(1000)
private val longIntTween = tween<IntOffset>(1000)

/**
 * A 300 ms accelerating tween shared by the console and cartridge entrances, which run in parallel
 * and therefore finish together.
 */
internal val entranceTween: TweenSpec<Float> = tween(durationMillis = 300, easing = AnimationEasing.accelerate)

/** 弹弓下落：快速拉到目标位置 */
private val bounceDownTween = tween<Float>(durationMillis = 90, easing = AnimationEasing.accelerate)

/**
 * 加速中页面内容组件
 */
@Composable
fun AcceleratingContent(
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    boundsTransform: BoundsTransform,
    uiState: BoostUiState,
    acceleratorUiState: AcceleratorUiState,
    gameInfo: GameAcceleratorInfo,
    progress: AcceleratorProgress?,
    onNavigateBack: () -> Unit,
    onDisplayProgressComplete: () -> Unit,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        Image(
            painter = painterResource(R.drawable.ic_bg_accelerating_bg),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.TopCenter,
            contentScale = ContentScale.Crop
        )

        // 底部透明渐变遮罩
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(
                    brush = remember {
                        // Remembered without keys, so the brush is built once rather than on every
                        // recomposition. It fades from transparent at the top to the tinted colour
                        // at the bottom.
                        Brush.verticalGradient(
                            colors = listOf(
                                Color.Transparent,
                                Color(0xA60A3324)
                            )
                        )
                    }
                )
        )

        // Status bar insets are applied only to the foreground, so the background image and scrim
        // still draw behind the status bar.
        Box(modifier = Modifier.fillMaxSize().windowInsetsPadding(WindowInsets.statusBars)) {
            // 顶部导航栏
            AcceleratingTopBar(
                gameName = gameInfo.gameInfo.gameName,
                showBackIcon = !acceleratorUiState.isConnecting,
                selectedZone = gameInfo.gameServer?.regionName ?: "",
                onBack = onNavigateBack,
                modifier = with(animatedVisibilityScope) {
                    // The top bar fades with the enclosing AnimatedVisibility using the 1000 ms
                    // tween. The 44 dp height is chained after the animated modifier.
                    Modifier.animateEnterExit(
                        enter = fadeIn(longTween),
                        exit = fadeOut(longTween)
                    )
                }.height(44.dp)
            )

            // 底部游戏机动画
            Box(
                modifier = with(animatedVisibilityScope) {
                    // Enters by sliding up from a full-height offset, because initialOffsetY
                    // returns the measured height. Exits by sliding only 100 dp down over the same
                    // 1000 ms. Both directions are combined with a fade.
                    Modifier.fillMaxSize().animateEnterExit(
                        enter = slideInVertically(
                            animationSpec = longIntTween,
                            initialOffsetY = { it }
                        ) + fadeIn(longTween),
                        exit = slideOutVertically(
                            animationSpec = longIntTween,
                            targetOffsetY = { with(density) { 100.dp.roundToPx() } }
                        ) + fadeOut(longTween)
                    )
                },
                contentAlignment = Alignment.BottomCenter
            ) {
                AcceleratingProgressSection(
                    sharedTransitionScope = sharedTransitionScope,
                    animatedVisibilityScope = animatedVisibilityScope,
                    boundsTransform = boundsTransform,
                    progress = progress?.progress ?: 0,
                    gameInfo = gameInfo,
                    stage = when {
                        // Order matters here. Not accelerating wins over any progress. Then
                        // exactly 100 gives ACCELERATED, any positive value gives OPTIMIZING, and
                        // zero or null progress gives DISCONNECTED. For example, 60 while
                        // accelerating yields OPTIMIZING, and 100 while not accelerating still
                        // yields INITIALIZING.
                        !acceleratorUiState.isAccelerating -> AccelerationStage.INITIALIZING
                        progress?.progress == 100 -> AccelerationStage.ACCELERATED
                        (progress?.progress ?: 0) > 0 -> AccelerationStage.OPTIMIZING
                        else -> AccelerationStage.DISCONNECTED
                    },
                    accelerating = acceleratorUiState.isAccelerating,
                    onDisplayProgressComplete = onDisplayProgressComplete
                )
            }
        }
    }
}

/**
 * The preview renders the content already visible, with no enter or exit transition, at 60%
 * progress and a STARTING connection status.
 */
@SuppressLint("UnusedContentLambdaTargetStateParameter")
@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun AcceleratingContentPreview() {
    val sampleUiState = BoostUiState(pageState = BoostPageState.ACCELERATING)
    val gameInfo = GameAcceleratorInfo(
        100L,
        "PUBG MOBILE",
        Game(
            gameName = "PUBG MOBILE",
        ),
        GameServer(regionId = "1002", regionName = "全球服", regionCode = "GameServer"),
        null,
        "test_source",
    )
    val sampleProgress = AcceleratorProgress(60, null, null)

    NiaTheme {
        SharedTransitionLayout {
            AnimatedVisibility(
                visibleState = MutableTransitionState(true),
                enter = EnterTransition.None,
                exit = ExitTransition.None
            ) {
                AcceleratingContent(
                    sharedTransitionScope = this@SharedTransitionLayout,
                    animatedVisibilityScope = this@AnimatedVisibility,
                    boundsTransform = BoundsTransform { _, _ -> spring() },
                    uiState = sampleUiState,
                    acceleratorUiState = AcceleratorUiState(
                        connectionStatus = AcceleratorStatus.STARTING
                    ),
                    gameInfo = gameInfo,
                    progress = sampleProgress,
                    onNavigateBack = {},
                    onDisplayProgressComplete = {}
                )
            }
        }
    }
}

/**
 * 加速进度区域组件
 * 包含游戏机动画和状态文案，共享同一个 Transition
 */
@Composable
internal fun AcceleratingProgressSection(
    sharedTransitionScope: SharedTransitionScope,
    animatedVisibilityScope: AnimatedVisibilityScope,
    boundsTransform: BoundsTransform,
    progress: Int,
    gameInfo: GameAcceleratorInfo,
    stage: AccelerationStage,
    accelerating: Boolean,
    onDisplayProgressComplete: () -> Unit,
    modifier: Modifier = Modifier
) {
    val density = LocalDensity.current
    // Raw progress first passes the 100 ms debounce, so bursts of updates collapse to the last
    // value.
    val debouncedProgress = rememberDebouncedProgress(progress)

    // 区服切换时重置动画，key 为 regionId
    val animKey = gameInfo.gameServer?.regionId
    // A null regionId falls back to the key "default", so games without a server all use that one
    // key.
    val key = remember(animKey) { gameInfo.gameServer?.regionId ?: "default" }
    // Every Animatable and the finish flag are remembered by key. A region change therefore
    // creates fresh zeroed instances instead of continuing the old ones.
    val consoleEntranceProgress = remember(key) { Animatable(0f) }
    val cartridgeEntranceProgress = remember(key) { Animatable(0f) }
    val insertionProgress = remember(key) { Animatable(0f) }
    val weightBounceOffsetPx = remember(key) { Animatable(0f) }
    var isWeightBounceFinished by remember(key) { mutableStateOf(false) }

    // The scripted entrance waits 100 ms, brings the console and cartridge in together over 300
    // ms, and waits another 100 ms. It then inserts the cartridge over 800 ms, drops the whole
    // console 18 dp in 90 ms, and springs it back to 0. A key change cancels a running sequence
    // and starts again.
    LaunchedEffect(key) {
        // Snapping everything to 0 first guarantees each run starts from the resting state before
        // the delay.
        consoleEntranceProgress.snapTo(0f)
        cartridgeEntranceProgress.snapTo(0f)
        insertionProgress.snapTo(0f)
        weightBounceOffsetPx.snapTo(0f)
        isWeightBounceFinished = false

        delay(100)
        // coroutineScope suspends until both launched animations complete, so the insertion step
        // only begins once both 300 ms entrances have ended.
        coroutineScope {
            launch { consoleEntranceProgress.animateTo(1f, entranceTween) }
            launch { cartridgeEntranceProgress.animateTo(1f, entranceTween) }
        }
        delay(100)
        // The easing starts very slowly and rushes at the end, so the cartridge seems to hang and
        // then snap into the slot. GameConsoleAnimation treats values above 0.7 as past the
        // threshold.
        insertionProgress.animateTo(
            targetValue = 1f,
            animationSpec = tween(
                durationMillis = 800,
                easing = CubicBezierEasing(0.9f, -0.3f, 0.95f, 0.0f)
            )
        )
        // The drop distance is converted to pixels at the current density; for example, 18 dp is
        // 54 px at density 3.
        weightBounceOffsetPx.animateTo(
            targetValue = with(density) { 18.dp.toPx() },
            animationSpec = bounceDownTween
        )
        weightBounceOffsetPx.animateTo(
            targetValue = 0f,
            animationSpec = SpringSpec.Medium
        )
        // Set only after the spring settles. Both the smooth progress call and the completion
        // check below read this flag.
        isWeightBounceFinished = true
    }

    // Displayed progress is derived from the debounced value and also receives the accelerating
    // state, the region key and the end-of-bounce flag.
    val smoothDisplayProgress = rememberSmoothProgress(
        actualProgress = debouncedProgress,
        isAccelerating = accelerating,
        key = key,
        isAnimationReady = isWeightBounceFinished
    )

    // rememberUpdatedState lets the check below call the newest callback even if the caller passes
    // a different lambda later.
    val currentOnDisplayProgressComplete by rememberUpdatedState(onDisplayProgressComplete)
    // This guard flag is remembered by region key, so the completion callback fires at most once
    // per key.
    val onDisplayProgressCompleteCalled = remember(key) { mutableStateOf(false) }

    RememberedEffect(
        smoothDisplayProgress,
        onDisplayProgressCompleteCalled.value,
        insertionProgress.value,
        isWeightBounceFinished
    ) {
        // All four conditions must hold: displayed progress has reached 100, the cartridge is
        // fully inserted, the bounce has ended, and the callback has not fired yet. If progress
        // reaches 100 during the 800 ms insertion, the call waits until the bounce finishes.
        if (smoothDisplayProgress >= 100f &&
            insertionProgress.value >= 1f &&
            isWeightBounceFinished &&
            !onDisplayProgressCompleteCalled.value
        ) {
            currentOnDisplayProgressComplete()
            onDisplayProgressCompleteCalled.value = true
        }
    }

    // 状态文案映射
    val statusText = remember(stage) {
        // Remembered by stage, so the text mapping is evaluated again only when the stage changes.
        when (stage) {
            AccelerationStage.INITIALIZING -> "极稳双路正在启动"
            AccelerationStage.CONNECTING -> "最优节点连正在连接"
            AccelerationStage.OPTIMIZING -> "动态多线加速正在启动"
            AccelerationStage.ACCELERATED -> "加速成功"
            AccelerationStage.DISCONNECTED -> "已断开连接"
        }
    }

    // Entrance values are passed as lambdas so they are read inside graphicsLayer blocks. The
    // insertion Animatable is passed as is, because its value drives a derived threshold state.
    // The smooth progress is truncated, so 99.9 shows as 99.
    GameConsoleAnimation(
        animatedVisibilityScope = animatedVisibilityScope,
        sharedTransitionScope = sharedTransitionScope,
        boundsTransform = boundsTransform,
        progress = smoothDisplayProgress.toInt(),
        statusText = statusText,
        consoleProgress = { consoleEntranceProgress.value },
        cartridgeProgress = { cartridgeEntranceProgress.value },
        bounceOffset = { weightBounceOffsetPx.value },
        weightProgress = insertionProgress,
        modifier = modifier,
        gameInfo = gameInfo,
        status = gameInfo.gameInfo.freeStatus
    )
}

/**
 * This preview uses fixed inputs: 30% progress, the CONNECTING stage, accelerating set to true,
 * and a height of 400 dp.
 */
@SuppressLint("UnusedContentLambdaTargetStateParameter")
@Preview(showBackground = true, backgroundColor = 0xFF000000, name = "Progress at 30%")
@Preview(showBackground = true, backgroundColor = 0xFF000000, name = "Progress at 90%")
@Composable
private fun AcceleratingProgressSectionPreview() {
    val gameInfo = GameAcceleratorInfo(
        100L,
        "PUBG MOBILE",
        Game(
            gameName = "PUBG MOBILE",
        ),
        GameServer(regionId = "1002", regionName = "全球服", regionCode = "GameServer"),
        null,
        "test_source",
    )

    NiaTheme {
        SharedTransitionLayout {
            AnimatedVisibility(
                visibleState = MutableTransitionState(true),
                enter = EnterTransition.None,
                exit = ExitTransition.None
            ) {
                Column(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    AcceleratingProgressSection(
                        sharedTransitionScope = this@SharedTransitionLayout,
                        animatedVisibilityScope = this@AnimatedVisibility,
                        boundsTransform = BoundsTransform { _, _ -> spring() },
                        progress = 30,
                        gameInfo = gameInfo,
                        stage = AccelerationStage.CONNECTING,
                        accelerating = true,
                        onDisplayProgressComplete = {},
                        modifier = Modifier.height(400.dp)
                    )
                }
            }
        }
    }
}

@Composable
internal fun AcceleratingTopBar(
    gameName: String,
    showBackIcon: Boolean,
    selectedZone: String,
    onBack: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The title is left empty, and the name and region chip are drawn in centerContent instead.
    // The caller's modifier is applied to that inner Row, not to the app bar itself.
    LdTopAppBar(
        title = "",
        navigationIcon = if (showBackIcon) painterResource(R.drawable.ic_back) else null,
        onNavigationClick = onBack,
        colors = LDTopAppBarDefaults.topAppBarColors().copy(
            containerColor = Color.Transparent,
            navigationIconContentColor = MaterialTheme.colorScheme.inverseOnSurface
        ),
        centerContent = {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 40.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // weight(1f, fill = false) lets a long name shrink and ellipsize so the spacer and
                // chip stay visible. A short name keeps its natural width.
                Text(
                    text = gameName,
                    modifier = Modifier.weight(1f, fill = false),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.width(12.dp))
                // The chip is omitted for an empty zone, which the caller passes when the game has
                // no server.
                if (selectedZone.isNotEmpty()) {
                    // The Surface colour is transparent, so the visible chip fill is the 10% white
                    // background with 8 dp corners drawn by the modifier.
                    Surface(
                        modifier = Modifier.background(
                            color = Color.White.copy(alpha = 0.1f), // Subtle white overlay
                            shape = RoundedCornerShape(8.dp)
                        ),
                        color = Color.Transparent,
                    ) {
                        Row(
                            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(R.drawable.ic_sdcard),
                                tint = Color.White,
                                modifier = Modifier.size(width = 12.dp, height = 12.dp),
                                contentDescription = null
                            )
                            Text(
                                text = selectedZone,
                                color = Color.White,
                                fontSize = 10.sp,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis
                            )
                        }
                    }
                }
            }
        }
    )
}

/**
 * Draws the console illustration with the cartridge card, free badge and status text overlaid. The
 * scopes may be null, and in that case the shared-element link is skipped.
 */
@Composable
private fun GameConsoleAnimation(
    sharedTransitionScope: SharedTransitionScope?,
    animatedVisibilityScope: AnimatedVisibilityScope?,
    boundsTransform: BoundsTransform,
    gameInfo: GameAcceleratorInfo,
    progress: Int,
    statusText: String,
    consoleProgress: () -> Float,
    status: FreeStatus,
    cartridgeProgress: () -> Float,
    bounceOffset: () -> Float,
    weightProgress: Animatable<Float, AnimationVector1D>,
    modifier: Modifier = Modifier
) {
    // derivedStateOf makes readers recompose only when insertion crosses 0.7, not on every
    // animation frame. It is keyed on the Animatable instance, which is replaced per region.
    val isPastThreshold = remember(weightProgress) {
        derivedStateOf { weightProgress.value > 0.7f }
    }

    val consoleTravelPx = with(LocalDensity.current) { 100.dp.toPx() }
    // Applies the bounce offset to the whole console box at layer time, moving it 0 to 18 dp and
    // back without relayout.
    val translationRopeTs: (GraphicsLayerScope.() -> Unit) = remember(bounceOffset) {
        {
            translationY = bounceOffset()
        }
    }
    // At p = 0 the illustration sits 100 dp below and is fully transparent. At p = 0.5 it is 50 dp
    // below with alpha 0.5. At p = 1 it is in place and opaque.
    val txAnimationIllustration: (GraphicsLayerScope.() -> Unit) = remember(consoleTravelPx, consoleProgress) {
        {
            val p = consoleProgress()
            translationY = (1f - p) * consoleTravelPx
            alpha = p
        }
    }

    Box(
        modifier = modifier
            .fillMaxWidth()
            .graphicsLayer(translationRopeTs),
        contentAlignment = Alignment.BottomCenter
    ) {

        BackgroundPositionedContent(
            backgroundImage = painterResource(R.drawable.ic_game_console_illustration_full),
            modifier = Modifier.fillMaxWidth(),
            imageModifier = Modifier.graphicsLayer(txAnimationIllustration),
            scale = ContentScale.FillWidth
        ) {
            // 插图之上的叠加层（游戏卡图标 + 进度）
            // 连接成功后插卡片尺寸会强制更大一些
            val gameIconSize = if (isPastThreshold.value) 60.dp else 55.dp
            // The icon size grows from 55 to 60 dp once insertion passes 0.7. Here it only changes
            // the cartridge's starting lift, because the card itself is sized by gameCardSize.
            val gameIconSizePx = with(LocalDensity.current) { gameIconSize.toPx() }
            // 卡带动画的目标位置（插槽上方）
            val txGameIconSingle: (GraphicsLayerScope.() -> Unit) = remember(gameIconSizePx, cartridgeProgress) {
                {
                    val p = cartridgeProgress()
                    // The cartridge starts above its slot by the icon height plus 160 px and
                    // descends to 0 as p reaches 1. At density 3 with a 55 dp icon, that is -(165
                    // + 160) = -325 px.
                    translationY = (1f - p) * -(gameIconSizePx + 160f)
                }
            }
            // A shared-element transition keyed by game id is applied only when both scopes are
            // present. Otherwise a plain Modifier leaves the card without a shared link.
            val gameIconModifier = if (sharedTransitionScope != null && animatedVisibilityScope != null ) {
                with(sharedTransitionScope) {
                    Modifier.sharedElement(
                        rememberSharedContentState(key = "game_icon_${gameInfo.gameInfo.id}"),
                        animatedVisibilityScope = animatedVisibilityScope,
                        zIndexInOverlay = 1f,
                        placeHolderSize = SharedTransitionScope.PlaceHolderSize.contentSize,
                        boundsTransform = boundsTransform
                    )
                }
            } else Modifier

            val gameCardSize = DpSize(74.dp, 67.dp)
            // The card is placed at a fixed offset from the bottom start of the illustration, then
            // lifted by the cartridge layer. Layer translation does not change layout, so the text
            // and badge positions are computed from the resting place.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .offset(x = 69.dp, y = (-324).dp)
                    .graphicsLayer(txGameIconSingle)
                    .size(gameCardSize)
                    .then(gameIconModifier)

            ) {
                // Coil loads the game icon asynchronously with a crossfade, cropped into 8 dp
                // rounded corners and named by the game for accessibility.
                SubcomposeAsyncImage(
                    model = ImageRequest.Builder(LocalPlatformContext.current)
                        .data(gameInfo.gameInfo.icon)
                        .crossfade(true)
                        .build(),
                    contentDescription = gameInfo.gameInfo.gameName,
                    modifier = Modifier.fillMaxSize().clip(RoundedCornerShape(8.dp)),
                    contentScale = ContentScale.Crop
                )

                // The badge sits 7 dp above the card's top-left corner, so it overhangs the card
                // edge.
                IconBadge(
                    status = status,
                    modifier = Modifier.align(Alignment.TopStart).offset(x = 0.dp, y = (-7).dp)
                )
            }

            // 底部已连接文字 - 对齐插槽（连接完成后才显示）
            if (isPastThreshold.value) {
                // Shown only after insertion passes 0.7. It joins the stage text and the displayed
                // percent, such as the success text followed by 100%.
                Text(
                    text = "$statusText $progress%",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 85.dp)
                )
            }
        }
    }
}

@Composable
private fun IconBadge(status: FreeStatus, modifier: Modifier = Modifier) {
    // Only FREE and LIMITED_TIME_FREE get a badge; any other status renders nothing.
    if (status is FreeStatus.FREE || status is FreeStatus.LIMITED_TIME_FREE) {
        val isFree = status is FreeStatus.FREE
        val drawable = if (isFree) R.drawable.ic_tag_free 
                       else R.drawable.ic_tag_free_limited
        
        // An unspecified tint keeps the drawable's own colours. The height is fixed at 27 dp and
        // the width follows the image.
        Icon(
            painter = painterResource(drawable),
            contentDescription = null,
            modifier = modifier
                .height(27.dp)
                .wrapContentWidth(),
            tint = Color.Unspecified,
        )
    }
}

/**
 * 网络 progress 发生变化时，先经过 debounce 降频，
 * 再交给平滑动画系统做连续追赶。
 */
@Composable
private fun rememberDebouncedProgress(
    actualProgress: Int,
    debounceMillis: Long = 100L
): Int {
    // Remembered without a key and starting at 0, so the result is 0 until the first debounce
    // elapses. The value then persists across progress changes.
    var debouncedProgress by remember { mutableStateOf(0) }

    // Each new progress value restarts this effect and cancels the pending delay, so only a value
    // held for 100 ms is published. For example, 10 then 20 arriving 50 ms apart yields only 20,
    // published 100 ms after it arrived.
    LaunchedEffect(actualProgress) {
        delay(debounceMillis)
        debouncedProgress = actualProgress
    }

    return debouncedProgress
}
