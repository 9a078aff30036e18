/*
 * Renders a debug section with one full-width button that forwards each tap to
 * DebugViewModel.testClaimTrial, holding no state beyond the view model reference.
 */
package com.ld.acc.mine.ui.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import com.ld.acc.ui.component.NiaButton

/**
 * 测试领取试用会员区块。
 */
internal class ClaimTrialTestItem(
    private val viewModel: DebugViewModel,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        DebugCard(
            title = "测试领取试用会员",
            description = "",
        ) {
            // The click only delegates, so the trial-claim work lives in the view model.
            NiaButton(
                onClick = { viewModel.testClaimTrial() },
                modifier = Modifier.fillMaxWidth(),
            ) {  }
        }
    }
}
