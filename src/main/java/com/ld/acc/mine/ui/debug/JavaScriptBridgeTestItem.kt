/*
 * Renders a debug section for the WebView JavaScript bridge test, with one full-width button that
 * calls DebugViewModel.testJavaScriptBridge and holds no other state.
 */
package com.ld.acc.mine.ui.debug

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import com.ld.acc.ui.component.NiaButton

/**
 * 测试JavaScript Bridge区块。
 */
internal class JavaScriptBridgeTestItem(
    private val viewModel: DebugViewModel,
) {
    /**
     * LazyItemScope receiver: this section can only be emitted from inside a LazyItemScope.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        // DebugCard receives a fixed title, a literal description and the button as its content
        // lambda.
        DebugCard(
            title = "WebView JavaScript Bridge 测试",
            description = "",
        ) {
            // Each tap calls testJavaScriptBridge directly, and no result is read back here.
            NiaButton(
                onClick = { viewModel.testJavaScriptBridge() },
                modifier = Modifier.fillMaxWidth(),
            ) { }
        }
    }
}
