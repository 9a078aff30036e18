/*
 * Renders one consumption record as a card with three parts: the plan name, the order number with
 * a copy icon, and then either the remaining time or a start and end time, chosen by isTimePlan.
 * The clipboard and context are read once at the top of the composable. The copy icon's press
 * handler passes them to copyOrderNumber, which writes the clip and shows a toast. A preview at
 * the end draws the card with fixed sample data inside the app theme.
 */
package com.ld.acc.mine.ui.myassets

import android.content.ClipData
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.Clipboard
import androidx.compose.ui.platform.LocalClipboard
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.ConsumptionRecord
import com.ld.acc.core.util.DateUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.pressAlphaEffect
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend

@Composable
fun AssetItemCard(
    asset: ConsumptionRecord,
    modifier: Modifier = Modifier
) {
    // The clipboard and context are read here because composition locals can only be read during
    // composition. The press lambda runs later, outside composition, so it uses these captured
    // values.
    val clipboard = LocalClipboard.current
    val context = LocalContext.current
    // The caller's modifier is applied first, and the card then adds full width plus 15dp
    // horizontal and 12dp vertical padding. A caller's size or background therefore wraps the
    // padded content.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = asset.planName.ifEmpty {
                // Only an empty planName falls back to the default string. A name made only of
                // spaces is shown as it is, and a long name is cut to one line with an ellipsis.
                stringResource(R.string.my_assets_plan_name_default)
            },
            style = MaterialTheme.typography.titleSmall,
            color = MaterialTheme.colorScheme.onSurface,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label and orderNo are joined with ": " in a single Text. For the preview this
            // shows the label, then ": 202506231234567890". No line limit is set, so a long number
            // can wrap.
            Text(
                text = "${stringResource(R.string.my_assets_order_number)}: ${asset.orderNo}",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2
            )
            // The modifier order matters. The start padding of 4dp sits outside the 20dp box, and
            // the inner 2dp padding leaves 16dp for the icon. Color.Unspecified keeps the
            // drawable's own colors.
            Icon(
                painter = painterResource(R.drawable.ic_copy),
                contentDescription = stringResource(R.string.my_assets_copy_order),
                modifier = Modifier
                    .padding(start = 4.dp)
                    .size(20.dp)
                    .padding(2.dp)
                    .pressAlphaEffect {
                        // Every press copies again and shows a new toast, and repeated presses are
                        // not filtered.
                        copyOrderNumber(clipboard, asset, context)
                    },
                tint = Color.Unspecified
            )
        }
        // Only one branch renders. Time plans show only the duration and ignore startTime and
        // endTime. Other plans show those two strings and ignore the duration.
        if (asset.isTimePlan) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "${stringResource(R.string.my_assets_left_time)}:",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2
                )
                // The label ends with a colon and no space, so this 4dp spacer is the only gap
                // before the value.
                Spacer(modifier = Modifier.width(4.dp))
                // formatDuration receives the duration in seconds, such as 2592000 in the preview.
                Text(
                    text = DateUtils.formatDuration(asset.duration),
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2
                )
            }
        } else {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "${stringResource(R.string.my_assets_start_time)}:",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2
                )
                Spacer(modifier = Modifier.width(4.dp))
                // startTime and endTime are shown exactly as stored, unlike the duration, which
                // goes through DateUtils.
                Text(
                    text = asset.startTime,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "${stringResource(R.string.my_assets_end_time)}:",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = asset.endTime,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorSchemeExtend.onSurfaceVariant2
                )
            }
        }
    }
}

// Puts the order number on the system clipboard and confirms with a toast.
private fun copyOrderNumber(
    clipboard: Clipboard,
    record: ConsumptionRecord,
    context: Context
) {
    // Only orderNo goes on the clipboard as plain text, without the label prefix shown on screen.
    // The clip label is a fixed string.
    val clipData = ClipData.newPlainText("label", record.orderNo)
    // Setting the primary clip replaces whatever the system clipboard held before.
    clipboard.nativeClipboard.setPrimaryClip(clipData)
    // The toast text comes from context.getString, because this function is not composable and
    // cannot call stringResource.
    ToastUtils.showShortToast(context.getString(R.string.my_assets_copy_success))
}

@Preview(showBackground = true)
@Composable
private fun AssetItemCardPreview() {
    NiaTheme {
        // The sample record fills both duration and the start and end times, so either branch has
        // values to draw.
        AssetItemCard(
            asset = ConsumptionRecord(
                orderNo = "202506231234567890",
                planName = "月卡套餐",
                startTime = "2025-06-23 10:00:00",
                endTime = "2025-07-23 10:00:00",
                orderAmount = 2999,
                duration = 2592000,
                status = 1
            )
        )
    }
}
