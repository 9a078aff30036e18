/*
 * Draws one coupon as a 96dp-high card: the discount on the left, a dashed divider, then the name,
 * expiry and usage text, and a state area on the far right. The expiry text is built from
 * coupon.expireTime by TimeUtils and cached with remember, then turned into a sentence. The coupon
 * state sets the card's alpha, its accent colour, whether it is clickable, and whether a "使用"
 * button or a StateBadge is shown. StateBadge is a private helper used only for the used and
 * expired states.
 */
package com.ld.acc.mine.ui.coupon

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.core.data.module.Coupon
import com.ld.acc.core.data.module.CouponType
import com.ld.acc.core.util.TimeUtils
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.getColorSchemeExtend

/**
 * 优惠券卡片组件
 *
 * @param coupon 优惠券数据
 * @param modifier 外部传入的修饰符
 * @param onClick 卡片点击事件回调
 */
@Composable
fun CouponCard(
    coupon: Coupon,
    modifier: Modifier = Modifier,
    onClick: () -> Unit = {},
) {
    // 判断是否为未使用状态
    val isUnused = coupon.state == CouponType.UNUSED
    // 返回是否今天到期，以及格式化的日期字符串
    val (isToday, formattedDate) = remember(coupon.expireTime) {
        // The today flag picks the format: a coupon expiring today shows only the HH:mm part, and
        // any other day shows the date and the time joined by a space.
        val todayFlag = TimeUtils.isToday(coupon.expireTime)
        val fmt = if (todayFlag) {
            TimeUtils.formatTimeStamp_HHmm(coupon.expireTime)
        } else {
            "${TimeUtils.formatTimeStamp_YYYddMM_point(coupon.expireTime)} ${TimeUtils.formatTimeStamp_HHmm(coupon.expireTime)}"
        }
        // Returned as a Pair and destructured above; because it is keyed on expireTime alone, a
        // change of state alone does not reformat the date.
        todayFlag to fmt
    }
    // 代金券有效期
    val validDate = remember(isToday, formattedDate) {
        // Only coupons expiring today get the "今天" prefix, so the text reads as today plus the
        // time; any other day puts the full date before "到期".
        if (isToday) {
            "今天 $formattedDate 到期"
        } else {
            "$formattedDate 到期"
        }
    }
    // 未使用且今天到期的标识
    val isUnusedToday = isToday && coupon.state == CouponType.UNUSED
    // 卡片透明度（已使用/已过期状态下降低透明度）
    val alpha = if (isUnused) 1f else 0.5f
    // 主题色
    val primaryColor = if (isUnused) MaterialTheme.getColorSchemeExtend().buttonEnable else MaterialTheme.getColorSchemeExtend().onSurfaceVariant2
    // These colours are read from the extended scheme on every composition; only primaryColor
    // depends on the coupon state.
    val titleColor = MaterialTheme.getColorSchemeExtend().title
    val contentColor = MaterialTheme.getColorSchemeExtend().content
    val errorColor = MaterialTheme.getColorSchemeExtend().onErrorSecondary

    // 卡片整体容器
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(96.dp)
            .alpha(alpha) // 应用透明度
            .background(Color.White, RoundedCornerShape(8.dp)) // 卡片背景与圆角
            .run {
                // 仅未使用状态可点击
                if (isUnused) {
                    // Only unused cards get click handling, so onClick is never called for used or
                    // expired coupons.
                    clickable { onClick() }
                } else {
                    // Returning this rather than a fresh Modifier keeps the width, height, alpha
                    // and background already applied in the chain.
                    this
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The fixed parts are measured first: the 87dp amount column, the 1dp divider, the 20dp
        // gap and the state box. The weighted info column then gets whatever width is left.
        Row(
            modifier = Modifier.fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // 左侧：额度区域（固定宽度）
            Column(
                modifier = Modifier
                    .width(87.dp)
                    .fillMaxHeight(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The discount is written through toString(), followed by a 12sp "折" raised by
                // BaselineShift(0.2f) so it sits above the baseline of the 32sp number.
                Text(
                    text = buildAnnotatedString {
                        // 折扣数字部分
                        withStyle(
                            style = SpanStyle(
                                color = primaryColor,
                                fontSize = 32.sp,
                                fontWeight = FontWeight.Bold
                            )
                        ) { append(coupon.discount.toString()) }
                        // "折" 字部分
                        withStyle(
                            style = SpanStyle(
                                color = primaryColor,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Normal,
                                baselineShift = BaselineShift(0.2f)
                            )
                        ) { append("折") }
                    },
                    modifier = Modifier.padding(start = 8.dp)
                )
                // Arrangement.Center centres the text and this 2dp spacer as a group, so the text
                // sits about 1dp above the column's centre.
                Spacer(
                    modifier = Modifier.height(2.dp)
                )
            }

            // 中间：虚线分割线
            val dividerColor = MaterialTheme.getColorSchemeExtend().divider
            // The divider canvas is 72dp tall and is centred vertically in the 96dp row, which
            // leaves 12dp above and below it.
            Canvas(
                modifier = Modifier
                    .width(1.dp)
                    .height(72.dp)
            ) {
                // A 2px-wide line at the canvas's left edge, dashed as 10px on and 10px off from
                // phase 0.
                drawLine(
                    color = dividerColor,
                    start = Offset(0f, 0f),
                    end = Offset(0f, size.height),
                    strokeWidth = 2f,
                    pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
                )
            }
            // Fixed gap between the divider and the info column, on top of the 87dp amount column.
            Spacer(modifier = Modifier.width(20.dp))

            // 右侧：信息区域（弹性填充剩余空间）
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(6.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // 优惠券名称
                Text(
                    text = coupon.couponName,
                    color = titleColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Medium,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.bodyMedium
                )
                // 有效期（当日则特殊展示）
                Text(
                    text = validDate,
                    color = if (isUnusedToday) errorColor else contentColor,
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.bodySmall
                )
                // 使用条件
                Text(
                    text = "VIP会员通用券",
                    color = contentColor,
                    fontSize = 12.sp,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            // 右侧：状态区域
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(end = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                // Each coupon state has its own branch here. The unused button is not clickable on
                // its own; taps on it reach the card-level clickable.
                when (coupon.state) {
                    // 未使用 - 显示主题色按钮
                    CouponType.UNUSED -> {
                        Box(
                            modifier = Modifier
                                .width(60.dp)
                                .height(24.dp)
                                .clip(RoundedCornerShape(4.dp))
                                .background(primaryColor),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                text = "使用",
                                color = Color.White,
                                fontSize = 12.sp,
                                fontWeight = FontWeight.Medium
                            )
                        }
                    }
                    // 已使用 - 显示状态标签
                    CouponType.USED -> {
                        // The used and expired badges both use buttonEnable rather than
                        // primaryColor, but they still render at the card's 0.5 alpha.
                        StateBadge(text = "已使用", color = MaterialTheme.getColorSchemeExtend().buttonEnable)
                    }
                    // 已过期 - 显示状态标签
                    CouponType.EXPIRED -> {
                        StateBadge(text = "已过期", color = MaterialTheme.getColorSchemeExtend().buttonEnable)
                    }
                }
            }
        }
    }
}

// 预览函数
@Preview
@Composable
fun CouponCardPreview() {
    NiaTheme {
    }
}

// 状态标签组件（抽离复用）
@Composable
private fun StateBadge(
    text: String,
    color: Color
) {
    // The badge is 64dp wide, compared with the 60dp use button. Its background is the same colour
    // at 10% alpha with square corners, so inside a dimmed card that fill shows at about 5%
    // effective alpha.
    Box(
        modifier = Modifier
            .width(64.dp)
            .height(24.dp)
            .background(color.copy(alpha = 0.1f), RoundedCornerShape(0.dp)),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = color,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }
}
