/*
 * Renders one purchase record as a white rounded card: a header with the plan name and an active
 * or expired status, a divider, then rows for the order number with a copy action, the validity,
 * the purchase time and the paid amount. OrderItemCard reads every value from a ConsumptionRecord
 * and passes the raw fields through formatAmount and formatDateOnly at the bottom of the file, or
 * through DateUtils for durations and timestamps. The copy action is the card's only side effect:
 * it writes to the system clipboard and shows a toast. A private preview builds a sample record to
 * render the card.
 */
package com.ld.acc.mine.ui.myorders

import android.content.ClipData
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.core.data.module.ConsumptionRecord
import com.ld.acc.core.util.DateUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.component.pressAlphaEffect
import com.ld.acc.ui.theme.NiaTheme

/**
 * 订单项卡片组件
 *
 * @param order 消费记录
 * @param modifier Modifier
 */
@Composable
fun OrderItemCard(
    order: ConsumptionRecord,
    modifier: Modifier = Modifier
) {
    // Composition locals can only be read during composition, so the clipboard and context are
    // captured here for the non-composable click lambda further down to use.
    val clipboard = LocalClipboard.current
    // The context is needed because the click lambda cannot call stringResource and must resolve
    // the toast text with getString instead.
    val context = LocalContext.current

    // clip comes before background so the white fill is drawn inside the 16dp rounded corners;
    // swapping them would paint square white corners.
    Column(
        modifier = modifier.fillMaxWidth().clip(RoundedCornerShape(16.dp)).background(Color.White),
        verticalArrangement = Arrangement.Top
    ) {
        // 头部：套餐名称和状态
        Row(
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 套餐名称，为空时使用默认文案
            val planName = order.planName.ifEmpty { stringResource(R.string.my_assets_plan_name_default) }

            // weight(1f) gives the plan name all the width the status text leaves free, so a long
            // name wraps instead of pushing the status off the card.
            Text(
                text = "套餐名称：$planName",
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 14.sp
                ),
                color = Color.Black.copy(alpha = 0.9f)
            )
            // Both the status word and its colour come from isActive: the active state gets an
            // accent colour, and the expired state gets faint 30% black.
            Text(
                text = if (order.isActive) "生效中" else "已失效",
                style = MaterialTheme.typography.bodyMedium.copy(
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    lineHeight = 14.sp
                ),
                color = if (order.isActive) Color(0xFF16D998) else Color.Black.copy(alpha = 0.3f)
            )
        }

        // 分隔线
        HorizontalDivider(
            modifier = Modifier.padding(bottom = 16.dp).height(0.5.dp),
            color = MaterialTheme.colorScheme.background
        )

        // 底部：订单详情
        Column(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            // 订单号
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Each detail row pairs a fixed grey label on the left with its value pushed to
                // the right edge by SpaceBetween.
                Text(
                    text = "订单号：",
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp,
                        lineHeight = 12.sp
                    ),
                    color = Color.Black.copy(alpha = 0.5f)
                )
                // The order number and the copy button share this inner row, and AutoSizeText
                // takes the width the button does not use.
                Row(
                    horizontalArrangement = Arrangement.spacedBy(4.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // AutoSizeText may shrink the order number from 12sp down to 4sp and
                    // right-aligns it, so a long number stays on the row instead of crowding out
                    // the copy button.
                    AutoSizeText(
                        text = order.orderNo,
                        modifier = Modifier.weight(1f),
                        color = Color.Black.copy(alpha = 0.5f),
                        minSize = 4.sp,
                        maxSize = 12.sp,
                        align = TextAlign.End
                    )
                    // 复制按钮
                    Text(
                        text = "复制",
                        style = MaterialTheme.typography.bodySmall.copy(
                            fontSize = 10.sp,
                            lineHeight = 12.sp
                        ),
                        color = Color.Black.copy(alpha = 0.7f),
                        modifier = Modifier
                            .clip(RoundedCornerShape(4.dp))
                            .background(Color(0xFFF0F2F6))
                            .pressAlphaEffect {
                                // The press handler copies the complete order number, never the
                                // shrunk rendering, as a plain-text clip labelled orderNo on the
                                // platform clipboard.
                                clipboard.nativeClipboard.setPrimaryClip(
                                    ClipData.newPlainText("orderNo", order.orderNo)
                                )
                                // The toast is shown after the clip is set, so it only confirms a
                                // copy that has already been made.
                                ToastUtils.showShortToast(context.getString(R.string.my_assets_copy_success))
                            }.padding(horizontal = 4.dp, vertical = 2.dp)
                    )
                }
            }

            // 生效/剩余时间
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // isTimePlan picks both the label and the value: time plans show a remaining
                // duration, and other plans show a start-to-end date range.
                Text(
                    text = if (order.isTimePlan) "剩余时间：" else "生效时间：",
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp,
                        lineHeight = 12.sp
                    ),
                    color = Color.Black.copy(alpha = 0.5f)
                )
                // For a time plan the value is DateUtils.formatDuration of order.duration;
                // otherwise it is both ends of the range, each cut to its date part by
                // formatDateOnly.
                Text(
                    text = if (order.isTimePlan) {
                        DateUtils.formatDuration(order.duration)
                    } else {
                        "${formatDateOnly(order.startTime)} 至 ${formatDateOnly(order.endTime)}"
                    },
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp,
                        lineHeight = 12.sp
                    ),
                    color = Color.Black.copy(alpha = 0.5f)
                )
            }

            // 购买时间
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The purchase row shows payTime in the full date-time format from DateUtils.
                Text(
                    text = "购买时间：",
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp,
                        lineHeight = 12.sp
                    ),
                    color = Color.Black.copy(alpha = 0.5f)
                )
                // The formatter can return null, and the fallback turns that into an empty value
                // instead of passing null to Text.
                Text(
                    text = DateUtils.formatFullDateTime_YYYYMMDD(order.payTime) ?: "",
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp,
                        lineHeight = 12.sp
                    ),
                    color = Color.Black.copy(alpha = 0.5f)
                )
            }

            // 实付金额
            Row(
                modifier = Modifier.padding(top = 2.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The paid-amount value is set larger and semibold than the other details so the
                // price stands out.
                Text(
                    text = "实付金额：",
                    style = MaterialTheme.typography.bodySmall.copy(
                        fontSize = 12.sp,
                        lineHeight = 12.sp
                    ),
                    color = Color.Black.copy(alpha = 0.5f)
                )
                // orderAmount is stored in cents; formatAmount turns it into yuan text such as ¥30
                // for 3000.
                Text(
                    text = formatAmount(order.orderAmount),
                    style = MaterialTheme.typography.bodyMedium.copy(
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        lineHeight = 16.sp
                    ),
                    color = Color.Black.copy(alpha = 0.9f)
                )
            }
        }
    }
}

/**
 * The preview's showBackground and backgroundColor settings render the card on a coloured backdrop
 * instead of a transparent one.
 */
@Preview(showBackground = true, backgroundColor = 0xFFF4F6FA)
@Composable
private fun OrderItemCardPreview() {
    // Wrapping in NiaTheme lets the MaterialTheme typography and colour scheme used by the card
    // resolve in the preview.
    NiaTheme {
        // The very long orderNo exercises the shrinking of the order number. A planType other than
        // 35 (not a time plan) shows the date-range branch.
        val order =
            ConsumptionRecord(
                orderNo =
                    "UJFJJJdddsdjdjsdshdjsdhhsddsfhhhhhhhddddddddddddd",
                planId = 1,
                planName =
                    "全局版月卡",
                orderAmount = 3000,
                payTime = "2025-05-01",
                planType = 10,
                duration = 86400,
                startTime = "2025-04-24",
                endTime = "2025-05-23",
            )
        // The sample record goes straight into the card with the default Modifier.
        OrderItemCard(order = order)
    }
}

/**
 * 格式化金额（分转元），整数金额不带小数
 * @param amountInCents 金额，单位：分
 */
private fun formatAmount(amountInCents: Long): String {
    // Dividing by 100.0 gives a Double, so fractional yuan survive: 3000 becomes 30.0 and 1999
    // becomes 19.99.
    val amount = amountInCents / 100.0
    // A zero remainder modulo 1.0 marks a whole amount, such as 30.0; 19.99 leaves a remainder and
    // falls through.
    if (amount % 1.0 == 0.0) {
        // toLong drops the trailing .0, so 3000 cents shows as ¥30 rather than ¥30.0.
        return "¥${amount.toLong()}"
    }
    // Any fractional amount is rounded to two decimals, so 1999 cents shows as ¥19.99 and 50 cents
    // as ¥0.50.
    return String.format("¥%.2f", amount)
}

/**
 * 格式化日期，只保留前10个字符
 * @param dateTime 日期时间字符串
 */
private fun formatDateOnly(dateTime: String): String {
    // An empty input returns empty at once; strings of ten characters or more keep only their
    // first ten, and shorter ones come back unchanged.
    if (dateTime.isEmpty()) return ""
    // 简单处理，取前10个字符
    return if (dateTime.length >= 10) dateTime.substring(0, 10) else dateTime
}
