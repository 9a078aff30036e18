/*
 * Holds composable lambda values for the orders list: an end-of-list footer, a per-item card
 * renderer and a preview of OrderListContent; their receivers (BoxScope, LazyItemScope) fix where
 * each may be invoked.
 */
package com.ld.acc.mine.ui.myorders

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ld.acc.core.data.module.ConsumptionRecord
import com.ld.acc.ui.R

/**
 * The localized text is framed by dashes with two spaces each side, shown at half opacity in a
 * fixed 40dp height.
 */
internal val noMoreContentFooter: @Composable BoxScope.() -> Unit = {
    Text(
        text = "-  " + stringResource(R.string.no_more_content) + "  -",
        modifier = Modifier
            .padding(16.dp)
            .fillMaxWidth()
            .height(40.dp),
        color = Color.Black.copy(alpha = 0.5f),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall
    )
}

/**
 * Fits an indexed item callback; only the record reaches the card, and bottom padding spaces
 * consecutive cards.
 */
internal val orderItemContent: @Composable LazyItemScope.(Int, ConsumptionRecord) -> Unit = { index: Int, order: ConsumptionRecord ->
    OrderItemCard(
        order = order,
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = 16.dp) // 增加间距
    )
}

/**
 * Renders MyOrdersUiState defaults under the ALL filter, with both callbacks doing nothing.
 */
internal val orderListContentPreview = @Composable {
    OrderListContent(
        MyOrdersUiState(),
        OrderStatus.ALL,
        {},
        {}
    )
}
