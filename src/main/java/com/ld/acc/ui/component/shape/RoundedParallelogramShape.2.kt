package com.ld.acc.ui.component.shape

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
 * Stacks the examples top to bottom, centred horizontally; each heading gets an 8 dp gap before
 * its example and each example a 20 dp gap after it.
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
                            cornerRadius = 15f,
                            leftTopCorner = 0.333f,
                            leftBottomCorner = 0.25f,
                            rightTopCorner = 0.333f,
                            rightBottomCorner = 0.25f
                        )
                    )
                    .background(Color.Cyan),
                contentAlignment = Alignment.Center
            ) {
                // The smaller box below shares this parent and is aligned BottomStart, so it is
                // drawn over this box's lower-left quarter (x 0 to 100 dp, y 50 to 100 dp).
                Text("大容器 25%", fontSize = 12.sp, color = Color.Black)
            }

            // 小容器 - 同样的形状定义，自动适配
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .size(100.dp, 50.dp)
                    .clip(
                        RoundedParallelogramShape(
                            cornerRadius = 15f,
                            leftTopCorner = 0.333f,
                            leftBottomCorner = 0.25f,
                            rightTopCorner = 0.333f,
                            rightBottomCorner = 0.25f
                        )
                    )
                    .background(Color.Blue),
                contentAlignment = Alignment.Center
            ) {
                // This box uses the same five arguments as the one above at half its width and
                // height, so any visible difference comes only from the container size.
                Text("小容器 25%", fontSize = 10.sp, color = Color.White)
            }
        }

        Spacer(modifier = Modifier.height(20.dp))

        // === 百分比模式示例 ===
        Text("独立角比例 (20°倾斜角)", fontSize = 16.sp)
        Spacer(modifier = Modifier.height(8.dp))

        // Top values are 0.4 and bottom values are 0, unlike the first pair, where top and bottom
        // differ only slightly.
        Box(
            modifier = Modifier
                .size(150.dp, 80.dp)
                .clip(
                    RoundedParallelogramShape(
                        cornerRadius = 20f,
                        leftTopCorner = 0.4f,      // 顶部左倾 40%
                        leftBottomCorner = 0f,     // 底部左直角
                        rightTopCorner = 0.4f,     // 顶部右倾 40%
                        rightBottomCorner = 0f    // 底部右直角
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

        // This positional form takes two booleans and picks a different constructor than the named
        // five-argument calls, so argument order is all that assigns meaning here.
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

        // Same values as the previous example with the two booleans swapped.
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

        // Both booleans are false, so 0.25f is passed here alongside two false flags.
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
        // The preset holds the same five values as the overlapping boxes at the top, so it repeats
        // that shape at 120 by 60 dp.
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
    cornerRadius = 15f,
    leftTopCorner = 0.333f,
    leftBottomCorner = 0.25f,
    rightTopCorner = 0.333f,
    rightBottomCorner = 0.25f
)

/**
 * The preview draws a background behind the column so the clipped colours stand out against it.
 */
@Preview(showBackground = true)
@Composable
fun DefaultPreview() {
    RoundedParallelogramExample()
}
