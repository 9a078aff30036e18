package com.ld.acc.mine.ui.myassets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ld.acc.core.data.module.ConsumptionRecord

/**
 * Preview content: three AssetItemCard samples stacked with 16dp spacing, left-aligned.
 */
internal val assetItemCardSamples = @Composable {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Nonzero time (420) and devNum 1, as a baseline against the zero-valued samples.
        AssetItemCard(
            record = ConsumptionRecord(
                orderId = "LD2024011500123456",
                packageName = "7天加速套餐",
                consumptionPoint = 35,
                devNum = 1,
                time = 420,
                openTime = "2024-01-15 10:00:00",
                closeTime = "2024-01-22 10:00:00"
            )
        )
        // Same devNum as the first sample but time 0, so the zero time value can be compared.
        AssetItemCard(
            record = ConsumptionRecord(
                orderId = "LD2024011500234567",
                packageName = "30天VIP尊享套餐",
                consumptionPoint = 30,
                devNum = 1,
                time = 0,
                openTime = "2024-01-10 09:00:00",
                closeTime = "2024-02-10 09:00:00"
            )
        )
        // devNum and time are both 0, covering the case with no count and no time.
        AssetItemCard(
            record = ConsumptionRecord(
                orderId = "LD2024010100345678",
                packageName = "体验套餐",
                consumptionPoint = 35,
                devNum = 0,
                time = 0,
                openTime = "2024-01-01 08:00:00",
                closeTime = "2024-01-04 08:00:00"
            )
        )
    }
}
