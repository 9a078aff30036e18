/*
 * Draws a white, rounded order card: a title above one row of order entries. Each entry stacks a
 * status icon, an optional badge over the icon's top-right corner, and a one-line label. Tapping
 * an entry passes that same MineOrderEntry back to the caller's onEntryClick. The entry's order
 * type picks both its icon and whether its badge is a numbered pill or a plain dot.
 */
package com.ld.acc.mine.ui.mine.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.mine.ui.mine.MineOrderEntry
import com.ld.acc.mine.ui.mine.MineOrderType
import com.ld.acc.ui.R
import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.component.pressAlphaEffect
import com.ld.acc.ui.theme.NiaTheme

@Composable
fun MineOrdersCard(
    entries: List<MineOrderEntry>,
    modifier: Modifier = Modifier,
    title: String? = null,
    onEntryClick: (MineOrderEntry) -> Unit
) {
    // A null, empty or whitespace-only title such as "  " falls back to the mine_orders_title
    // resource, so callers can pass a blank string and still get a heading.
    val resolvedTitle = if (!title.isNullOrBlank()) {
        title
    } else {
        stringResource(R.string.mine_orders_title)
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White)
            .padding(top = 16.dp, bottom = 20.dp),
        horizontalAlignment = Alignment.Start,
        verticalArrangement = Arrangement.Top
    ) {
        Text(
            text = resolvedTitle,
            modifier = Modifier.padding(horizontal = 16.dp),
            style = MaterialTheme.typography.titleSmall.copy(
                fontWeight = FontWeight.SemiBold,
                fontSize = 14.sp,
                lineHeight = 14.sp,
            ),
            color = Color.Black.copy(alpha = 0.9f)
        )
        // SpaceBetween has little effect here because every item takes weight(1f). The row is
        // split evenly: in the 375dp preview the card is 343dp wide, so each of five entries gets
        // about 68.6dp.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.Top
        ) {
            // Entries keep the order of the list and all share the single row; nothing wraps or
            // scrolls, so a long list narrows every entry.
            entries.forEach { entry ->
                MineOrderEntryItem(
                    entry = entry,
                    onClick = { onEntryClick(entry) },
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}

@Composable
private fun MineOrderEntryItem(
    entry: MineOrderEntry,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // Press feedback and the click come from pressAlphaEffect on the whole column, so the icon,
    // badge and label form one tap target.
    Column(
        modifier = modifier.pressAlphaEffect(onClick = onClick),
        verticalArrangement = Arrangement.spacedBy(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The fixed 24dp box matches the icon size, giving the badge offsets below a stable corner
        // to measure from.
        Box(
            modifier = Modifier.size(24.dp),
            contentAlignment = Alignment.TopStart
        ) {
            MineOrderStatusIcon(
                type = entry.orderType,
                modifier = Modifier.align(Alignment.Center)
            )
            // Pending and in-progress orders show a numbered badge, the others a small dot
            val useRedding = entry.orderType == MineOrderType.PENDING_PAYMENT ||
                entry.orderType == MineOrderType.IN_PROGRESS
            // A badge appears only for a positive count. A null or zero badgeCount draws nothing,
            // whatever the order type.
            entry.badgeCount?.takeIf { it > 0 }?.let { count ->
                OrderCountBadge(
                    count = count,
                    modifier = Modifier
                        .align(Alignment.TopEnd)
                        .offset(
                            x = if (useRedding) 7.dp else 1.dp,
                            y = if (useRedding) -6.dp else (-1).dp
                        ),
                    emphasized = useRedding
                )
            }
        }
        // The label is held to one line, with size bounded between 9sp and 12sp, so long localized
        // titles fit the narrow equal-width column.
        AutoSizeText(
            text = stringResource(entry.title),
            modifier = Modifier.fillMaxWidth(),
            style = MaterialTheme.typography.bodySmall.copy(
                fontSize = 12.sp,
                lineHeight = 12.sp,
            ),
            color = Color.Black.copy(alpha = 0.9f),
            align = TextAlign.Center,
            maxLines = 1,
            minSize = 9.sp,
            maxSize = 12.sp
        )
    }
}

@Composable
internal fun OrderCountBadge(
    count: Int,
    modifier: Modifier = Modifier,
    emphasized: Boolean = true,
) {
    // The count is only drawn in the emphasized form; the dot form ignores its value and just
    // signals that the count is positive.
    if (emphasized) {
        // The minimum 16dp by 16dp with 15dp corners gives a circle for one digit. For larger
        // counts the 3dp side padding lets it widen into a pill, since the full count string is
        // printed.
        Box(
            modifier = modifier
                .heightIn(min = 16.dp)
                .widthIn(min = 16.dp)
                .clip(RoundedCornerShape(15.dp))
                .background(Color(0xffff6026))
                .padding(horizontal = 3.dp),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = count.toString(),
                color = Color.White,
                style = MaterialTheme.typography.labelSmall.copy(
                    fontSize = 10.sp,
                    fontWeight = FontWeight.Normal,
                    lineHeight = 10.sp,
                ),
                textAlign = TextAlign.Center
            )
        }
    } else {
        Box(
            modifier = modifier
                .size(8.dp)
                .background(Color.Red, CircleShape)
        )
    }
}

@Composable
private fun MineOrderStatusIcon(
    type: MineOrderType,
    modifier: Modifier = Modifier
) {
    // The when has no else branch, so it must cover every MineOrderType value. A new type needs
    // its own drawable here.
    val iconRes = when (type) {
        MineOrderType.PENDING_PAYMENT -> R.drawable.ic_order_pending_pay
        MineOrderType.IN_PROGRESS -> R.drawable.ic_order_in_progress
        MineOrderType.COMPLETED -> R.drawable.ic_order_done
        MineOrderType.REFUND_AFTER_SALE -> R.drawable.ic_order_refundsvg
        MineOrderType.ALL_ORDERS -> R.drawable.ic_order_all
    }
    // Tint Unspecified keeps the drawable's own colors. A null contentDescription leaves the label
    // text below as the entry's description.
    Icon(
        painter = painterResource(iconRes),
        contentDescription = null,
        modifier = modifier.size(24.dp),
        tint = Color.Unspecified
    )
}

@Preview(showBackground = true, backgroundColor = 0xFFF4F6FA, widthDp = 375)
@Composable
private fun MineOrdersCardPreview() {
    // Sample entries cover every badge path. Pending with 1 and in progress with 88 show numbered
    // pills. Completed with 88 shows only a dot. The last two have no badgeCount and show nothing.
    val mockEntries = listOf(
        MineOrderEntry(
            orderType = MineOrderType.PENDING_PAYMENT,
            title = R.string.mine_order_pending_pay,
            badgeCount = 1
        ),
        MineOrderEntry(
            orderType = MineOrderType.IN_PROGRESS,
            title = R.string.mine_order_in_progress,
            badgeCount = 88
        ),
        MineOrderEntry(
            orderType = MineOrderType.COMPLETED,
            title = R.string.mine_order_done,
            badgeCount = 88
        ),
        MineOrderEntry(
            orderType = MineOrderType.REFUND_AFTER_SALE,
            title = R.string.mine_order_refund_after_sale
        ),
        MineOrderEntry(
            orderType = MineOrderType.ALL_ORDERS,
            title = R.string.mine_order_all
        )
    )
    // NiaTheme supplies the MaterialTheme typography that the card's text styles copy from.
    NiaTheme {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xfff7f7f7))
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            MineOrdersCard(
                entries = mockEntries,
                onEntryClick = {}
            )
        }
    }
}
