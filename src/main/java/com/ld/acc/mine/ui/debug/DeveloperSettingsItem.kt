package com.ld.acc.mine.ui.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.ld.acc.mine.ui.setting.DeveloperSettingsCard

/**
 * 开发者设置区块 - 环境切换
 */
internal class DeveloperSettingsItem(
    private val viewModel: DebugViewModel
) {
    /**
     * LazyItemScope receiver: invoke can only be called inside a LazyItemScope, such as a LazyColumn
     * item.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // Channel and userId are read on each composition; switching goes to this viewModel.
        DeveloperSettingsCard(
            apiChannel = viewModel.channel,
            userId = viewModel.userState.userId(),
            onSwitchEnv = viewModel::onSwitchEnv
        )
    }
}
