/*
 * Shows the launch warning dialog for a game and wires its buttons to the view model. Confirming
 * may record that the warning is dismissed, then closes the dialog and launches the game.
 * Cancelling only closes it.
 */
package com.ld.acc.base.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewModelScope
import com.ld.acc.base.ui.dialog.LaunchWarningDialogContent
import com.ld.acc.core.data.module.IGameInfo
import kotlinx.coroutines.launch

@Composable
fun BoxScope.LaunchWarningDialog(viewModel: GameServiceSelectionViewModel, game: IGameInfo) {
    // 内部状态：记录"不再提醒"是否被勾选，默认为 true
    val dontShowAgain = remember { mutableStateOf(true) }

    // The checkbox state lives only in this composition, so it starts checked again each time the
    // dialog is shown anew.
    LaunchWarningDialogContent(
        dontShowAgain = dontShowAgain.value,
        onDontShowAgainChange = { dontShowAgain.value = it },
        onConfirm = {
            // 只有在用户勾选了"不再提醒"时才保存
            if (dontShowAgain.value) {
                viewModel.isLaunchWarningDismissed = true
                // The in-memory flag is set at once, while the persisted write runs later in
                // viewModelScope, so launchApp below does not wait for it.
                viewModel.viewModelScope.launch {
                    viewModel.setWarningDismissed(true)
                }
            }
            viewModel.navigator.dismissDialog()
            // 继续启动应用
            viewModel.launchApp(game)
        },
        onDismiss = {
            // 取消：直接关闭 Dialog，不做任何状态更改（即不保存）
            viewModel.navigator.dismissDialog()
        }
    )
}
