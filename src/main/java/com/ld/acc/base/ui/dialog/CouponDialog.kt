/*
 * Renders a coupon popup as a Compose dialog. CouponDialog opens a platform Dialog that stacks the
 * coupon card above a close button. CouponContent builds the card as layered children of a
 * fixed-size Box, placing each child with an alignment plus an absolute offset; children declared
 * later draw on top of earlier ones. CouponDiscountArea shows coupon.discount over a background
 * image, and CouponUseButton passes the use tap to the caller. No state is held: the coupon, the
 * two painters and the two callbacks are the only inputs.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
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
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.ld.acc.core.data.module.Coupon
import com.ld.acc.ui.R
import com.ld.acc.ui.component.maxWidthFraction
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.NiaTheme

/**
 * 优惠券内容（含使用按钮）
 */
@Composable
private fun CouponContent(
    coupon: Coupon,
    logoImage: Painter,
    logoDecorImage: Painter,
    onUseClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The card is a fixed 278x372dp box. The gradient layer starts at y=22 and is 350dp tall, so
    // 22+350=372 reaches the bottom. The white rectangle covers y=110 to 334 and hides the lower
    // part of the gradient. The discount area spans y=156 to 296 inside that white area. The
    // button, from y=316 to 360, overlaps the rectangle's bottom edge. The logo is declared last,
    // so it draws over everything; at x=149 with width 135 it reaches 284dp, 6dp past the box's
    // 278dp width.
    Box(
        modifier = modifier.width(278.dp).height(372.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // 1. 底部渐变背景（y=22dp 起，高 350dp）
        Box(
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(y = 22.dp)
                .size(width = 278.dp, height = 350.dp)
                .clip(RoundedCornerShape(32.dp))
                .background(Color.White) // 基础白色背景
                .background(
                    brush = Brush.verticalGradient(
                        colors = listOf(
                            Color(0xFF57EB6E), // 上部绿色
                            Color(0xB36FE97A), // 半透明绿色
                            Color.White,       // 下部白色
                            Color.White
                        )
                    )
                )
        ) {
            // 星星装饰图片（右上角，宽150dp，高132dp）
            Image(
                painter = logoDecorImage,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(width = 150.dp, height = 132.dp),
                contentScale = ContentScale.FillBounds,
                alpha = 0.85f
            )
        }

        // 2. 白色矩形背景（y=110dp 到 y=334dp）
        Box(
            modifier = Modifier
                .align(Alignment.TopCenter)
                .offset(y = 110.dp)
                .size(width = 278.dp, height = 224.dp)
                .clip(RoundedCornerShape(32.dp))
                .background(Color.White)
        )

        // 3. "新人优惠券"标题（X=20dp, Y=52dp）
        Column(
            modifier = Modifier
                .maxWidthFraction(0.5f)
                .align(Alignment.TopStart)
                .offset(x = 20.dp, y = 52.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title text is fixed and does not come from the coupon.
            Text(
                text = "新人优惠券",
                color = Color.Black,
                fontSize = 24.sp,
                fontWeight = FontWeight.Bold
            )
            // The offset comes after size, so the -2dp lift moves only the drawing toward the
            // title; the Column still reserves the full 9dp of height.
            Image(
                painter = painterResource(id = R.drawable.ic_bg_coupon_decor),
                modifier = Modifier
                    .size(width = 113.dp, height = 9.dp)
                    .offset(0.dp, (-2).dp),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
        }

        // 5. 优惠金额区域（X=20dp, Y=156dp）
        CouponDiscountArea(
            coupon = coupon,
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(x = 20.dp, y = 156.dp)
        )

        // 6. 使用按钮（水平居中，width=140dp, height=44dp, Y=316dp）
        CouponUseButton(
            onClick = onUseClick,
            modifier = Modifier
                .align(Alignment.TopCenter) // 水平居中
                .offset(y = 316.dp)
                .width(140.dp)
        )
        // Logo 图片
        Image(
            painter = logoImage,
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopStart)
                .offset(149.dp, (-2).dp)
                .size(width = 135.dp, height = 118.dp),
            contentScale = ContentScale.FillBounds
        )

    }
}

/**
 * 优惠券弹窗
 */
@Composable
fun CouponDialog(
    coupon: Coupon,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit = {},
    onUseClick: () -> Unit = {},
    logoImage: Painter = painterResource(id = R.drawable.ic_bg_coupon_logo),
    logoDecorImage: Painter = painterResource(id = R.drawable.ic_bg_announce_stars), // 星星装饰图片
) {
    // With usePlatformDefaultWidth false, the content sets the dialog's width. Back press, an
    // outside tap and the close button all call the same onDismiss.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false
        )
    ) {
        // The caller's modifier is applied to this wrapper, not to the card. fillMaxWidth with
        // Center alignment centers the fixed 278dp card horizontally.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                ,
            contentAlignment = Alignment.Center
        ) {
            // The card and the close button are stacked vertically, with the button's 24dp top
            // padding as the gap between them.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // 卡片主体
                CouponContent(
                    coupon = coupon,
                    logoImage = logoImage,
                    logoDecorImage = logoDecorImage,
                    onUseClick = onUseClick,
                )

                // 关闭按钮
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier
                        .padding(top = 24.dp)
                ) {
                }
            }
        }
    }
}

/**
 * This is a preview entry for the IDE tooling only; it is private, so it cannot be called from
 * other code.
 */
@Preview(name = "优惠券弹窗预览", showBackground = true)
@Composable
private fun CouponDialogPreview() {
    NiaTheme {
    }
}

/**
 * 优惠金额区域
 */
@Composable
private fun CouponDiscountArea(
    coupon: Coupon,
    modifier: Modifier = Modifier
) {
    // 238dp equals 278 minus 2x20. Combined with the caller's 20dp left offset, this leaves equal
    // 20dp margins inside the card. The background image is stretched with FillBounds to exactly
    // 238x140.
    Box(
        modifier = modifier
            .size(width = 238.dp, height = 140.dp),
        contentAlignment = Alignment.Center
    ) {
        // 背景图（填满 238x140）
        Image(
            painter = painterResource(id = R.drawable.ic_bg_coupon_item),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillBounds
        )

        // 文字区域（水平居中，垂直居中）
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // 数字和"折"同一行（底部对齐）
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Bottom
            ) {
                // 数字：颜色#FB6900，Black
                Text(
                    text = "${coupon.discount}",
                    color = Color(0xFFFB6900),
                    fontSize = 80.sp,
                    fontWeight = FontWeight.Black
                )
                // The Row aligns the bottoms of the two text boxes. The -12dp offset then lifts
                // the 30sp "折" after layout, so the Row's measured height is unchanged.
                Text(
                    text = "折",
                    color = Color(0xFFFB6900),
                    modifier = Modifier.offset(0.dp,-12.dp),
                    fontSize = 30.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
            // A fixed 4dp gap separates the discount row from the label below it.
            Spacer(modifier = Modifier.height(4.dp))
            // This label is a fixed string; only the number above it is read from the coupon.
            Text(
                text = "VIP会员通用券",
                color = Color(0xFFFB6900),
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }
    }
}

/**
 * 优惠券使用按钮（圆角平行四边形样式）
 */
@Composable
private fun CouponUseButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The height is fixed at 44dp here, while the width comes from the caller's modifier (140dp in
    // CouponContent). The colors come from MaterialTheme primary and onPrimary, so they follow the
    // active theme, unlike the hard-coded card colors.
    Button(
        onClick = onClick,
        modifier = modifier
            .height(44.dp),
        shape = LDRoundedParallelogramShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.primary,
            contentColor = MaterialTheme.colorScheme.onPrimary
        )
    ) {
    }
}
