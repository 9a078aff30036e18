/*
 * Shows FAQ entries as a vertically scrolling lazy column. The constructor captures the modifier,
 * the FAQ list and the navigator. invoke builds the column and emits one FaqContentItem per entry,
 * passing the navigator and entry along.
 */
package com.ld.acc.game.ui.gameguide

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.ld.acc.core.data.module.FagConfig
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.ui.modifier.prioritizeVerticalScroll

private class FaqContentBox(
    private val modifier: Modifier,
    private val faq: List<FagConfig>,
    private val appNavigator: AppNavigator,
) {
    @Composable
    operator fun invoke(it: BoxScope) {
        // The layout matches the download guide list: 15dp side padding, 16dp between items, and
        // 20dp top and 30dp bottom content padding.
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp)
                .prioritizeVerticalScroll(),
            contentPadding = PaddingValues(top = 20.dp, bottom = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            addFaqItems(faq, appNavigator, modifier)

        }
    }

    private companion object {
        private fun LazyListScope.addFaqItems(
            items: List<FagConfig>,
            appNavigator: AppNavigator,
            modifier: Modifier
        ) {
            // Each index maps to one item, so an empty list renders nothing; the same modifier
            // given to the column is also passed to every FaqContentItem.
            items(items.size) { index ->
                items[index].let { item ->
                    FaqContentItem(appNavigator, item, modifier)
                }
            }

        }

    }
}
