/*
 * Writes the GMS install data into the view model's UI state in a single copy, leaving other
 * fields unchanged. A null install state is stored as NotInstalled, so this call never stores null
 * there.
 */
package com.ld.acc.space.ui.space

import com.ld.acc.core.sdk.VirtualAppManager

/**
 * 更新GMS的安装状态
 *
 * @param isGmsInstalled GMS是否已安装
 * @param gmsInstallState GMS的安装状态
 * @param updateApkStates 各游戏的更新状态，以游戏ID为键
 */
internal fun updateGmsInstallState(
    viewModel: VASpaceViewModel,
    isGmsInstalled: Boolean,
    gmsInstallState: VirtualAppManager.AppState?,
    updateApkStates: Map<Long, Boolean>
) {
    viewModel._uiState.value = viewModel._uiState.value.copy(

        isGmsInstalled = isGmsInstalled,
        gmsInstallState = gmsInstallState ?: VirtualAppManager.AppState.NotInstalled,
        gmsUpdateStates = updateApkStates
    )
}
