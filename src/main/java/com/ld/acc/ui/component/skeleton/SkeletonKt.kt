/*
 * Draws placeholder shapes in place of content, with an optional moving highlight band (shimmer).
 * Modifier.skeleton paints a base colour inside the element's shape and skips drawing its
 * children; Skeleton is just a Box carrying that modifier. Any argument left null or
 * Color.Unspecified falls back to the SkeletonStyle in LocalSkeletonStyle, and colours then fall
 * back to values derived from the Material colour scheme. Outside a SkeletonHost, each skeleton
 * draws its own shimmer from a progress state it borrows or creates. Inside a visible host, each
 * skeleton instead registers its shape, translated into host coordinates, as a mask, and the host
 * draws one shimmer over its whole area, clipped to those masks and grouped by shimmer spec.
 */
package com.ld.acc.ui.component.skeleton

import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.theme.NiaTheme
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

private const val DefaultShimmerDelayMillis = 100
private const val DefaultShimmerDurationMillis = 1000

/**
 * A SkeletonStyle built with no arguments; it is the value of LocalSkeletonStyle when no host
 * provides one, and it supplies the default timing for rememberSkeletonProgress.
 */
private val DefaultSkeletonStyle = SkeletonStyle()

internal val LocalSkeletonStyle: ProvidableCompositionLocal<SkeletonStyle> =
    staticCompositionLocalOf { DefaultSkeletonStyle }

/**
 * Holds null unless a visible SkeletonHost provides its progress state; Modifier.skeleton checks
 * this before creating its own animation.
 */
internal val LocalSkeletonProgress: ProvidableCompositionLocal<State<Float>?> =
    compositionLocalOf { null }

/**
 * Holds null outside a visible SkeletonHost; a non-null value switches Modifier.skeleton from
 * drawing its own shimmer to registering a mask with the host.
 */
internal val LocalSkeletonHostState: ProvidableCompositionLocal<SkeletonHostState?> =
    compositionLocalOf { null }

/**
 * An empty Box whose look comes entirely from Modifier.skeleton, so its size must come from the
 * modifier passed in; null shimmer arguments defer to the current SkeletonStyle.
 */
@Composable
fun Skeleton(
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    shape: Shape = RoundedCornerShape(8.dp),
    baseColor: Color = Color.Unspecified,
    highlightColor: Color = Color.Unspecified,
    shimmerEnabled: Boolean? = null,
    shimmerDurationMillis: Int? = null,
    shimmerDelayMillis: Int? = null,
    shimmerAngleDegrees: Float? = null,
    shimmerWidthFraction: Float? = null,
) {
    Box(
        modifier = modifier.skeleton(
            visible = visible,
            shape = shape,
            baseColor = baseColor,
            highlightColor = highlightColor,
            shimmerEnabled = shimmerEnabled,
            shimmerDurationMillis = shimmerDurationMillis,
            shimmerDelayMillis = shimmerDelayMillis,
            shimmerAngleDegrees = shimmerAngleDegrees,
            shimmerWidthFraction = shimmerWidthFraction,
        ),
    )
}

/**
 * Shows rectangle, pill, avatar and card shapes, plus variants with shimmer off, custom colours
 * and custom shimmer timing and geometry, all outside any host, so each one animates on its own.
 */
@Preview(name = "Skeleton Blocks")
@Composable
private fun SkeletonBlocksPreview() {
    NiaTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
        ) {
            // 矩形骨架
            Skeleton(modifier = Modifier.fillMaxWidth().height(24.dp), shape = RoundedCornerShape(8.dp))
            // 胶囊骨架
            Skeleton(modifier = Modifier.fillMaxWidth().height(16.dp), shape = CircleShape)
            // 圆角骨架
            Skeleton(modifier = Modifier.fillMaxWidth(0.6f).height(16.dp), shape = RoundedCornerShape(4.dp))
            // 头像骨架
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Skeleton(modifier = Modifier.width(48.dp).height(48.dp), shape = CircleShape)
                Column(modifier = Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Skeleton(modifier = Modifier.fillMaxWidth().height(16.dp))
                    Skeleton(modifier = Modifier.fillMaxWidth(0.6f).height(12.dp))
                }
            }
            // 卡片骨架
            Skeleton(
                modifier = Modifier.fillMaxWidth().height(120.dp),
                shape = RoundedCornerShape(12.dp),
            )
            // 关闭闪烁动效的骨架
            Skeleton(modifier = Modifier.fillMaxWidth().height(16.dp), shimmerEnabled = false)
            // 自定义颜色的骨架
            Skeleton(
                modifier = Modifier.fillMaxWidth().height(16.dp),
                baseColor = Color.Red.copy(alpha = 0.12f),
                highlightColor = Color.White.copy(alpha = 0.4f),
            )
            // 自定义闪烁参数的骨架
            Skeleton(
                modifier = Modifier.fillMaxWidth().height(16.dp),
                shimmerDurationMillis = 1500,
                shimmerDelayMillis = 200,
                shimmerAngleDegrees = 45f,
                shimmerWidthFraction = 0.4f,
            )
        }
    }
}

/**
 * When visible, shares one progress animation and one SkeletonHostState with every
 * Modifier.skeleton inside content, and paints the shimmer once over the host's bounds on top of
 * the content.
 */
@Composable
fun SkeletonHost(
    visible: Boolean = true,
    style: SkeletonStyle = SkeletonStyle(),
    content: @Composable () -> Unit,
) {
    // Without a host, no locals are provided, so any skeletons inside content fall back to
    // standalone drawing.
    if (!visible) {
        content()
        return
    }
    val progress = rememberSkeletonProgress(
        enabled = style.shimmerEnabled,
        shimmerDurationMillis = style.shimmerDurationMillis,
        shimmerDelayMillis = style.shimmerDelayMillis,
    )
    // Keyed on the progress object, so a new progress state (for example after shimmerEnabled
    // changes) creates a fresh host state with no registered masks.
    val hostState = remember(progress) { SkeletonHostState(progress) }
    val colorScheme = MaterialTheme.colorScheme
    // Passing Color.Unspecified makes the highlight come from the style or, failing that, from the
    // theme. Masks whose spec equals this value are drawn with it.
    val defaultShimmerSpec = SkeletonShimmerSpec(
        highlightColor = resolveSkeletonHighlightColor(
            highlightColor = Color.Unspecified,
            style = style,
            colorScheme = colorScheme,
        ),
        angleDegrees = style.shimmerAngleDegrees,
        widthFraction = style.shimmerWidthFraction,
    )

    CompositionLocalProvider(
        LocalSkeletonStyle provides style,
        LocalSkeletonProgress provides progress,
        LocalSkeletonHostState provides hostState,
    ) {
        Box(
            modifier = Modifier
                .onGloballyPositioned { hostState.coordinates = it }
                .drawWithCache {
                    // The grouped paths are built in the cache block and reused on every frame
                    // until the cache is rebuilt; only progress is read per frame below.
                    val hostShimmerPaths = buildHostShimmerPaths(
                        masks = hostState.masks.values,
                        defaultShimmerSpec = defaultShimmerSpec,
                    )

                    onDrawWithContent {
                        // The content is drawn first, and the shimmer paths are painted over the
                        // base colour that each skeleton has already drawn.
                        drawContent()
                        // Only the host style is checked here; masks are registered only when both
                        // this flag and the skeleton's own flag are true.
                        if (style.shimmerEnabled) {
                            val progressValue = progress.value
                            hostShimmerPaths.forEach { (shimmerSpec, path) ->
                                if (!path.isEmpty) {
                                    // The brush is sized to the whole host, so one band sweeps
                                    // across every mask at once and lines up between neighbouring
                                    // skeletons.
                                    drawPath(
                                        path = path,
                                        brush = createShimmerBrush(
                                            size = size,
                                            highlightColor = shimmerSpec.highlightColor,
                                            angleDegrees = shimmerSpec.angleDegrees,
                                            widthFraction = shimmerSpec.widthFraction,
                                            progress = progressValue,
                                        ),
                                    )
                                }
                            }
                        }
                    }
                },
        ) {
            content()
        }
    }
}

/**
 * Returns a 0..1 value that ramps linearly over the duration, holds at 1 for the delay, then
 * repeats; when disabled, it returns a remembered constant 0.
 */
@Composable
fun rememberSkeletonProgress(
    enabled: Boolean = true,
    shimmerDurationMillis: Int = DefaultSkeletonStyle.shimmerDurationMillis,
    shimmerDelayMillis: Int = DefaultSkeletonStyle.shimmerDelayMillis,
): State<Float> = if (!enabled) {
    remember { mutableFloatStateOf(0f) }
} else {
    // A duration of at least 1 ms keeps the keyframe that reaches 1 after the keyframe at 0, and a
    // negative delay becomes 0.
    val durationMillis = shimmerDurationMillis.coerceAtLeast(1)
    val delayMillis = shimmerDelayMillis.coerceAtLeast(0)
    val totalDurationMillis = durationMillis + delayMillis

    val transition = rememberInfiniteTransition(label = "skeletonProgress")
    transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = keyframes {
                // With duration 1000 and delay 100, the total cycle is 1100 ms: the value goes
                // from 0 to 1 over 0..1000 ms, stays at 1 until 1100 ms, then restarts at 0.
                this.durationMillis = totalDurationMillis
                0f at 0 using LinearEasing
                1f at durationMillis
                // With no delay, the end keyframe would repeat the one at durationMillis, so it is
                // added only when there is a pause to hold.
                if (delayMillis > 0) {
                    1f at totalDurationMillis
                }
            },
        ),
        label = "skeletonProgressValue",
    )
}

/**
 * composed gives each modified element its own remembered key, states and effects, and lets it
 * read composition locals. When not visible, the modifier is returned unchanged and the content
 * draws normally.
 */
fun Modifier.skeleton(
    visible: Boolean = true,
    shape: Shape = RoundedCornerShape(8.dp),
    baseColor: Color = Color.Unspecified,
    highlightColor: Color = Color.Unspecified,
    shimmerEnabled: Boolean? = null,
    shimmerDurationMillis: Int? = null,
    shimmerDelayMillis: Int? = null,
    shimmerAngleDegrees: Float? = null,
    shimmerWidthFraction: Float? = null,
): Modifier = composed {
    if (visible) {
        val style = LocalSkeletonStyle.current
        val colorScheme = MaterialTheme.colorScheme
        val resolvedBaseColor = resolveSkeletonBaseColor(
            baseColor = baseColor,
            style = style,
            colorScheme = colorScheme,
        )
        val resolvedHighlightColor = resolveSkeletonHighlightColor(
            highlightColor = highlightColor,
            style = style,
            colorScheme = colorScheme,
        )
        // An explicit argument wins over the style; for example, shimmerDurationMillis = 1500
        // overrides the style's duration for this skeleton only.
        val resolvedShimmerEnabled = shimmerEnabled ?: style.shimmerEnabled
        val resolvedShimmerDurationMillis = shimmerDurationMillis ?: style.shimmerDurationMillis
        val resolvedShimmerDelayMillis = shimmerDelayMillis ?: style.shimmerDelayMillis
        val resolvedShimmerAngleDegrees = shimmerAngleDegrees ?: style.shimmerAngleDegrees
        val resolvedShimmerWidthFraction = shimmerWidthFraction ?: style.shimmerWidthFraction
        val hostState = LocalSkeletonHostState.current
        // A host's progress is preferred, then a provided progress, and only then a per-skeleton
        // animation, so skeletons under one host move in step.
        val progress = hostState?.progress
            ?: LocalSkeletonProgress.current
            ?: rememberSkeletonProgress(
                enabled = resolvedShimmerEnabled,
                shimmerDurationMillis = resolvedShimmerDurationMillis,
                shimmerDelayMillis = resolvedShimmerDelayMillis,
            )
        val hostCoordinates = hostState?.coordinates
        val density = LocalDensity.current
        val layoutDirection = LocalLayoutDirection.current
        // An identity object that keys this skeleton's mask in the host, stable for as long as the
        // modifier stays in composition.
        val skeletonKey = remember { Any() }
        // Coordinates and frame are kept in state so the effects below rerun when layout places
        // the skeleton.
        val skeletonCoordinatesState = remember { mutableStateOf<LayoutCoordinates?>(null) }
        val skeletonFrameState = remember { mutableStateOf<SkeletonLayoutFrame?>(null) }
        val skeletonFrame = skeletonFrameState.value
        // Inside a host, the shimmer is drawn once by the host over all registered masks.
        val hostShimmerEnabled = hostState != null && style.shimmerEnabled && resolvedShimmerEnabled
        val shimmerSpec = SkeletonShimmerSpec(
            highlightColor = resolvedHighlightColor,
            angleDegrees = resolvedShimmerAngleDegrees,
            widthFraction = resolvedShimmerWidthFraction,
        )

        // Mask bookkeeping happens only under a host; standalone skeletons draw their shimmer
        // directly.
        if (hostState != null) {
            DisposableEffect(hostState, skeletonKey) {
                // Removes the mask when the skeleton leaves composition or the host changes, so
                // the host no longer paints over a gone element.
                onDispose { hostState.removeMask(skeletonKey) }
            }
            // Recomputes the frame whenever either key changes, so a frame that was null because
            // the host was not yet positioned can be filled in later.
            LaunchedEffect(hostCoordinates, skeletonCoordinatesState.value) {
                skeletonFrameState.value = skeletonCoordinatesState.value?.skeletonFrameIn(hostCoordinates)
            }
            // Keyed on every input of the mask path and spec, so the host always holds a mask that
            // matches the current shape, position and colours.
            LaunchedEffect(
                hostState,
                skeletonKey,
                skeletonFrame,
                shape,
                density,
                layoutDirection,
                shimmerSpec,
                hostShimmerEnabled,
            ) {
                // A null frame (no host coordinates, detached, or zero size) or disabled shimmer
                // removes the mask instead of leaving a stale one.
                if (hostShimmerEnabled && skeletonFrame != null) {
                    hostState.updateMask(
                        skeletonKey,
                        SkeletonMask(
                            createSkeletonMaskPath(skeletonFrame, shape, layoutDirection, density),
                            shimmerSpec,
                        ),
                    )
                } else {
                    hostState.removeMask(skeletonKey)
                }
            }
        }

        this
            .onGloballyPositioned { skeletonCoordinates ->
                skeletonCoordinatesState.value = skeletonCoordinates
                // Writing the frame here as well updates the position without waiting for the
                // effect to run.
                skeletonFrameState.value = skeletonCoordinates.skeletonFrameIn(hostState?.coordinates)
            }
            .drawWithCache {
                // The outline is rebuilt only when the draw cache is invalidated, for example when
                // the size changes.
                val outline = shape.createOutline(size, layoutDirection, this)
                // A rectangle is drawn with drawRect, so it needs no path; the other outlines need
                // a non-null path, which drawSkeletonOutline checks.
                val path = when (outline) {
                    is Outline.Rounded -> Path().apply { addRoundRect(outline.roundRect) }
                    is Outline.Generic -> outline.path
                    is Outline.Rectangle -> null
                }

                // The content is not drawn; the skeleton outline replaces it.
                onDrawWithContent {
                    // The base colour is always painted, inside or outside a host; only the
                    // shimmer depends on the host.
                    drawSkeletonOutline(outline, path, resolvedBaseColor)
                    // Under a host, the host paints the shimmer, so drawing it here as well would
                    // double the highlight.
                    if (resolvedShimmerEnabled && hostState == null) {
                        drawSkeletonOutline(
                            outline,
                            path,
                            createShimmerBrush(
                                size = size,
                                highlightColor = resolvedHighlightColor,
                                angleDegrees = resolvedShimmerAngleDegrees,
                                widthFraction = resolvedShimmerWidthFraction,
                                progress = progress.value,
                            ),
                        )
                    }
                }
            }
    } else {
        this
    }
}

/**
 * An explicit colour wins, then the style colour; otherwise onSurface is used at alpha 0.07 on
 * light surfaces and 0.12 on dark ones.
 */
private fun resolveSkeletonBaseColor(
    baseColor: Color,
    style: SkeletonStyle,
    colorScheme: ColorScheme,
): Color {
    // A surface with luminance above 0.5 counts as light; white, for example, is 1.0 and counts as
    // light.
    val isLightSurface = colorScheme.surface.luminance() > 0.5f
    if (baseColor != Color.Unspecified) {
        return baseColor
    }
    if (style.baseColor != Color.Unspecified) {
        return style.baseColor
    }
    return colorScheme.onSurface.copy(alpha = if (isLightSurface) 0.07f else 0.12f)
}

/**
 * Uses the same order as the base colour, but the fallback is white at alpha 0.82 on light
 * surfaces and 0.24 on dark ones.
 */
private fun resolveSkeletonHighlightColor(
    highlightColor: Color,
    style: SkeletonStyle,
    colorScheme: ColorScheme,
): Color {
    val isLightSurface = colorScheme.surface.luminance() > 0.5f
    if (highlightColor != Color.Unspecified) {
        return highlightColor
    }
    if (style.highlightColor != Color.Unspecified) {
        return style.highlightColor
    }
    if (isLightSurface) {
        return Color.White.copy(alpha = 0.82f)
    }
    return Color.White.copy(alpha = 0.24f)
}

// Groups the mask paths by shimmer spec so each spec is drawn with a single brush.
internal fun buildHostShimmerPaths(
    masks: Collection<SkeletonMask>,
    defaultShimmerSpec: SkeletonShimmerSpec,
): List<Pair<SkeletonShimmerSpec, Path>> {
    // With no masks, the host draws no shimmer paths at all.
    if (masks.isEmpty()) {
        return emptyList()
    }
    // LinkedHashMap keeps the first-seen order of specs, so paths are drawn in the order of the
    // host's mask collection.
    val pathsBySpec = LinkedHashMap<SkeletonShimmerSpec, Path>()
    masks.forEach { mask ->
        val shimmerSpec = mask.shimmerSpec.takeUnless { it == defaultShimmerSpec } ?: defaultShimmerSpec
        // Masks that share a spec are merged into one path, so they are drawn with one brush in
        // one drawPath call.
        pathsBySpec.getOrPut(shimmerSpec) { Path() }.addPath(mask.path)
    }
    return pathsBySpec.map { (shimmerSpec, path) -> shimmerSpec to path }
}

/**
 * Builds the skeleton's outline at its own size and shifts it by its offset in the host. For
 * example, a 100x24 skeleton at (16, 40) covers x 16..116 and y 40..64 in host space.
 */
internal fun createSkeletonMaskPath(
    frame: SkeletonLayoutFrame,
    shape: Shape,
    layoutDirection: LayoutDirection,
    density: Density,
): Path {
    val outline = shape.createOutline(frame.size, layoutDirection, density)
    // The outline path is added into a new Path, so the generic outline's own path is not offset
    // in place.
    return Path().apply { addPath(outline.toPath(), frame.offsetInHost) }
}

/**
 * Returns the skeleton's position and size in the host's coordinate space, or null when there is
 * no host, either node is detached, or either dimension is zero.
 */
internal fun LayoutCoordinates.skeletonFrameIn(hostCoordinates: LayoutCoordinates?): SkeletonLayoutFrame? {
    if (hostCoordinates != null && isAttached && hostCoordinates.isAttached) {
        val width = size.width
        val height = size.height
        if (width > 0 && height > 0) {
            return SkeletonLayoutFrame(
                hostCoordinates.localPositionOf(this, Offset.Zero),
                Size(width.toFloat(), height.toFloat()),
            )
        }
    }
    return null
}

/**
 * Builds a linear gradient whose centre moves along x with progress, at the vertical middle, and
 * is tilted by the given angle.
 */
private fun createShimmerBrush(
    size: Size,
    highlightColor: Color,
    angleDegrees: Float,
    widthFraction: Float,
    progress: Float,
): Brush {
    // For a 200x20 element with fraction 0.3, the diagonal is about 201, so the stripe is about
    // 60.3 long.
    val stripeLength = calculateShimmerStripeLength(size, widthFraction)
    val centerY = size.height / 2f
    val travelDistance = size.width + stripeLength * 2.5f
    // The centre moves from -1.25 stripe lengths to width + 1.25 stripe lengths. In the example
    // above, that is about -75.4 to 275.4; at angle 0, the visible band (±0.32 stripe around the
    // centre) starts and ends fully outside the bounds.
    val travelOffset = -stripeLength * 1.25f + (travelDistance * progress.coerceIn(0f, 1f))
    // start and end lie half a stripe on either side of the centre along the angle, so the
    // gradient spans exactly one stripe length.
    val angleRadians = Math.toRadians(angleDegrees.toDouble())
    val dx = (cos(angleRadians) * stripeLength / 2.0).toFloat()
    val dy = (sin(angleRadians) * stripeLength / 2.0).toFloat()
    val centerColor = highlightColor
    // Alpha goes from 0 up to the full highlight alpha at the middle stop and back to 0, which
    // gives a soft band; the colour is fully transparent outside stops 0.18..0.82.
    val edgeColor = centerColor.copy(alpha = 0f)
    val midColorSoft = highlightColor.copy(alpha = highlightColor.alpha * 0.14f)
    val midColorStrong = highlightColor.copy(alpha = highlightColor.alpha * 0.52f)

    return Brush.linearGradient(
        0.00f to edgeColor,
        0.18f to edgeColor,
        0.34f to midColorSoft,
        0.44f to midColorStrong,
        0.50f to centerColor,
        0.56f to midColorStrong,
        0.66f to midColorSoft,
        0.82f to edgeColor,
        1.00f to edgeColor,
        start = Offset(
            x = travelOffset - dx,
            y = centerY - dy,
        ),
        end = Offset(
            x = travelOffset + dx,
            y = centerY + dy,
        ),
    )
}

private fun calculateShimmerStripeLength(
    size: Size,
    widthFraction: Float,
): Float {
    // Whatever width fraction is passed in, the stripe stays between 18% and 52% of the element's
    // diagonal.
    val stripeFraction = widthFraction.coerceIn(0.18f, 0.52f)
    return hypot(size.width, size.height) * stripeFraction
}

/**
 * The brush version is used for the shimmer and the colour version for the base fill. Both throw
 * if a rounded or generic outline comes without a path.
 */
internal fun DrawScope.drawSkeletonOutline(
    outline: Outline,
    path: Path?,
    brush: Brush,
) {
    when (outline) {
        is Outline.Rectangle -> drawRect(
            brush = brush,
            topLeft = outline.rect.topLeft,
            size = outline.rect.size,
        )

        is Outline.Rounded -> drawPath(
            path = checkNotNull(path),
            brush = brush,
        )

        is Outline.Generic -> drawPath(
            path = checkNotNull(path),
            brush = brush,
        )
    }
}

private fun DrawScope.drawSkeletonOutline(
    outline: Outline,
    path: Path?,
    color: Color,
) {
    when (outline) {
        is Outline.Rectangle -> drawRect(
            color = color,
            topLeft = outline.rect.topLeft,
            size = outline.rect.size,
        )

        is Outline.Rounded -> drawPath(
            path = checkNotNull(path),
            color = color,
        )

        is Outline.Generic -> drawPath(
            path = checkNotNull(path),
            color = color,
        )
    }
}

/**
 * A rectangle or rounded rectangle becomes a new path, while a generic outline returns its
 * existing path object.
 */
private fun Outline.toPath(): Path = when (this) {
    is Outline.Rectangle -> Path().apply { addRect(rect) }
    is Outline.Rounded -> Path().apply { addRoundRect(roundRect) }
    is Outline.Generic -> path
}
