/*
 * Builds the game ranking page in Compose: a horizontal pager with one page per ranking tab. Each
 * page holds a lazy list whose first item is a three-card podium section and whose later rows are
 * numbered list items starting at rank 4. RankingPage collects the view model's rank UI state and
 * keeps a snapshot map of LazyListState keyed by tab id. graphicsLayer blocks read the current
 * page's scroll from that map to slide the header image up and fade in a white bar behind the tab
 * bar. Tab clicks update the view model and scroll the pager, and the pager's settled page is also
 * reported back to the view model. Skeleton composables mirror the podium and list layout with
 * placeholder blocks, and two path builders produce the slanted, rounded outlines used for the
 * panel and podium backgrounds.
 */
package com.ld.acc.game.ui.game

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import com.ld.acc.base.ui.GameActionButton
import com.ld.acc.base.ui.GameActionState
import com.ld.acc.base.ui.GameServiceSelectionViewModel
import com.ld.acc.base.ui.GameWidgetDisplayMode
import com.ld.acc.base.ui.GameWidgetState
import com.ld.acc.base.ui.rememberGameWidgetState
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.data.module.Game
import com.ld.acc.core.data.module.GameTab
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.mock.MockData
import com.ld.acc.core.sdk.accelerator.model.TimingState
import com.ld.acc.ui.R
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.IndependentFlexibleTabBar
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.LoadingContent
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.component.NestedHorizontalPager
import com.ld.acc.ui.component.TabBarDefaults
import com.ld.acc.ui.component.TabIndicatorConfig
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.component.skeleton.Skeleton
import com.ld.acc.ui.component.skeleton.SkeletonHost
import com.ld.acc.ui.component.skeleton.SkeletonStyle
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend
import com.ld.acc.ui.theme.tankerRegularFamily
import com.ld.ldownload.ApkState
import kotlin.math.floor
import kotlin.math.hypot
import kotlin.math.tan
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch

/**
 * Both shapes are created once at file level and shared by every panel and skeleton that draws
 * them, so recomposition does not build new shape objects.
 */
private val RankingPanelShape = RankingListTopShape()
private val RankingPodiumSkeletonShape = RankingPodiumBackgroundShape()

// Indicator with zero size and transparent color, drawing nothing
private val EmptyTabIndicator = TabIndicatorConfig(
    0.dp,
    0.dp,
    Color.Transparent
) {}

/**
 * Podium slots in left-to-right order. RankingPodium pairs games[index] with the spec at the same
 * index, so the top-ranked game sits in the leftmost slot. topOffset grows by 20dp per rank (13,
 * 33, 53), which pushes each lower rank's card further down its column.
 */
internal val podiumItems = listOf(
    PodiumSpec(1, 13.dp, 214.dp),
    PodiumSpec(2, 33.dp, 194.dp),
    PodiumSpec(3, 53.dp, 174.dp)
)

/**
 * Draws a pill-style category label in the parallelogram shape. The selected flag switches three
 * things together: a green fill instead of transparent, no border instead of a faint black one,
 * and white semibold text instead of grey normal-weight text.
 */
@Composable
internal fun RankingCategoryTab(
    tab: GameTab,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    val background = when {
        selected -> Color(0xFF16D998)
        else -> Color.Transparent
    }
    val borderColor = when {
        selected -> Color.Transparent
        else -> Color.Black.copy(alpha = 0.14f)
    }
    val contentColor = when {
        selected -> Color.White
        else -> Color.Black.copy(alpha = 0.62f)
    }
    Row(
        modifier = modifier
            .height(26.dp)
            .background(background, LDRoundedParallelogramShape)
            .border(0.7.dp, borderColor, LDRoundedParallelogramShape)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon and its 4dp spacer are added only for a non-blank icon string, so text-only
        // tabs stay centred with no leading gap.
        if (tab.icon.isNotBlank()) {
            LdAsyncImage(
                tab.icon,
                ImageCropType.IMAGE_SMALL,
                Modifier.size(14.dp),
                RectangleShape,
                null,
                ContentScale.Crop
            )
            Spacer(Modifier.width(4.dp))
        }
        Text(
            text = tab.labelName,
            color = contentColor,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium.copy(
                fontSize = 13.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
            )
        )
    }
}

@Composable
@Preview
// 2. 创建标准的骨架屏（Skeleton）占位界面
internal fun RankSkeletonContent(
    modifier: Modifier = Modifier,
    hasTopTabs: Boolean = true,
    animated: Boolean = true
) {
    // The style is built positionally from a base grey, a translucent white and the caller's
    // animated flag, so the same layout can be shown with or without skeleton motion.
    SkeletonHost(
        style = SkeletonStyle(
            Color(0xFFE9E9E9),
            Color.White.copy(alpha = 0.72f),
            animated
        )
    ) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (hasTopTabs) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Four fixed tab placeholders, spread across the padded row by SpaceBetween.
                    repeat(4) {
                        Skeleton(
                            modifier = Modifier.size(width = 66.dp, height = 22.dp),
                            shape = RoundedCornerShape(8.dp)
                        )
                    }
                }
                Spacer(Modifier.size(16.dp))
            }

            RankingTopSectionSkeleton()

            // offset(y = -22dp) draws the list 22dp higher without changing its measured size, so
            // the first placeholder row overlaps the bottom of the top section. weight(1f) hands
            // the list whatever column height remains.
            RankingListSkeletonContent(
                modifier = Modifier
                    .offset(y = (-22).dp)
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp)
            )
        }
    }
}

/**
 * 渲染领奖台上的单个游戏卡片骨架。
 *
 * @param spec 其 topOffset 控制点（第1名、第2名、第3名）的垂直偏移量。
 */
@Composable
internal fun RankingPodiumCardSkeleton(spec: PodiumSpec, modifier: Modifier = Modifier) {
    // The top padding of 30dp + topOffset matches the background box inside RankingPodiumCard, so
    // the placeholder starts at the same height as the real card background for that rank.
    Box(modifier = modifier) {
        Skeleton(
            modifier = Modifier
                .padding(top = 30.dp + spec.topOffset)
                .fillMaxSize(),
            shape = RankingPodiumSkeletonShape
        )
    }
}

/**
 * 排行榜领奖台骨架屏
 */
@Composable
private fun RankingPodiumSkeleton(modifier: Modifier = Modifier) {
    BoxWithConstraints(modifier = modifier) {
    }
}

/* -------------------------------------------------------------------------- */
/* 顶部榜单区域 (Top Section) - 组合领奖台与列表标题               */
/* -------------------------------------------------------------------------- */

@Composable
fun RankingTopSection(
    list: List<Game>,
    itemContent: @Composable (Game, String) -> GameWidgetState,
    title: String,
    onValueChange: (Long) -> Unit,
    modifier: Modifier = Modifier,
    onGameClick: ((IGameInfo) -> Unit)? = null
) {
    // The children are stacked in declaration order, so each later layer draws over the earlier
    // ones. The 375:266 aspect ratio derives the section height from its width. Only the first
    // three games reach the podium. The callbacks cross over in name: onValueChange, an id
    // callback, becomes the podium's onGameClick, while onGameClick, which takes IGameInfo,
    // becomes onNotInstallClick.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(375f / 266f)
    ) {
        // 1. 底层：领奖台（定义好Box的大小和位置，引用坐标基准）
        RankingPodium(
            games = list.take(3),
            gameWidgetStateProvider = itemContent,
            category = title,
            onGameClick = onValueChange,
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxSize()
                .align(Alignment.BottomCenter),
            onNotInstallClick = onGameClick
        )

        // 2. 白色面板
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(335f / 67f)  // 5:1 比例
                .align(Alignment.BottomCenter)
                .background(Color.White, RankingPanelShape)
        )

        // 3. 标题
        Image(
            painter = painterResource(R.drawable.ic_rank_list_title),
            contentDescription = "排名列表",
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 20.dp, bottom = 35.dp)
                .size(width = 78.dp, height = 20.dp)
        )

        // 4. 白色背景
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = 60.dp)  // 通过offset向下偏移60dp，即超出外部Box
                .fillMaxWidth()
                .height(60.dp)
                .background(Color.White)
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun RankingTopSectionPreview() {
    NiaTheme {
    }
}

/**
 * Repeats RankingTopSection's four layers with identical sizes, padding and aspect ratios,
 * swapping the podium and title image for placeholders, so both versions take up the same space.
 */
@Composable
private fun RankingTopSectionSkeleton(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(375f / 266f)
    ) {
        // 1. 底层：领奖台（定义好Box的大小和位置，引用坐标基准）
        RankingPodiumSkeleton(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .fillMaxSize()
                .align(Alignment.BottomCenter)
        )

        // 2. 白色面板
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(335f / 67f)  // 5:1 比例
                .align(Alignment.BottomCenter)
                .background(Color.White, RankingPanelShape)
        )

        // 3. 标题
        Skeleton(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 20.dp, bottom = 35.dp)
                .size(width = 78.dp, height = 20.dp),
            shape = RoundedCornerShape(4.dp)
        )

        // 4. 白色背景
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .offset(y = 60.dp)  // 通过offset向下偏移60dp，即超出外部Box
                .fillMaxWidth()
                .height(60.dp)
                .background(Color.White)
        )
    }
}

/**
 * Fraction of the width used as the length of the vertical step in the list-top outline.
 * createRankingListTopPath caps the resulting length at the slant height.
 */
private const val PODIUM_PLUS_TERMINAL_SIDE_LENGTH_RATIO = 0.05899013f

// 列表顶部轮廓：左侧到中间为斜边，中间有一段竖直台阶，再斜向右侧；顶部四个角用二次曲线做圆角，底部两个角保持直角。
internal fun createRankingListTopPath(
    size: Size,
    slantAngle: Float = 10f,
    topStartRadiusRatio: Float = 1.4f,
    middleTopRadiusRatio: Float = 1.4f,
    middleBottomRadiusRatio: Float = 1.4f,
    topEndRadiusRatio: Float = 1.4f
): Path {
    // A non-positive or empty size returns an empty path, so none of the geometry below ever runs
    // with a zero width and divides by it.
    if (size.width <= 0f || size.height <= 0f || size.isEmpty()) return Path()

    // Euclidean distance between two points, used to bound corner radii and to measure edges.
    fun Offset.distanceTo(target: Offset): Float {
        return hypot(target.x - x, target.y - y)
    }

    // Moves from this point toward target by the given distance, with the ratio clamped to [0, 1]
    // so the result never passes target. For example, from (0,0) toward (10,0), distance 4 gives
    // (4,0) and distance 15 gives (10,0).
    fun Offset.toward(target: Offset, distance: Float): Offset {
        val length = distanceTo(target)
        // A zero-length edge returns the start point rather than dividing 0 by 0.
        if (length == 0f) return this
        val ratio = (distance / length).coerceIn(0f, 1f)
        return Offset(
            x + ((target.x - x) * ratio),
            y + ((target.y - y) * ratio)
        )
    }

    val slantRad = Math.toRadians(slantAngle.toDouble()).toFloat()
    // slantHeight is the total drop of the top edge across the width, clamped to [0, height]. For
    // example, a width of 360px at 10° gives tan ≈ 0.1763, so the drop is ≈ 63.5px, provided the
    // height is at least that.
    val slantHeight = (tan(slantRad).coerceAtLeast(0f) * size.width).coerceAtMost(size.height)
    val middleX = size.width * 0.50133336f
    // For the same 360px width, the step length is ≈ 21.2px. It is capped at slantHeight so the
    // slope below never goes negative.
    val terminalSideLength = (size.width * PODIUM_PLUS_TERMINAL_SIDE_LENGTH_RATIO).coerceAtMost(slantHeight)
    // 去掉中间台阶高度后剩余的斜率，使两段斜边平行
    val slope = ((slantHeight - terminalSideLength) / size.width).coerceAtLeast(0f)

    // The vertical step takes part of the drop, and the two slanted segments share the rest
    // through the same slope. With a width of 360, slantHeight ≈ 63.5 and step ≈ 21.2, the slope
    // is ≈ 0.1175. middleTop then lands at y ≈ 21.2 (x ≈ 180.5), middleBottom at ≈ 42.4 and topEnd
    // at 63.5. Both slants rise 0.1175 per pixel, so they stay parallel.
    val topStart = Offset(0f, 0f)
    val middleTop = Offset(middleX, slope * middleX)
    val middleBottom = Offset(middleX, middleTop.y + terminalSideLength)
    val topEnd = Offset(size.width, slantHeight)
    val bottomEnd = Offset(size.width, size.height)
    val bottomStart = Offset(0f, size.height)

    // 圆角半径按斜边高度比例计算，且不超过相邻两边长度的一半
    fun cornerRadius(corner: Offset, previousCorner: Offset, nextCorner: Offset, radiusRatio: Float): Float {
        // Each radius is a ratio of slantHeight, capped at half of each adjacent edge so that two
        // arcs sharing an edge cannot overlap. In the 360px example, 1.4 × 63.5 ≈ 88.9. At
        // middleTop, the 21.2px step caps this at ≈ 10.6px.
        return (radiusRatio.coerceAtLeast(0f) * slantHeight)
            .coerceAtMost(corner.distanceTo(previousCorner) / 2f)
            .coerceAtMost(corner.distanceTo(nextCorner) / 2f)
    }

    // Each corner is passed its neighbours in outline order, so every radius is bounded by exactly
    // the two edges that meet at that corner.
    val topStartRadius = cornerRadius(topStart, bottomStart, middleTop, topStartRadiusRatio)
    val middleTopRadius = cornerRadius(middleTop, topStart, middleBottom, middleTopRadiusRatio)
    val middleBottomRadius = cornerRadius(middleBottom, middleTop, topEnd, middleBottomRadiusRatio)
    val topEndRadius = cornerRadius(topEnd, middleBottom, bottomEnd, topEndRadiusRatio)

    // The In and Out points are the tangent points one radius back along each adjacent edge. The
    // quadraticTo calls below use the corner itself as the control point, which replaces the sharp
    // corner with a curve between these points.
    val topStartIn = topStart.toward(bottomStart, topStartRadius)
    val topStartOut = topStart.toward(middleTop, topStartRadius)
    val middleTopIn = middleTop.toward(topStart, middleTopRadius)
    val middleTopOut = middleTop.toward(middleBottom, middleTopRadius)
    val middleBottomIn = middleBottom.toward(middleTop, middleBottomRadius)
    val middleBottomOut = middleBottom.toward(topEnd, middleBottomRadius)
    val topEndIn = topEnd.toward(middleBottom, topEndRadius)
    val topEndOut = topEnd.toward(bottomEnd, topEndRadius)

    val path = Path()
    // The outline starts just right of the top-left curve and runs clockwise: first slant, step,
    // second slant, right edge, square bottom corners, left edge. The final curve returns to the
    // start point.
    path.moveTo(topStartOut.x, topStartOut.y)
    path.lineTo(middleTopIn.x, middleTopIn.y)
    path.quadraticTo(middleTop.x, middleTop.y, middleTopOut.x, middleTopOut.y)
    path.lineTo(middleBottomIn.x, middleBottomIn.y)
    path.quadraticTo(middleBottom.x, middleBottom.y, middleBottomOut.x, middleBottomOut.y)
    path.lineTo(topEndIn.x, topEndIn.y)
    path.quadraticTo(topEnd.x, topEnd.y, topEndOut.x, topEndOut.y)
    // The bottom corners use plain lineTo, so they stay square.
    path.lineTo(bottomEnd.x, bottomEnd.y)
    path.lineTo(bottomStart.x, bottomStart.y)
    path.lineTo(topStartIn.x, topStartIn.y)
    path.quadraticTo(topStart.x, topStart.y, topStartOut.x, topStartOut.y)
    path.close()
    return path
}

// 领奖台背景轮廓：顶边向右下倾斜，左上与右上两个角做圆角。
internal fun createRankingPodiumBackgroundPath(
    size: Size,
    slantAngle: Float = 10f,
    topStartRadiusRatio: Float = 1.4f,
    topEndRadiusRatio: Float = 0.9f
): Path {
    // Same early return as the list outline: a non-positive or empty size gives an empty path.
    if (size.width <= 0f || size.height <= 0f || size.isEmpty()) return Path()

    fun Offset.distanceTo(target: Offset): Float {
        return hypot(target.x - x, target.y - y)
    }

    fun Offset.toward(target: Offset, distance: Float): Offset {
        val length = distanceTo(target)
        if (length == 0f) return this
        val ratio = (distance / length).coerceIn(0f, 1f)
        return Offset(
            x + ((target.x - x) * ratio),
            y + ((target.y - y) * ratio)
        )
    }

    val slantRad = Math.toRadians(slantAngle.toDouble()).toFloat()
    // slantHeight is the unclamped drop across the full width and places topEnd. sideLength is
    // that drop clamped to the height and only scales the two corner radii.
    val slantHeight = size.width * tan(slantRad)
    val sideLength = slantHeight.coerceAtMost(size.height)

    val topStart = Offset(0f, 0f)
    val topEnd = Offset(size.width, slantHeight)
    val bottomEnd = Offset(size.width, size.height)
    val bottomStart = Offset(0f, size.height)

    // For example, at width 343 and height 200 at 10°, slantHeight ≈ 60.5. The top-left radius is
    // 1.4 × 60.5 ≈ 84.7, below both caps (≈ 174 along the top and 100 along the left). The
    // top-right radius is 0.9 × 60.5 ≈ 54.4, below the right-edge cap of (200 − 60.5) / 2 ≈ 69.8.
    val topStartRadius = (sideLength * topStartRadiusRatio)
        .coerceAtMost(topStart.distanceTo(topEnd) / 2f)
        .coerceAtMost(topStart.distanceTo(bottomStart) / 2f)
    val topEndRadius = (sideLength * topEndRadiusRatio)
        .coerceAtMost(topEnd.distanceTo(topStart) / 2f)
        .coerceAtMost(topEnd.distanceTo(bottomEnd) / 2f)

    val topStartIn = topStart.toward(bottomStart, topStartRadius)
    val topStartOut = topStart.toward(topEnd, topStartRadius)
    val topEndIn = topEnd.toward(topStart, topEndRadius)
    val topEndOut = topEnd.toward(bottomEnd, topEndRadius)

    val path = Path()
    // Traced clockwise from just after the top-left curve. The bottom corners stay square, and
    // closing on the top-left curve joins the path to its start.
    path.moveTo(topStartOut.x, topStartOut.y)
    path.lineTo(topEndIn.x, topEndIn.y)
    path.quadraticTo(topEnd.x, topEnd.y, topEndOut.x, topEndOut.y)
    path.lineTo(bottomEnd.x, bottomEnd.y)
    path.lineTo(bottomStart.x, bottomStart.y)
    path.lineTo(topStartIn.x, topStartIn.y)
    path.quadraticTo(topStart.x, topStart.y, topStartOut.x, topStartOut.y)
    path.close()
    return path
}

@Preview(showBackground = true)
@Composable
private fun RankingCategoryTabPreview() {
    // Shows one selected tab next to two unselected ones, so both colour sets appear side by side.
    NiaTheme {
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
            verticalAlignment = Alignment.CenterVertically
        ) {
            RankingCategoryTab(
                tab = GameTab(labelName = "热门"),
                selected = true,
                modifier = Modifier.padding(start = 19.dp)
            )
            Spacer(Modifier.width(28.dp))
            RankingCategoryTab(
                tab = GameTab(labelName = "必玩"),
                selected = false,
                modifier = Modifier.weight(1f)
            )
            Spacer(Modifier.width(28.dp))
            RankingCategoryTab(
                tab = GameTab(labelName = "特色"),
                selected = false,
                modifier = Modifier.weight(1f)
            )
        }
    }
}

@Composable
internal fun RankingGameListItem(
    rank: Int,
    game: Game,
    state: GameWidgetState,
    onGameClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
    onMappingClick: ((IGameInfo) -> Unit)? = null
) {
    val rankPrimary = Color.Black.copy(alpha = 0.88f)
    val rankSecondary = Color.Black.copy(alpha = 0.34f)
    val rankNumberColor = Color.Black.copy(alpha = 0.68f)
    // Rank 4, the first row after the podium section, is transparent; every later rank gets a
    // white row.
    val rowBackground = if (rank == 4) Color.Transparent else Color.White
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(76.dp)
            .background(rowBackground)
            .clickable(onClick = remember(onGameClick, game) { { onGameClick(game.id) } })
            .padding(start = 12.dp, end = 16.dp),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier.size(36.dp),
            contentAlignment = Alignment.Center
        ) {
            // The rank is drawn italic in the tanker font inside a fixed 36dp box, so one- and
            // two-digit ranks keep the icon column aligned.
            Text(
                text = rank.toString(),
                color = rankNumberColor,
                fontFamily = tankerRegularFamily,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.titleMedium.copy(
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    fontStyle = androidx.compose.ui.text.font.FontStyle.Italic,
                    lineHeight = 18.sp
                )
            )
        }
        LdAsyncImage(
            imageUrl = game.icon,
            cropType = ImageCropType.AVATAR,
            modifier = Modifier.size(56.dp),
            shape = RoundedCornerShape(12.dp),
            contentDescription = game.gameName,
            contentScale = ContentScale.Crop
        )
        Column(
            modifier = Modifier
                .weight(1f)
                .fillMaxHeight()
                .padding(vertical = 12.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = game.gameName,
                color = rankPrimary,
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                ),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.height(8.dp))
            // The subtitle comes from rankingSubtitle: up to two tags, or a fallback chosen by
            // game id.
            Text(
                text = game.rankingSubtitle(),
                color = rankSecondary,
                style = MaterialTheme.typography.labelSmall.copy(fontSize = 12.sp),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        // onMappingClick may be null and is passed through to the action button unchanged.
        GameActionButton(
            gameWidgetState = state,
            modifier = Modifier.height(32.dp),
            onGameClick = onMappingClick
        )
    }
}

@Preview
@Composable
private fun RankingGameListItemPreview() {
    val game = MockData.games[0]
    // The widget state is built positionally from the first mock game with an open APK state. The
    // five remembered empty lambdas fill its callback slots.
    val state = GameWidgetState(
        game,
        TimingState(),
        null,
        ApkState.Open(game.packageId),
        false,
        true,
        GameWidgetDisplayMode.TAGS,
        GameActionState.ShowAccelerateButton,
        false,
        remember { {} },
        remember { {} },
        remember { {} },
        remember { {} },
        remember { {} }
    )
    NiaTheme {
        RankingGameListItem(
            rank = 1,
            game = game,
            state = state,
            onGameClick = {}
        )
    }
}

@Composable
fun RankingListContent(
    tab: GameTab?,
    list: List<Game>?,
    state: LazyListState,
    gameWidget: @Composable (Game, String) -> GameWidgetState,
    onGameId: (Long) -> Unit,
    onGameInfoClick: ((IGameInfo) -> Unit)? = null
) {
    // A null list is treated as empty. The top section is still emitted, and no numbered rows
    // follow.
    val safeList = list ?: emptyList()
    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        state = state,
        contentPadding = PaddingValues(bottom = 24.dp)
    ) {
        // The key includes the tab label, so each tab's top-section item keeps its own identity. A
        // null tab yields the key with an empty suffix.
        item(key = "ranking_top_section_${tab?.labelName ?: ""}") {
            // The full list is handed to the top section, which works with the leading games. A
            // null onGameInfoClick becomes a no-op lambda here, while the rows below receive it
            // unchanged.
            with(
                RankingTopSectionContent(
                    games = safeList,
                    gameWidgetStateProvider = gameWidget,
                    tab = tab,
                    onGameClick = onGameId,
                    onNotInstallClick = onGameInfoClick ?: {}
                )
            ) { invoke() }
        }
        // 第四个及以后，默认列表样式
        val restList = safeList.drop(3)
        // drop(3) leaves nothing when there are three games or fewer. Row index 0 is rank 4. For
        // example, tab "A" with game id 42 at index 0 gets the key "ranking_A_42_4". The rank
        // suffix keeps keys unique even if a game id repeats in the list.
        itemsIndexed(
            items = restList,
            // 按 tab、game、名次生成稳定排行项 key（名次从第 4 名起）
            key = { index, game -> "ranking_${tab?.labelName ?: ""}_${game.id}_${index + 4}" }
        ) { index, game ->
            Box(
                modifier = Modifier
                    .padding(top = 12.dp)
                    .padding(horizontal = 13.dp)
            ) {
                RankingGameListItem(
                    rank = index + 4,
                    game = game,
                    state = gameWidget(game, tab?.labelName.orEmpty()),
                    onGameClick = onGameId,
                    onMappingClick = onGameInfoClick
                )
            }
        }
    }
}

@Composable
private fun RankingListSkeletonContent(modifier: Modifier = Modifier) {
    // 固定 6 行占位
    Column(
        modifier = modifier.padding(top = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Six fixed rows. Only the first is transparent, matching the transparent rank-4 row of
        // the real list.
        repeat(6) { index ->
            Row(
                modifier = Modifier.background(if (index == 0) Color.Transparent else Color.White),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Skeleton(
                    modifier = Modifier.size(12.dp, 24.dp),
                    shape = RoundedCornerShape(4.dp) //设置矩形圆角
                )
                Spacer(modifier = Modifier.size(16.dp))
                Skeleton(
                    modifier = Modifier.size(56.dp, 56.dp),
                    shape = RoundedCornerShape(16.dp) //设置矩形圆角
                )
                Spacer(modifier = Modifier.size(16.dp))
                Column(
                    modifier = Modifier.height(56.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    Skeleton(
                        modifier = Modifier.size(130.dp, 15.dp),
                        shape = RoundedCornerShape(16.dp) //设置矩形圆角
                    )
                    Spacer(modifier = Modifier.size(16.dp))
                    Skeleton(
                        modifier = Modifier.size(60.dp, 15.dp),
                        shape = RoundedCornerShape(16.dp) //设置矩形圆角
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
                Skeleton(
                    modifier = Modifier.size(76.dp, 32.dp),
                    shape = RoundedCornerShape(8.dp) //设置矩形圆角
                )
            }
            Spacer(modifier = Modifier.size(16.dp))
        }
    }
}

@Composable
fun RankingPage(
    viewModel: GameViewModel,
    gameServiceViewModel: GameServiceSelectionViewModel,
    modifier: Modifier = Modifier,
    onNavigateToDetail: (Long) -> Unit = {},
    parentPageState: PagerState
) {
    // Scope used by tab clicks to scroll the pager outside composition.
    val coroutineScope = rememberCoroutineScope()
    // Holds one LazyListState per ranking tab id. The graphicsLayer blocks below read the current
    // tab's entry, and a missing entry is treated as no scroll.
    val listStatesByRankId = remember {
        mutableStateMapOf<Long, LazyListState>()
    }
    // The State holder itself is kept so it can be passed into the page content, while rankUiState
    // reads its value here.
    val rankUiStateHolder = viewModel.gameRankUiState.collectAsState()
    val rankUiState by rankUiStateHolder
    val rankingGameTabs = rankUiState.rankingGameTabs
    // The selected index is clamped into range. For example, 5 with three tabs becomes 2. With no
    // tabs, the upper bound is raised to 0 so coerceIn never receives max < min.
    val activeTabIndex = rankUiState.selectedTabIndex.coerceIn(
        0,
        (rankingGameTabs.size - 1).coerceAtLeast(0)
    )
    val density = LocalDensity.current
    // 120dp converted to pixels is recomputed only when density changes. For example, at density 3
    // it is 360px. It is the full travel of the header slide and the white-bar fade.
    val transitionOffset = remember(density) { with(density) { 120.dp.toPx() } }
    // The page count lambda is re-read by the pager, so the number of pages follows the current
    // tab list.
    val pagerState = rememberPagerState(initialPage = 0) { rankingPageCount(rankingGameTabs) }
    // settledPage only changes once a swipe or scroll comes to rest. distinctUntilChanged then
    // reports each new page to the view model once.
    LaunchedEffect(pagerState) {
        snapshotFlow { pagerState.settledPage }.distinctUntilChanged().collect { index ->
            viewModel.updateSelectedRankingTab(index)
        }
    }

    // Composable factory handed down to pages and podium cards. Each call remembers widget state
    // for one game and page source.
    val serviceWidgetStateFactory: @Composable (Game, String) -> GameWidgetState = { game, pageSource ->
        rememberGameWidgetState(game, gameServiceViewModel, pageSource)
    }

    RememberedEffect(viewModel) {
        // Ranking data loading is started through RememberedEffect, keyed on the view model.
        viewModel.initLoadRankingData()
    }

    LaunchedEffect(rankingGameTabs) {
        // When the tab list changes, list states for tab ids that are no longer present are
        // dropped from the map.
        listStatesByRankId.keys.retainAll(rankingGameTabs.map { it.id }.toSet())
    }

    // 页面根布局
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(color = Color.White)
    ) {
        // The scroll is read inside graphicsLayer, so scrolling updates only this layer's
        // translation instead of recomposing the page.
        Image(
            painterResource(R.drawable.ic_rank_top_bg),
            contentDescription = "background",
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(0.89285713f)
                .graphicsLayer {
                    // 随当前排行列表的滚动上移背景
                    val scrollOffset = if (rankingGameTabs.isEmpty()) {
                        0f
                    } else {
                        // currentPage % size keeps the lookup in range. Once the list has scrolled
                        // past its first item, the full offset applies; otherwise the first item's
                        // scroll offset is capped at transitionOffset. For example, with 360px, a
                        // 100px scroll moves the image up 100px and a 500px scroll moves it up
                        // 360px.
                        val listState = listStatesByRankId[rankingGameTabs[pagerState.currentPage % rankingGameTabs.size].id]
                        when {
                            listState == null -> 0f
                            listState.firstVisibleItemIndex > 0 -> transitionOffset
                            else -> listState.firstVisibleItemScrollOffset.toFloat().coerceAtMost(transitionOffset)
                        }
                    }
                    translationY = -scrollOffset
                }, contentScale = ContentScale.Crop // 根据需要调整 ContentScale，如 Fit、FillWidth 等
        )
        val loadingState = rankUiState.loadingState
        // Without tabs, only the loading/retry content is shown; its empty state draws nothing.
        // The pager, white bar and tab bar appear only once tabs exist.
        if (rankUiState.rankingGameTabs.isEmpty()) {
            LoadingContent(
                state = loadingState,
                onRetry = viewModel::retryLoadingRanking,
                emptyContent = { _, _ -> }
            ) {}
        } else {
            NestedHorizontalPager(
                state = pagerState,
                parentState = parentPageState,
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(top = 100.dp)
                    .fillMaxSize(),
                userScrollEnabled = true,
                pageContent = { tabPageIndex: Int ->
                    // One page per tab: its refreshable ranking list, with the podium on top.
                    RankingPageItemLambda(
                        rankingGameTabs,
                        viewModel,
                        listStatesByRankId,
                        rankUiStateHolder,
                        pagerState,
                        serviceWidgetStateFactory,
                        onNavigateToDetail,
                    )(this, tabPageIndex)
                }
            )

            // Fades in a white bar behind the tab bar. Alpha is scrollOffset / transitionOffset,
            // so it is 0 at the top and 1 after 120dp. For example, 180px of 360px gives 0.5. This
            // branch runs only with tabs present, so the modulo never divides by zero.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(140.dp)
                    .graphicsLayer {
                        // 列表滚动时逐渐显示标签栏白色背景
                        val scrollOffset = run {
                            val listState = listStatesByRankId[rankingGameTabs[pagerState.currentPage % rankingGameTabs.size].id]
                            when {
                                listState == null -> 0f
                                listState.firstVisibleItemIndex > 0 -> transitionOffset
                                else -> listState.firstVisibleItemScrollOffset.toFloat().coerceAtMost(transitionOffset)
                            }
                        }
                        alpha = scrollOffset / transitionOffset
                    }
                    .background(Color.White)
            )

            // A tab click updates the view model at once and jumps the pager without animation.
            // When the pager settles, the settledPage collector reports the same index again.
            IndependentFlexibleTabBar(
                tabs = rankingGameTabs,
                selectedIndex = activeTabIndex,
                onTabSelected = { index ->
                    viewModel.updateSelectedRankingTab(index)
                    coroutineScope.launch {
                        pagerState.scrollToPage(index)
                    }
                },
                tabViews = { tab, selected, onClick ->
                    GameTabView(tab, selected, onClick)
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .statusBarsPadding()
                    .padding(top = 60.dp),
                backgroundColor = Color.Transparent,
                indicatorConfig = EmptyTabIndicator,
                layoutConfig = TabBarDefaults.customLayout(
                    edgePadding = 16.dp,
                    tabContentPadding = PaddingValues(horizontal = 4.dp, vertical = 0.dp),
                    minTabWidth = 34.dp,
                    tabHeight = 66.dp,
                )
            )
        }

    }


}

/**
 * Ten pages per tab, for example 3 tabs → 30.
 */
private fun getPageCount(tabs: List<GameTab>): Int {
    val pageCount = tabs.size * 10
    return pageCount.coerceAtLeast(0)
}

/**
 * 排行榜标签栏中的单个标签
 */
@Composable
fun GameTabView(
    tab: GameTab,
    isSelected: Boolean,
    onTabClick: () -> Unit,
) {
    // A selected tab gets an orange-to-red vertical gradient with white text. An unselected tab
    // gets a transparent gradient with black text. The click has no ripple indication.
    Text(
        text = tab.labelName,
        style = TextStyle(
            color = if (isSelected) {
                Color.White
            } else {
                Color.Black
            },
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center,
            lineHeight = androidx.compose.ui.unit.TextUnit(16f, TextUnitType.Sp)
        ),
        modifier = Modifier
            .background(
                brush = if (isSelected) {
                    Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFFFF894C),
                            Color(0xFFE93E2D),
                        )
                    )
                } else {
                    Brush.verticalGradient(
                        colors = listOf(
                            Color.Transparent,
                            Color.Transparent
                        )
                    )
                },
                shape = RoundedCornerShape(2.dp)
            )
            .clickable(
                onClick = onTabClick,
                indication = null,
                interactionSource = remember { MutableInteractionSource() })
            .padding(horizontal = 5.dp, vertical = 8.dp)
    )
}

// Background is only shown for loaded pages and fades out as the page's list scrolls.
private fun backgroundAlphaForPage(
    tabs: List<GameTab>,
    uiState: State<GameRankUiState>,
    listStates: SnapshotStateMap<Long, LazyListState>,
    scrollThreshold: Float,
    page: Int,
): Float {
    // Returns 0 for a page index with no tab and for any page whose state is not yet Success.
    // Otherwise alpha falls as the list scrolls; for example, a progress of 0.25 gives 0.75.
    val tab = tabs.getOrNull(page) ?: return 0f
    val pageState = rankingUiState(uiState).rankPages[tab.id]
    if (pageState?.loadingState != LoadingState.Success) {
        return 0f
    }
    return 1f - scrollProgressForPage(tabs, listStates, scrollThreshold, page)
}

/**
 * Matches the (Long) -> Unit click signature and does nothing with the id.
 */
private fun ignoreGameClick(gameId: Long) = Unit

private fun retryRankingLoad(model: GameViewModel) {
    model.initLoadRankingData()
}

/**
 * Reads the current value of the UI state holder; inside a snapshot-observing scope, this
 * registers a read.
 */
internal fun rankingUiState(state: State<GameRankUiState>): GameRankUiState {
    return state.value
}

private fun GraphicsLayerScope.applyBackgroundAlpha(
    pagerState: PagerState,
    tabs: List<GameTab>,
    uiState: State<GameRankUiState>,
    listStates: SnapshotStateMap<Long, LazyListState>,
    scrollThreshold: Float,
) {
    // The fractional pager position is clamped to [0, lastIndex] and blended between the floor
    // page and the next one. For example, page 1 with a fraction of 0.3 gives alpha = 0.7 × a(1) +
    // 0.3 × a(2). With no tabs, nextPage is -1, and getOrNull makes that page contribute 0.
    val position = (pagerState.currentPageOffsetFraction + pagerState.currentPage)
        .coerceIn(0f, tabs.lastIndex.coerceAtLeast(0).toFloat())
    val page = floor(position).toInt()
    // On the last page, nextPage is clamped to the same index, so the blend uses one page's alpha
    // twice.
    val nextPage = (page + 1).coerceAtMost(tabs.lastIndex)
    alpha = lerp(
        backgroundAlphaForPage(tabs, uiState, listStates, scrollThreshold, page),
        backgroundAlphaForPage(tabs, uiState, listStates, scrollThreshold, nextPage),
        position - page,
    )
}

private fun GraphicsLayerScope.applyScrollProgressAlpha(
    pagerState: PagerState,
    tabs: List<GameTab>,
    listStates: SnapshotStateMap<Long, LazyListState>,
    scrollThreshold: Float,
) {
    // Same blend as applyBackgroundAlpha, applied to raw scroll progress. A negative fraction also
    // works: page 2 with a fraction of -0.4 gives position 1.6, so pages 1 and 2 are blended with
    // weight 0.6 toward page 2.
    val position = (pagerState.currentPageOffsetFraction + pagerState.currentPage)
        .coerceIn(0f, tabs.lastIndex.coerceAtLeast(0).toFloat())
    val page = floor(position).toInt()
    val nextPage = (page + 1).coerceAtMost(tabs.lastIndex)
    alpha = lerp(
        scrollProgressForPage(tabs, listStates, scrollThreshold, page),
        scrollProgressForPage(tabs, listStates, scrollThreshold, nextPage),
        position - page,
    )
}

private fun scrollToRankingPage(
    scope: CoroutineScope,
    model: GameViewModel,
    pagerState: PagerState,
    page: Int,
) {
    // The call returns at once; the animated scroll runs in the given scope and is cancelled with
    // it.
    scope.launch {
        pagerState.animateScrollToPage(page)
    }
}

private fun rankingPageCount(tabs: List<GameTab>): Int {
    // One pager page per tab; an empty tab list gives zero pages.
    return tabs.size
}

// Progress from 0 to 1 of the page's list scrolling past the threshold.
private fun scrollProgressForPage(
    tabs: List<GameTab>,
    listStates: SnapshotStateMap<Long, LazyListState>,
    scrollThreshold: Float,
    page: Int,
): Float {
    // An out-of-range page or a tab with no stored list state counts as no progress.
    val tab = tabs.getOrNull(page) ?: return 0f
    val listState = listStates[tab.id] ?: return 0f
    // Any item past the first means the list has scrolled beyond the threshold.
    if (listState.firstVisibleItemIndex > 0) {
        return 1f
    }
    // Offset over threshold, clamped to [0, 1]. For example, with a 360px threshold, 90px gives
    // 0.25.
    return (listState.firstVisibleItemScrollOffset / scrollThreshold).coerceIn(0f, 1f)
}

@Composable
internal fun RankingPodium(
    games: List<Game>,
    gameWidgetStateProvider: @Composable (Game, String) -> GameWidgetState,
    category: String,
    onGameClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
    onNotInstallClick: ((IGameInfo) -> Unit)? = null,
) {
    BoxWithConstraints(modifier = modifier) {
        val gap = 4.dp
        // Three equal columns with two 4dp gaps. For example, a 343dp width gives (343 − 8) / 3 ≈
        // 111.7dp per card.
        val itemWidth = (maxWidth - gap * 2) / 3
        Row(
            modifier = Modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.spacedBy(gap),
            verticalAlignment = Alignment.Bottom,
        ) {
            // Slots without a game are skipped rather than left blank. With two games, only the
            // first two cards are drawn, packed from the start by spacedBy.
            podiumItems.forEachIndexed { index, spec ->
                val game = games.getOrNull(index) ?: return@forEachIndexed
                RankingPodiumCard(
                    game = game,
                    spec = spec,
                    tag = category,
                    gameActionState = gameWidgetStateProvider,
                    onIdClick = onGameClick,
                    modifier = Modifier
                        .width(itemWidth)
                        .fillMaxHeight(),
                    onItemClick = onNotInstallClick,
                )
            }
        }
    }
}

@Composable
private fun RankingPodiumCard(
    game: Game,
    spec: PodiumSpec,
    tag: String,
    gameActionState: @Composable (Game, String) -> GameWidgetState,
    onIdClick: (Long) -> Unit,
    modifier: Modifier = Modifier,
    onItemClick: ((IGameInfo) -> Unit)? = null,
) {
    // Widget state is taken per card from the provider, using the category as its page source.
    val state = gameActionState(game, tag)
    // Ranks 1 and 2 have their own backgrounds; any other rank uses the third-place image.
    val bgRes = when (spec.rank) {
        1 -> R.drawable.ic_rank_top1_bg
        2 -> R.drawable.ic_rank_top2_bg
        else -> R.drawable.ic_rank_top3_bg
    }
    val nameFontSize: TextUnit = 16.sp
    // The whole card reports the game id on click with no ripple. The remembered lambda changes
    // only when onIdClick or game changes.
    Box(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = remember(onIdClick, game) { { onIdClick(game.id) } }
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // 底图
        Box(
            modifier = Modifier
                .padding(top = 30.dp + spec.topOffset)
                .fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            Image(
                painter = painterResource(bgRes),
                contentDescription = "rankBg",
                modifier = modifier.fillMaxSize(),
                contentScale = ContentScale.FillBounds
            )
        }
        // The 60dp icon starts at the rank's offset, so for rank 2 it spans 33dp to 93dp and
        // overlaps the top of the background.
        LdAsyncImage(
            game.icon,
            ImageCropType.AVATAR,
            Modifier
                .padding(top = spec.topOffset)
                .align(Alignment.TopCenter)
                .size(60.dp),
            RoundedCornerShape(16.dp),
            game.gameName,
            ContentScale.Crop
        )
        // The badge resource depends only on rank, so the selection is remembered against it.
        val rankIconRes = remember(spec.rank) {
            when (spec.rank) {
                1 -> R.drawable.ic_rank_top1
                2 -> R.drawable.ic_rank_top2
                else -> R.drawable.ic_rank_top3
            }
        }
        // Centred like the icon and then offset 30dp right and 12dp up, so the 24dp badge centres
        // on the icon's top-right corner. Because the offset follows size, it shifts the badge
        // without changing its measured size.
        Image(
            painter = painterResource(rankIconRes),
            contentDescription = "top_rank",
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = spec.topOffset)
                .size(24.dp)
                .offset(x = 30.dp, y = (-12).dp)
        )
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(top = 14.dp + (60.dp + spec.topOffset))
                .padding(horizontal = 4.dp)
                .fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = game.gameName,
                modifier = Modifier.fillMaxWidth(),
                color = MaterialTheme.colorSchemeExtend.title,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = nameFontSize, fontWeight = FontWeight.Medium)
            )
            Spacer(Modifier.height(2.dp))
            Text(
                text = game.rankingSubtitle(),
                modifier = Modifier.fillMaxWidth(),
                color = Color(0x4D000000),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.labelMedium.copy(fontWeight = FontWeight.Normal)
            )
            Spacer(Modifier.height(10.dp))
            // The action button receives the card's widget state, a fixed 32dp height and the
            // optional click callback.
            GameActionButton(
                state,
                Modifier.height(32.dp),
                onItemClick
            )
        }
    }
}

/** 排行榜副标题：取前两个标签用「 · 」连接；无标签时按 id 派生固定的分类文案。 */
private fun Game.rankingSubtitle(): String {
    // Up to two tags are used. For example, tags [a, b, c] give "a · b". Non-empty tags always win
    // over the fallback.
    tags.takeIf { it.isNotEmpty() }?.let { return it.take(2).joinToString(" · ") }
    // The fallback is fixed per id, so the same game always gets the same text. A negative id
    // yields a negative remainder, which lands in the else branch.
    return when ((id % 5).toInt()) {
        0 -> "二次元 · 动作"
        1 -> "乙女 · 恋爱"
        2 -> "角色扮演 · 冒险"
        3 -> "抓宠 · 回合制"
        else -> "模拟经营 · 休闲"
    }
}
