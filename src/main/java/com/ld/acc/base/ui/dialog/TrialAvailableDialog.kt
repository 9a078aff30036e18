/*
 * Shows a full-screen trial offer over a dark scrim, and one coroutine in TrialAvailableDialog
 * reveals its pieces in a timed order. That coroutine advances a shared animationStage value. Each
 * visibility, fade and the rotation switch is derived by comparing that value against
 * AnimationStage thresholds, so the order of those stages decides what shows when.
 * AnimatedTrialContentSection runs its own spring entrance each time its visible flag turns true.
 * ButtonSection draws the claim and accelerate buttons, both disabled while isLoading is true. The
 * dialog only passes its callbacks on to click handlers; its own state drives the animations
 * alone.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.base.ui.BackgroundPositionedContent
import com.ld.acc.base.ui.positionInBackground
import com.ld.acc.ui.R
import com.ld.acc.ui.component.shape.RoundedParallelogramShape
import com.ld.acc.ui.theme.NiaTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 试用可用对话框 (Compose版)
 *
 * - 加载状态按钮
 * - 渐变文字效果
 *
 * @param onClaimTrial 领取试用回调
 * @param onDismiss 关闭回调
 * @param onAccelerateNow 立即加速回调
 * @param hours 试用时长（小时）
 * @param isLoading 领取按钮是否显示加载状态
 * @param modifier Modifier
 */
@Composable
fun BoxScope.TrialAvailableDialog(
    onClaimTrial: () -> Unit,
    onDismiss: () -> Unit,
    onAccelerateNow: () -> Unit,
    hours: Int = 3,
    isLoading: Boolean = false,
    modifier: Modifier = Modifier
) {
    // 动画阶段
    val animationStage = remember { mutableStateOf(AnimationStage.IDLE) }

    // 背景旋转开关
    val enableRotation = remember { mutableStateOf(false) }

    // 背景旋转动画
    val backgroundRotation by animateFloatAsState(
        targetValue = if (enableRotation.value) 360f else 0f,
        animationSpec = if (enableRotation.value) infiniteRepeatable(
            animation = tween(5000, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ) else tween(0),
        label = "backgroundRotation"
    )

    // 背景透明度动画
    val backgroundAlpha by animateFloatAsState(
        targetValue = if (animationStage.value >= AnimationStage.FINAL_ELEMENTS) 1f else 0f,
        animationSpec = tween(600),
        label = "backgroundAlpha"
    )

    // 按钮透明度动画
    val buttonAlpha by animateFloatAsState(
        targetValue = if (animationStage.value >= AnimationStage.FINAL_ELEMENTS) 1f else 0f,
        animationSpec = tween(600),
        label = "buttonAlpha"
    )

    // 动画序列控制
    LaunchedEffect(Unit) {
        // The first wait leaves the scrim on its own before the label slides in. The stages then
        // land at about 100, 700, 1300, 1900 and 5000 ms after the dialog enters composition. With
        // Unit as the key, the sequence runs once per entry and is cancelled if the dialog leaves
        // composition, so recomposition never replays it.
        delay(100)
        // The status label needs a stage at or above STATUS_LABEL and below CLOSE_STATUS_LABEL.
        // Every stage check here uses >= or <, so the checks depend on the order of
        // AnimationStage.
        animationStage.value = AnimationStage.STATUS_LABEL

        delay(600)
        // From this point AnimatedTrialContentSection receives visible = true and starts its
        // spring entrance.
        animationStage.value = AnimationStage.TRIAL_CONTENT

        delay(600)
        // FINAL_ELEMENTS sends backgroundAlpha and buttonAlpha to 1 over 600 ms, which is the same
        // length as the next delay.
        animationStage.value = AnimationStage.FINAL_ELEMENTS

        delay(600)
        animationStage.value = AnimationStage.COMPLETE
        // COMPLETE shows the close button. Rotation is switched on only after the background has
        // faded in. backgroundRotation then loops from 0 to 360 degrees every 5000 ms with
        // Restart. If enableRotation went back to false, the tween(0) spec would snap the image to
        // 0.
        enableRotation.value = true

        delay(3100)
        // After 3100 ms at COMPLETE the label's condition turns false, so AnimatedVisibility plays
        // its default exit while everything else stays. No stage follows this one.
        animationStage.value = AnimationStage.CLOSE_STATUS_LABEL
    }

    // 主内容 - 定位在中央
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.9f))
            .align(Alignment.Center),
    ) {
        // 背景图片 - 居中
        Image(
            painter = painterResource(id = R.drawable.ic_bg_treasure),
            contentDescription = null,
            modifier = Modifier
                .offset(y = (-70).dp)
                .size(350.dp)
                .align(Alignment.Center)
                .alpha(backgroundAlpha)
                .graphicsLayer(rotationZ = backgroundRotation),
            contentScale = ContentScale.FillBounds
        )
        // 前景内容 - 上对齐
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // 顶部空间
            Box(
                modifier = Modifier.height(30.dp),
            )
            // 胶囊状态标签
            AnimatedVisibility(
                visible = animationStage.value >= AnimationStage.STATUS_LABEL && animationStage.value < AnimationStage.CLOSE_STATUS_LABEL,
                enter = slideInVertically(
                    initialOffsetY = { -it },
                    animationSpec = spring(
                        dampingRatio = 0.8f
                    )
                ) + fadeIn(tween(500))
            ) {
                // The label sits 36 dp below the top: 30 dp from the spacer box plus this 6 dp
                // padding. It slides down from one full height above its place on a 0.8 damping
                // spring while fading in over 500 ms.
                StatusLabel(modifier = Modifier.padding(top = 6.dp))
            }
        }
        // This box shares the -70 dp offset and centre alignment of the treasure image, so the 320
        // dp content lies over the 350 dp rotating background. animateContentSize animates the box
        // as the trial content is first composed and makes the column taller.
        Box(
            modifier = Modifier
                .offset(y = (-70).dp)
                .width(320.dp)
                .align(Alignment.Center)
                .animateContentSize(),
        ) {
            // 主内容区域 - 背景图适配的内容
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The 59 dp gap keeps the trial content clear of the top edge of this box, where
                // the close button is aligned.
                Spacer(modifier = Modifier.height(59.dp))
                // 试用内容区域
                AnimatedTrialContentSection(
                    hours = hours,
                    visible = animationStage.value >= AnimationStage.TRIAL_CONTENT
                )


                // The button box is composed from the start but drawn at buttonAlpha, so it stays
                // invisible until FINAL_ELEMENTS. Alpha changes only the drawing, so the layout
                // does not shift when the buttons fade in.
                Spacer(modifier = Modifier.height(32.dp))
                // 按钮区域 - 单独放置
                Box(
                    modifier = Modifier
                        .alpha(buttonAlpha),
                    contentAlignment = Alignment.TopStart
                ) {
                    // 立即加速按钮同样触发领取试用
                    ButtonSection(
                        onClaimTrial = onClaimTrial,
                        onDismiss = onDismiss,
                        onAccelerateNow = onClaimTrial,
                        isLoading = isLoading
                    )
                }
            }

            // 关闭按钮（右上角）
            AnimatedVisibility(
                visible = animationStage.value >= AnimationStage.COMPLETE,
                modifier = Modifier.align(Alignment.TopEnd)
            ) {
                // A click calls onDismiss directly, and indication = null means no ripple is
                // drawn. RoundedCornerShape(50) gives 50 percent corners, which makes a pill
                // around the × text.
                Surface(
                    modifier = Modifier.clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onDismiss
                    ),
                    shape = RoundedCornerShape(50),
                    color = Color.Black,
                ) {
                    Text(
                        text = "×",
                        modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                        color = Color.White,
                        fontSize = 24.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }
}

/**
 * 状态标签（暂无加速时长）
 */
@Composable
internal fun StatusLabel(modifier: Modifier = Modifier) {
    // The box fills the width and centres the pill. This keeps the label horizontally centred even
    // though the parent Column aligns its children to the start.
    Box(
        modifier = modifier.fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // Padding comes after background in the chain, so the white rounded background also covers
        // the 20 by 12 dp padding around the text.
        Text(
            text = "暂无加速时长",
            modifier = Modifier
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(8.dp)
                )
                .padding(horizontal = 20.dp, vertical = 12.dp),
            color = Color.Black.copy(alpha = 0.9f),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * 带动画的试用内容区域
 */
@Composable
private fun AnimatedTrialContentSection(
    hours: Int,
    visible: Boolean
) {
    // 入场动画
    val offsetX = remember { Animatable(0f) }
    val offsetY = remember { Animatable(0f) }
    // Scale and alpha start at 0 rather than at the entrance pose. On the first frame, before the
    // LaunchedEffect snaps its values, the content is therefore drawn transparent and at zero size
    // instead of flashing in its resting place.
    val scale = remember { Animatable(0f) }
    val alpha = remember { Animatable(0f) }

    // 启动入场动画
    LaunchedEffect(visible) {
        // Each change of visible restarts this effect and cancels the launches of the previous
        // run. On false nothing animates and the Column below is not composed. The next true snaps
        // back to the start pose, so the entrance replays from the beginning.
        if (visible) {
            // Start pose: 160 dp to the left, 120 dp down, 30 percent scale, transparent. The
            // offset values become dp in the offset modifier below.
            offsetX.snapTo(-160f)
            offsetY.snapTo(120f)
            scale.snapTo(0.3f)
            alpha.snapTo(0f)

            // The four animations run at the same time as children of the effect's scope, and each
            // ends on its own timeline. Alpha finishes after 300 ms; the springs finish when they
            // settle.
            launch {
                // MediumBouncy damping lets the position overshoot 0 before settling, so the
                // content swings a little past its resting point.
                offsetX.animateTo(
                    targetValue = 0f,
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioMediumBouncy,
                        stiffness = Spring.StiffnessMedium
                    )
                )
            }
            launch {
                offsetY.animateTo(
                    targetValue = 0f,
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioMediumBouncy,
                        stiffness = Spring.StiffnessMedium
                    )
                )
            }
            launch {
                // LowBouncy damping is heavier than the MediumBouncy used for the offsets, so the
                // scale overshoots 1 less than the position overshoots 0.
                scale.animateTo(
                    targetValue = 1f,
                    animationSpec = spring(
                        dampingRatio = Spring.DampingRatioLowBouncy,
                        stiffness = Spring.StiffnessMedium
                    )
                )
            }
            launch {
                // Alpha reaches 1 in 300 ms, before the springs settle, so most of the bounce is
                // seen at full opacity.
                alpha.animateTo(
                    targetValue = 1f,
                    animationSpec = tween(
                        durationMillis = 300,
                        easing = LinearOutSlowInEasing
                    )
                )
            }
        }
    }

    // This composable reads the Animatable values during composition, so it recomposes on every
    // animation frame. The modifiers apply offset, then scale, then alpha to the whole Column,
    // including both text rows.
    if (visible) {
        // 内容2的布局
        Column(
            modifier = Modifier
                .offset(x = offsetX.value.dp, y = offsetY.value.dp)
                .scale(scale.value)
                .alpha(alpha.value),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 背景容器
            BackgroundPositionedContent(
                backgroundImage = painterResource(id = R.drawable.ic_trial_content2)
            ) { backgroundSize ->
                val gradientHoursColor = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFF78360B),
                        Color(0xFF78360B)
                    )
                )
                // 左侧内容
                Box(
                    modifier = Modifier.positionInBackground(backgroundSize, 0.36f, 0.22f, 0.56f, 0.2f),
                    contentAlignment = Alignment.BottomStart,
                ) {
                    // The digits and the suffix are aligned by their bottoms. The suffix's 2 dp
                    // bottom padding lifts it slightly against the 26 sp number.
                    Row(
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        // hours is printed as given through toString, so hours = 3 renders "3"
                        // followed by " 小时". Zero or a negative value would be shown unchanged.
                        Text(
                            text = hours.toString(),
                            style = TextStyle(
                                brush = gradientHoursColor,
                                fontSize = 26.sp,
                                fontWeight = FontWeight.Black,
                                textAlign = TextAlign.Center,
                            )
                        )

                        Text(
                            text = buildAnnotatedString {
                                append(" 小时")
                            },
                            color = Color(0xFF78360B),
                            style = MaterialTheme.typography.titleSmall,
                            modifier = Modifier.padding(bottom = 2.dp)
                        )
                    }
                }


                // This gradient runs vertically between two different colours over the height of
                // the 32 sp number in the second row.
                val gradientColor = Brush.verticalGradient(
                    colors = listOf(
                        Color(0xFFFF700A),
                        Color(0xFFFF4D36)
                    )
                )
                // Like the hours box, this box is placed through positionInBackground from
                // backgroundSize, but with its own four fractions. The Row inside adds a further
                // 30 dp start indent.
                Box(
                    modifier = Modifier.positionInBackground(backgroundSize, 0.7f, 0.0f, 1.0f, 0.2f),
                    contentAlignment = Alignment.BottomStart,
                ) {
                    Row(
                        modifier = Modifier.padding(start = 30.dp),
                        verticalAlignment = Alignment.Bottom,
                    ) {
                        // For hours = 3 the row reads "送你 3 小时免费加速会员!". Only the number uses the
                        // 32 sp gradient style; the text on each side uses titleMedium.
                        Text(
                            text = buildAnnotatedString {
                                append("送你 ")
                            },
                            color = Color(0xFF78360B),
                            style = MaterialTheme.typography.titleMedium
                        )

                        Text(
                            text = hours.toString(),
                            style = TextStyle(
                                brush = gradientColor,
                                fontSize = 32.sp,
                                fontWeight = FontWeight.Black,
                                textAlign = TextAlign.Center
                            )
                        )

                        Text(
                            text = buildAnnotatedString {
                                append(" 小时免费加速会员!")
                            },
                            color = Color(0xFF78360B),
                            style = MaterialTheme.typography.titleMedium
                        )
                    }
                }
            }
        }
    }
}

/**
 * 按钮区域 - 完全独立
 */
@Composable
private fun ButtonSection(
    onClaimTrial: () -> Unit,
    onDismiss: () -> Unit,
    onAccelerateNow: () -> Unit,
    isLoading: Boolean = false
) {
    // Both buttons share one Box. The secondary button is aligned TopEnd, so it is drawn over the
    // top-right of the primary button rather than laid out beside it. The Column ends with a 34 dp
    // spacer.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // 领取按钮 - 使用平行四边形形状
        val buttonEnabled = !isLoading
        Box (
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // The 12 dp top padding pushes the primary button down. The 26 dp secondary button
            // therefore spans 0 to 26 dp while the primary starts at 12 dp, and the two overlap by
            // 14 dp. The 30 dp horizontal padding insets the primary on both sides.
            Button(
                onClick = onClaimTrial,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 30.dp)
                    .padding(top = 12.dp),
                enabled = buttonEnabled,
                shape = RoundedParallelogramShape(
                    slantAngle = 15f,
                    topStartRadius = 35f,
                    topEndRadius = 35f,
                    bottomStartRadius = 35f,
                    bottomEndRadius = 35f
                ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFFEDEAD),
                    contentColor = Color(0xFF78360B),
                    disabledContainerColor = Color(0xFFFEDEAD),
                    disabledContentColor = Color(0xFF78360B)
                ),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 4.dp
                ),
            ) {
                Row(
                    modifier = Modifier.padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // While loading, a 16 dp spinner and an 8 dp gap come before the text, which
                    // changes from "领取会员" to "领取中...". The disabled colours match the enabled
                    // ones, so this change of content is what shows the loading state.
                    if (isLoading) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(16.dp),
                            color = Color(0xFF78360B),
                            strokeWidth = 2.dp
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                    }
                    Text(
                        text = if (isLoading) "领取中..." else "领取会员",
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }

            // 立即加速按钮（次级按钮）
            Button(
                onClick = onAccelerateNow,
                enabled = buttonEnabled,
                shape = RoundedParallelogramShape(
                    slantAngle = 15f,
                    topStartRadius = 20f,
                    topEndRadius = 20f,
                    bottomStartRadius = 20f,
                    bottomEndRadius = 20f
                ),
                colors = ButtonDefaults.buttonColors(
                    containerColor = Color(0xFFFF4D36),
                    contentColor = Color.White,
                    disabledContainerColor = Color(0xFFFF4D36),
                    disabledContentColor = Color.White
                ),
                elevation = ButtonDefaults.buttonElevation(
                    defaultElevation = 0.dp
                ),
                contentPadding = PaddingValues(0.dp, 0.dp),
                modifier = Modifier
                    .padding(end = 15.dp)
                    .height(26.dp)
                    .widthIn(min = 81.dp)
                    .align(Alignment.TopEnd)
            ) {
                // The button has zero content padding, a 26 dp height, a minimum width of 81 dp
                // and sits 15 dp from the end. Inside it the label is moved 10 dp right and (-6 *
                // 2) = -12 dp up, with a 6 sp line height.
                Text(
                    text = "立即加速",
                    fontSize = 12.sp,
                    lineHeight = 6.sp,
                    fontWeight = FontWeight.Medium,
                    modifier = Modifier.offset(x = 10.dp, y = (-6 * 2).dp)
                )
            }
        }

        // This adds 34 dp below the buttons, inside the box that fades with buttonAlpha.
        Spacer(modifier = Modifier.height(34.dp))
    }
}

// ==================== Previews ====================

@Preview(showBackground = true, backgroundColor = 0xFF000000)
@Composable
private fun TrialAvailableDialogPreview() {
    // The previews wrap the dialog in a Box because TrialAvailableDialog is a BoxScope extension
    // and can only be called inside one.
    NiaTheme {
        Box {
            // This preview uses hours = 3 and empty callbacks, and isLoading keeps its false
            // default.
            TrialAvailableDialog(
                onClaimTrial = {},
                onDismiss = {},
                onAccelerateNow = {},
                hours = 3
            )
        }
    }
}

/**
 * This preview uses the same setup with isLoading = true, so it shows the spinner, the "领取中..."
 * label and both buttons disabled.
 */
@Preview(showBackground = true, backgroundColor = 0xFF000000, name = "Loading State")
@Composable
private fun TrialAvailableDialogLoadingPreview() {
    NiaTheme {
        Box {
            TrialAvailableDialog(
                onClaimTrial = {},
                onDismiss = {},
                onAccelerateNow = {},
                hours = 3,
                isLoading = true
            )
        }
    }
}
