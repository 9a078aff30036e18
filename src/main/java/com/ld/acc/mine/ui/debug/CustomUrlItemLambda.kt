/*
 * Builds a debug card where the user types a URL and navigates to it. The text field is
 * controlled: it shows viewModel.customUrl and sends every edit to updateCustomUrl, so the typed
 * text lives in the view model, not in local composable state. Both buttons act only through the
 * view model. One calls navigateToCustomUrl, and the other writes a preset address into the same
 * field.
 */
package com.ld.acc.mine.ui.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.component.NiaButton

/**
 * LazyColumn 列表项：自定义 URL 导航卡片
 */
internal class CustomUrlItemLambda(
    private val viewModel: DebugViewModel
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope
    ) {
        DebugCard(
            title = "自定义 URL 导航",
            description = "输入任意 URL 地址，在 WebView 中打开"
        ) {
            Column {
                // URL 输入框
                OutlinedTextField(
                    value = viewModel.customUrl,
                    onValueChange = { viewModel.updateCustomUrl(it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text("URL 地址") },
                    placeholder = { Text("https://example.com 或 example.com") },
                    singleLine = true
                )

                // In the row below, the navigate button uses weight(1f). It takes whatever width
                // is left after the fixed 100 dp preset button and the 8 dp gap.
                Spacer(modifier = Modifier.height(12.dp))

                // 按钮行
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // 导航按钮
                    NiaButton(
                        onClick = { viewModel.navigateToCustomUrl() },
                        modifier = Modifier.weight(1f),
                        enabled = viewModel.customUrl.isNotBlank()
                    ) {
                        // This button is enabled only while customUrl contains at least one
                        // non-whitespace character. An empty or spaces-only entry such as "   "
                        // cannot trigger navigateToCustomUrl.
                        Text("导航到 URL")
                    }

                    // 百度按钮
                    NiaButton(
                        onClick = { viewModel.updateCustomUrl("https://www.baidu.com") },
                        modifier = Modifier.width(100.dp)
                    ) {
                        // This preset only fills the field through updateCustomUrl and does not
                        // navigate. The user still has to press the navigate button afterwards.
                        Text("百度")
                    }
                }
            }
        }
    }
}
