/*
 * Draws one installed-app row, highlighted when its package name equals the selected app's in the
 * UI state; tapping the row asks the view model to select that app.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import com.ld.acc.core.util.AppScanUtils.AppInfo

class SelectInstalledAppItemContent(
    private val viewModel: SelectInstalledAppViewModel,
    private val uiState: State<SelectInstalledAppUiState>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, app: AppInfo) {
        AppListItem(
            app,
            uiState.value.selectedApp?.packageName == app.packageName,
            { viewModel.selectApp(app) },
        )
    }
}
