/*
 * Holds a composable lambda that stacks three AssetItemCard samples, each built from a hand-filled
 * ConsumptionRecord, so their rendering can be compared in one view. It keeps no state, and being
 * @Composable it can only run inside a composition.
 */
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
 * Kept as a value rather than a function, so callers invoke it as assetItemCardSamples() from
 * composable code.
 */
internal val assetItemCardSamples = @Composable {
    // Cards run top to bottom with 16dp gaps and share the start edge, so differences between them
    // line up against one margin.
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Nonzero duration (420), as a baseline against the zero-valued samples.
        AssetItemCard(
            asset = ConsumptionRecord(
                orderNo = "LD2024011500123456",
                planName = "7天加速套餐",
                planType = 35,
                duration = 420,
                startTime = "2024-01-15 10:00:00",
                endTime = "2024-01-22 10:00:00"
            )
        )
        // Duration 0, so the zero duration value can be compared.
        AssetItemCard(
            asset = ConsumptionRecord(
                orderNo = "LD2024011500234567",
                planName = "30天VIP尊享套餐",
                planType = 30,
                duration = 0,
                startTime = "2024-01-10 09:00:00",
                endTime = "2024-02-10 09:00:00"
            )
        )
        // A time plan (35) with duration 0.
        AssetItemCard(
            asset = ConsumptionRecord(
                orderNo = "LD2024010100345678",
                planName = "体验套餐",
                planType = 35,
                duration = 0,
                startTime = "2024-01-01 08:00:00",
                endTime = "2024-01-04 08:00:00"
            )
        )
    }
}
