/*
 * Shows the filtered installed apps as a full-size spaced list with paging and pull-to-refresh
 * turned off, drawing each row with SelectInstalledAppItemContent, which shares this screen's view
 * model and state.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.component.LoadingState
import com.ld.acc.ui.component.RefreshableList

class SelectInstalledAppScreenContent(
    private val uiState: State<SelectInstalledAppUiState>,
    private val viewModel: SelectInstalledAppViewModel,
    private val loadingState: LoadingState,
) {
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        RefreshableList(
            items = uiState.value.filteredApps,
            state = loadingState,
            loadMoreEnabled = false,
            isRefreshing = false,
            onRefresh = { },
            contentPadding = PaddingValues(
                start = 15.dp,
                top = 12.dp + paddingValues.calculateTopPadding(),
                end = 15.dp,
                bottom = 12.dp + paddingValues.calculateBottomPadding()
            ),
            key = { it.packageName },
            verticalArrangement = Arrangement.spacedBy(10.dp),
            modifier = Modifier.fillMaxSize()
        ) {
            SelectInstalledAppItemContent(viewModel, uiState)(this, it)
        }
    }
}
