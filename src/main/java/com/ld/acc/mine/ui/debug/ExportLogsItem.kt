/*
 * Renders a debug section for exporting all logs, whose full-width button calls
 * viewModel.exportAllLogs with the Context given at construction.
 */
package com.ld.acc.mine.ui.debug

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import com.ld.acc.ui.component.NiaButton

/**
 * 导出日志区块 - 导出所有日志按钮
 */
internal class ExportLogsItem(
    private val viewModel: DebugViewModel,
    private val context: Context
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        DebugCard(title = "导出所有日志", description = "") {
            // The click lambda passes the context supplied to the constructor.
            NiaButton(
                onClick = { viewModel.exportAllLogs(context) },
                modifier = Modifier.fillMaxWidth()
            ) {  }
        }
    }
}
