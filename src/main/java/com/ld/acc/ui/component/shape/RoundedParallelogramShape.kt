/*
 * Builds a Compose Shape whose outline is a four-vertex polygon with either side edge optionally
 * slanted, rounded per corner by the graphics-shapes RoundedPolygon API, and then stretched to
 * fill the requested size. The init block validates the slant angle and any ratios once, at
 * construction. createOutline runs whenever an outline is needed: it derives the slant offset from
 * the height, places the vertices clockwise from top-left, resolves each corner radius from its
 * ratio or its pixel fallback, builds the path and rescales it to the size. A sample composable, a
 * shared preset instance and a preview exercise these options.
 */
package com.ld.acc.ui.component.shape

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Matrix
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.graphics.shapes.CornerRounding
import androidx.graphics.shapes.RoundedPolygon
import androidx.graphics.shapes.toPath
import kotlin.math.tan
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * 可自定义的圆角平行四边形形状，支持独立控制各边倾斜状态、对角线圆角和圆角半径。
 *
 * 此形状基于Android官方RoundedPolygon API实现，支持：
 * - 独立控制左右两边是否倾斜
 * - 对角线圆角（如左上角和右下角可独立设置不同圆角）
 * - 每个角独立控制圆角半径
 * - 平滑过渡的圆角过渡效果（通过smoothing参数）
 * - 提供两种构造方式：统一比例（所有角相同比例）或独立角比例/像素值（每个角可独立设置）
 *
 */
class RoundedParallelogramShape(
    private val slantAngle: Float,
    private val leftSlant: Boolean = true,
    private val rightSlant: Boolean = true,
    private val topStartRadiusRatio: Float? = null,
    private val topEndRadiusRatio: Float? = null,
    private val bottomEndRadiusRatio: Float? = null,
    private val bottomStartRadiusRatio: Float? = null,
    private val topStartRadius: Float = 0f,
    private val topEndRadius: Float = 0f,
    private val bottomEndRadius: Float = 0f,
    private val bottomStartRadius: Float = 0f,
    private val smoothing: Float = 0f
) : Shape {

    /**
     * 创建一个具有统一圆角比例的圆角平行四边形形状。
     *
     * 此构造方式适用于四个角使用相同圆角比例的场景，是最简单的使用方式。
     *
     * @param slantAngle 倾斜角度，单位为度，范围0-45度
     * @param cornerRadiusRatio 圆角半径与形状高度的比例，范围0.0-1.0
     * @param leftSlant 是否让左边倾斜
     * @param rightSlant 是否让右边倾斜
     */
    constructor(
        slantAngle: Float,
        cornerRadiusRatio: Float,
        leftSlant: Boolean = true,
        rightSlant: Boolean = true,
        smoothing: Float = 0f
    ) : this(
        slantAngle = slantAngle,
        leftSlant = leftSlant,
        rightSlant = rightSlant,
        topStartRadiusRatio = cornerRadiusRatio,
        topEndRadiusRatio = cornerRadiusRatio,
        bottomEndRadiusRatio = cornerRadiusRatio,
        bottomStartRadiusRatio = cornerRadiusRatio,
        topStartRadius = 0f,
        topEndRadius = 0f,
        bottomEndRadius = 0f,
        bottomStartRadius = 0f,
        smoothing = smoothing
    )

    // 验证参数
    init {
        // Keeping the angle between 0 and 45 degrees inclusive keeps tan(angle) between 0 and 1,
        // so the slant offset never exceeds the shape's height. A value outside this range throws
        // IllegalArgumentException when the shape is built, not when it is drawn.
        require(slantAngle in 0f..45f) {
            "slantAngle must be between 0° and 45°, but was $slantAngle°"
        }
        // Null ratios are dropped before the check, because those corners use their pixel radius
        // instead. Each remaining ratio must lie in 0 to 1 inclusive, and the first one out of
        // range throws.
        listOfNotNull(
            topStartRadiusRatio,
            topEndRadiusRatio,
            bottomEndRadiusRatio,
            bottomStartRadiusRatio
        ).forEach { ratio ->
            require(ratio in 0f..1f) {
                "cornerRadiusRatio must be between 0.0 and 1.0, but was $ratio"
            }
        }
    }

    /**
     * The size is in pixels, and layoutDirection and density are not read, so topStart is always
     * the left corner. The slant offset is tan(slantAngle) times the height: for height 100 and 15
     * degrees, tan is about 0.268, which gives about 26.8. With both edges slanted, the top edge
     * then spans x from 26.8 to the width and the bottom edge from 0 to the width minus 26.8.
     */
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        // A zero or negative dimension returns an empty rectangle outline, so content clipped to
        // this shape is hidden and no polygon is built from degenerate sizes.
        if (size.width <= 0 || size.height <= 0 || size.isEmpty()) {
            return Outline.Rectangle(Rect.Zero)
        }

        // 计算倾斜距离
        val slantDistance = tan(
            Math.toRadians(
                slantAngle
                    .toDouble()
            ).toFloat()
        ) * size.height

        // 准备顶点坐标
        // 顺序：左上，右上，右下，左下（顺时针）
        val vertices = floatArrayOf(
            // 左上角
            if (leftSlant) slantDistance else 0f, 0f,
            // 右上角
            size.width, 0f,
            // 右下角
            if (rightSlant) size.width - slantDistance else size.width, size.height,
            // 左下角
            0f, size.height
        )

        // 准备每个角的圆角半径
        // 对于每个角，我们使用比例值与高度相乘得到像素值，或者直接使用像素值
        // 顶点顺序应该与vertices一致：左上、右上、右下、左下（顺时针）
        val topStartCornerRadius = topStartRadiusRatio?.times(size.height) ?: topStartRadius
        // Each corner uses its ratio times the height when the ratio is non-null, and falls back
        // to its pixel radius only when the ratio is null. With height 60, a ratio of 0.25 gives
        // 15 pixels whatever the pixel value is, while a null ratio with a pixel radius of 8 gives
        // 8. The four values must stay in vertex order, because perVertexRounding pairs them with
        // vertices by index.
        val topEndCornerRadius = topEndRadiusRatio?.times(size.height) ?: topEndRadius
        val bottomEndCornerRadius = bottomEndRadiusRatio?.times(size.height) ?: bottomEndRadius
        val bottomStartCornerRadius = bottomStartRadiusRatio?.times(size.height) ?: bottomStartRadius

        // 创建每个顶点的CornerRounding
        val topStartCornerRounding = CornerRounding(
            topStartCornerRadius,
            smoothing = smoothing
        )

        // Every corner shares the same smoothing value, so only the radius varies from corner to
        // corner.
        val topEndCornerRounding = CornerRounding(
            topEndCornerRadius,
            smoothing = smoothing
        )

        val bottomEndCornerRounding = CornerRounding(
            bottomEndCornerRadius,
            smoothing = smoothing
        )

        val bottomStartCornerRounding = CornerRounding(
            bottomStartCornerRadius,
            smoothing = smoothing
        )

        // 使用RoundedPolygon创建圆角多边形，使用perVertexRounding参数
        val androidPath = RoundedPolygon(
            vertices = vertices,
            perVertexRounding = listOf(
                topStartCornerRounding,
                topEndCornerRounding,
                bottomEndCornerRounding,
                bottomStartCornerRounding
            )
        ).toPath()

        // 将android.graphics.Path转换为androidx.compose.ui.graphics.Path
        val composePath: Path = androidPath.asComposePath()

        // 计算路径的边界框
        val pathBounds = composePath.getBounds()

        // 生成变换矩阵，将路径缩放到指定尺寸
        // 确保路径精确填满整个size，不产生多余空间
        if (!size.isEmpty() && !pathBounds.isEmpty) {
            // Rounding pulls the curve in from a vertex, so the path bounds can be narrower or
            // shorter than the size. The matrix maps those bounds onto the full size, which
            // stretches the shape slightly instead of leaving a gap. The empty-bounds check keeps
            // both divisions from dividing by zero.
            val transformMatrix = Matrix().apply {
                // 使用直接缩放的方式，确保路径精确填满size
                // 这种方式会拉伸或压缩路径以填满size，但能保证完美填充
                val scaleX = size.width / (pathBounds.right - pathBounds.left)
                // For example, a 200 pixel wide size whose rounded path spans x from 3 to 197 gets
                // a scaleX of 200 / 194, about 1.031. X and Y scale independently, so the rounded
                // corners can lose their circular proportions.
                val scaleY = size.height / (pathBounds.bottom - pathBounds.top)
                scale(scaleX, scaleY)
                // Compose Matrix.translate applies in the matrix's local space, so each point is
                // first shifted by the bounds' left and top and then scaled. As a result, the
                // bounds' top-left corner lands on (0, 0) and the bottom-right on (width, height).
                translate(-pathBounds.left, -pathBounds.top)
            }

            // 应用变换矩阵
            composePath.transform(transformMatrix)
        }

        // 返回路径轮廓
        return Outline.Generic(composePath)
    }
}

/**
 * Sample column of labelled boxes, each clipped to a differently configured shape before its
 * background is drawn, so the fill shows the outline.
 */
@Composable
fun RoundedParallelogramExample() {
    // 圆角平行四边形形状（支持百分比）
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text("圆角平行四边形示例", fontSize = 20.sp)
        Spacer(modifier = Modifier.height(20.dp))

        // Both boxes below use identical ratios, and radii are resolved from each box's own
        // height. The 100 dp tall box therefore gets corners twice as large in pixels as the 50 dp
        // one, keeping the same proportions.
        Text("比例模式（推荐）- 不同尺寸自动适配", fontSize = 16.sp)
        Spacer(modifier = Modifier.height(8.dp))

        // 同一形状应用到不同大小的容器
        Box(
            contentAlignment = Alignment.TopStart
        ) {
            // 大容器
            Box(
                modifier = Modifier
                    .size(200.dp, 100.dp)
                    .clip(
                        RoundedParallelogramShape(
                            slantAngle = 15f,
                            topStartRadiusRatio = 0.333f,
                            bottomStartRadiusRatio = 0.25f,
                            topEndRadiusRatio = 0.333f,
                            bottomEndRadiusRatio = 0.25f
                        )
                    )
                    .background(Color.Cyan),
                contentAlignment = Alignment.Center
            ) {
                Text("大容器 25%", fontSize = 12.sp, color = Color.Black)
            }

            // 小容器 - 同样的形状定义，自动适配
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .size(100.dp, 50.dp)
                    .clip(
                        RoundedParallelogramShape(
                            slantAngle = 15f,
                            topStartRadiusRatio = 0.333f,
                            bottomStartRadiusRatio = 0.25f,
                            topEndRadiusRatio = 0.333f,
                            bottomEndRadiusRatio = 0.25f
                        )
                    )
                    .background(Color.Blue),
                contentAlignment = Alignment.Center
            ) {
                Text("小容器 25%", fontSize = 10.sp, color = Color.White)
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        // === 百分比模式示例 ===
        Text("独立角比例 (20°倾斜角)", fontSize = 16.sp)
        Spacer(modifier = Modifier.height(8.dp))

        // The zero bottom ratios resolve to zero radius, so the bottom corners stay sharp while
        // the top ones round to 40% of the height, 32 dp for this 80 dp box.
        Box(
            modifier = Modifier
                .size(150.dp, 80.dp)
                .clip(
                    RoundedParallelogramShape(
                        slantAngle = 20f,
                        topStartRadiusRatio = 0.4f,      // 顶部左倾 40%
                        bottomStartRadiusRatio = 0f,     // 底部左直角
                        topEndRadiusRatio = 0.4f,     // 顶部右倾 40%
                        bottomEndRadiusRatio = 0f    // 底部右直角
                    )
                )
                .background(Color.Green),
            contentAlignment = Alignment.Center
        ) {
            Text("左右不对称", fontSize = 12.sp, color = Color.White)
        }

        Spacer(modifier = Modifier.height(20.dp))

        // === 特殊形状示例 ===
        Text("灵活控制 - 只有左边倾斜（梯形）", fontSize = 16.sp)
        Spacer(modifier = Modifier.height(8.dp))

        // The positional arguments select the secondary constructor: a 20 degree slant, one corner
        // ratio of 0.25 for all four corners, the left edge slanted and the right edge upright at
        // x equal to the width.
        Box(
            modifier = Modifier
                .size(150.dp, 80.dp)
                .clip(
                    RoundedParallelogramShape(
                        20f,
                        0.25f,
                        true,   // 左边倾斜 25%
                        false   // 右边直角
                    )
                )
                .background(Color(0xFFFF6B6B)),
            contentAlignment = Alignment.Center
        ) {
            Text("左边倾斜", fontSize = 12.sp, color = Color.White)
        }

        Spacer(modifier = Modifier.height(20.dp))


        // === 更多示例 ===
        Text("灵活控制 - 只有右边倾斜（梯形）", fontSize = 16.sp)
        Spacer(modifier = Modifier.height(8.dp))

        // The same constructor with only the right edge slanted, so the top-left vertex sits at x
        // 0 and the bottom-right vertex is pulled in by the slant offset.
        Box(
            modifier = Modifier
                .size(150.dp, 80.dp)
                .clip(
                    RoundedParallelogramShape(
                        20f,
                        0.25f,
                        false,  // 左边直角
                        true    // 右边倾斜 25%
                    )
                )
                .background(Color(0xFF4ECDC4)),
            contentAlignment = Alignment.Center
        ) {
            Text("右边倾斜", fontSize = 12.sp, color = Color.White)
        }

        Spacer(modifier = Modifier.height(20.dp))

        Text("灵活控制 - 两边都不倾斜（矩形）", fontSize = 16.sp)
        Spacer(modifier = Modifier.height(8.dp))

        // With neither edge slanted the vertices form a plain rectangle, so the 20 degree angle
        // passes validation but moves no vertex.
        Box(
            modifier = Modifier
                .size(150.dp, 80.dp)
                .clip(
                    RoundedParallelogramShape(
                        20f,
                        0.25f,
                        false,  // 左边直角
                        false   // 右边直角
                    )
                )
                .background(Color(0xFFFFA500)),
            contentAlignment = Alignment.Center
        ) {
            Text("两边不倾斜", fontSize = 12.sp, color = Color.White)
        }

        Spacer(modifier = Modifier.height(20.dp))

        Text("预设响应式形状 - 两边倾斜", fontSize = 16.sp)
        Spacer(modifier = Modifier.height(8.dp))
        // Reuses the top-level preset, which holds only immutable values, so one instance can clip
        // boxes of any size.
        Box(
            modifier = Modifier
                .size(120.dp, 60.dp)
                .clip(LDRoundedParallelogramShape)
                .background(Color.Magenta),
            contentAlignment = Alignment.Center
        ) {
            Text("标准预设", fontSize = 12.sp, color = Color.White)
        }

        Spacer(modifier = Modifier.height(20.dp))
    }
}

// 预设的圆角平行四边形形状 - 使用比例模式，自动适应
// 两边对称倾斜行四边形形状
val LDRoundedParallelogramShape: RoundedParallelogramShape = RoundedParallelogramShape(
    slantAngle = 15f,
    topStartRadiusRatio = 0.333f,
    bottomStartRadiusRatio = 0.25f,
    topEndRadiusRatio = 0.333f,
    bottomEndRadiusRatio = 0.25f
)

@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    RoundedParallelogramExample()
}
