package com.ld.acc.mine.ui.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Label of the button that opens the JS bridge test page.
 */
@Composable
fun RowScope.OpenJsBridgeTestPageLabel() {
    // The RowScope receiver lets this fill a Material3 button's content slot.
    Text("打开 JS Bridge 测试页面")
}
