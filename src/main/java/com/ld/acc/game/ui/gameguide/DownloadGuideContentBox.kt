/*
 * Shows a list of download guides as a vertically scrolling lazy column. The constructor captures
 * the modifier, guide list, navigator and click callback. invoke builds the column and hands each
 * guide, by index, to DownloadGuideContentItem along with the navigator and callback. Clicks
 * therefore flow back to the caller through onClickDownloadGuide.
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

import com.ld.acc.core.data.module.DownloadGuide
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.ui.modifier.prioritizeVerticalScroll

private class DownloadGuideContentBox(
    private val modifier: Modifier,
    private val downloadGuide: List<DownloadGuide>,
    private val appNavigator: AppNavigator,
    private val onClickDownloadGuide: (DownloadGuide) -> Unit,
) {
    @Composable
    operator fun invoke(it: BoxScope) {
        // Items sit 15dp from the sides and 16dp apart, with 20dp of padding above the first item
        // and 30dp below the last.
        LazyColumn(
            modifier = modifier
                .fillMaxSize()
                .padding(horizontal = 15.dp)
                .prioritizeVerticalScroll(),
            contentPadding = PaddingValues(top = 20.dp, bottom = 30.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {

            addDownloadGuideItems(downloadGuide, appNavigator, onClickDownloadGuide)

        }
    }

    private companion object {
        private fun LazyListScope.addDownloadGuideItems(
            items: List<DownloadGuide>,
            appNavigator: AppNavigator,
            onClickDownloadGuide: (DownloadGuide) -> Unit
        ) {
            // Emits one lazy item per list index, so an empty list shows no rows; each row reads
            // its guide by index when it is composed.
            items(items.size) { index ->
                items[index].let { item ->
                    DownloadGuideContentItem(appNavigator, item, onClickDownloadGuide)
                }
            }

        }

    }
}
