/*
 * Builds a composable lambda that stacks three hand-built ConsumptionRecord values in a column
 * with 16dp padding and 16dp gaps, each drawn by OrderItemCard, so the card can be viewed with
 * different record data side by side.
 */
package com.ld.acc.mine.ui.myorders

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ld.acc.core.data.module.ConsumptionRecord

internal val orderItemCardSamples = @Composable {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // Only orderAmount and payTime are named; the eight leading arguments depend on
        // ConsumptionRecord's parameter order, so reordering its constructor would silently change
        // these samples.
        val fixedOrder = ConsumptionRecord(
            "P120251215200522628000001908461",
            "半年套餐",
            10,
            1,
            0L,
            "2025-12-15 20:05:26",
            "2026-01-14 20:05:26",
            2,
            orderAmount = 6800L,
            payTime = "2025-12-15 20:05:23"
        )
        OrderItemCard(order = fixedOrder)

        // Differs from fixedOrder in the third, fifth and eighth arguments, giving the card
        // another value combination.
        val hourlyOrder = ConsumptionRecord(
            "F20251022175651610000001335945",
            "计时套餐 10小时",
            35,
            1,
            388L,
            "2025-10-22 17:56:52",
            "2025-10-23 17:56:51",
            1,
            orderAmount = 68L,
            payTime = "2025-10-22 17:56:52"
        )
        OrderItemCard(order = hourlyOrder)
        
        // Zero orderAmount. Its id differs from fixedOrder's only in the last digit, so the
        // two cards stay distinct records.
        val trialOrder = ConsumptionRecord(
            "P120251215200522628000001908462",
            "试用套餐 3天",
            10,
            2,
            0L,
            "2025-11-25 10:00:00",
            "2025-11-28 10:00:00",
            1,
            orderAmount = 0L,
            payTime = "2025-11-25 10:00:00"
        )
        OrderItemCard(order = trialOrder)
    }
}
