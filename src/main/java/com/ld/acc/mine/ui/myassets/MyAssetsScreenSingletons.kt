/*
 * Provides stored composable lambdas for an asset list: a row per ConsumptionRecord, a divider, a
 * no-more-content footer and a preview. Each lambda's receiver type (BoxScope, LazyItemScope)
 * fixes the scope it must be called from.
 */
package com.ld.acc.mine.ui.myassets

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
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
 * Background comes before padding, so the 16dp inset is also filled with the theme background.
 */
internal val noMoreContentFooter: @Composable BoxScope.() -> Unit = {
    Text(
        text = "-  ${stringResource(R.string.no_more_content)}  -",
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .padding(16.dp)
            .fillMaxWidth()
            .height(86.dp),
        color = Color.Black.copy(alpha = 0.5f),
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodySmall
    )
}

internal val assetDivider = @Composable {
    // Inset only at the start, so the line stops short of the left edge.
    HorizontalDivider(
        modifier = Modifier.padding(start = 16.dp),
        thickness = 0.5.dp,
        color = MaterialTheme.colorScheme.onSurfaceVariant
    )
}

/**
 * The index is ignored; because background precedes padding, the 8dp bottom gap is white as well.
 */
internal val assetItem: @Composable LazyItemScope.(Int, ConsumptionRecord) -> Unit = { _, asset ->
    AssetItemCard(
        asset = asset,
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.White)
            .padding(bottom = 8.dp)
    )
}

internal val MyAssetsScreenPreview = @Composable {
    // Calls MyAssetsScreen with no arguments.
    MyAssetsScreen()
}
