package com.ld.acc.mine.ui.redeem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.RedeemCodeRecord
import com.ld.acc.core.data.module.RedeemStatus
import com.ld.acc.ui.R as AppResources
import com.ld.acc.ui.theme.colorSchemeExtend

/**
 * 兑换记录列表项：名称、状态、兑换码、兑换时间与有效期。已过期的记录按状态的透明度淡化显示。
 */
@Composable
internal fun RedeemHistoryRecord(
    record: RedeemCodeRecord,
    modifier: Modifier = Modifier,
) {
    val status = record.getRedeemStatus()
    val start = record.getStartTimeFormat()
    val end = record.getEndTimeForTimedPackage()
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .background(Color.White, RoundedCornerShape(10.dp))
            .padding(16.dp)
            .alpha(status.alpha),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                text = record.name,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Medium),
                color = MaterialTheme.colorScheme.onBackground,
            )
            Text(
                text = stringResource(
                    if (status == RedeemStatus.ACTIVE) AppResources.string.redeem_status_active
                    else AppResources.string.redeem_status_expired
                ),
                style = MaterialTheme.typography.bodySmall,
                color = if (status == RedeemStatus.ACTIVE) Color(0xFF16D998) else MaterialTheme.colorSchemeExtend.onBackground2,
            )
        }
        RedeemHistoryLine(stringResource(AppResources.string.redeem_history_code, record.code))
        RedeemHistoryLine(stringResource(AppResources.string.redeem_history_time, record.getRedeemTimeFormat()))
        RedeemHistoryLine(
            stringResource(
                AppResources.string.redeem_history_validity,
                if (start != null && end != null) {
                    stringResource(AppResources.string.redeem_history_validity_period, start, end)
                } else {
                    stringResource(AppResources.string.redeem_history_none)
                }
            )
        )
    }
}

@Composable
private fun RedeemHistoryLine(text: String) {
    Text(
        text = text,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorSchemeExtend.onBackground2,
    )
}
