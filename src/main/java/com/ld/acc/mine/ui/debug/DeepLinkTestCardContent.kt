package com.ld.acc.mine.ui.debug

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuAnchorType
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.component.NiaButton

/**
 * 测试页：跳转协议
 */
class DeepLinkTestCardContent(
    private val currentUrl: String,
    private val onUrlChange: (String) -> Unit,
    private val onTestClick: () -> Unit,
    private val expanded: MutableState<Boolean>,
    private val deepLinkItems: List<DeepLinkTestItem>,
    private val selectedIndex: Int,
    private val onSelectDeepLink: (Int) -> Unit,
) : @Composable () -> Unit {
    /**
     * Draws the card from the values passed to the constructor, so a new selection or URL shows
     * only when the caller builds an instance with new values; the one exception is expanded, a
     * MutableState shared with the caller and written here directly.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    override fun invoke() {
        // Stacks three parts top to bottom: the deep-link picker, the URL field and the Test
        // button.
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top, // 从首字段往下排版
            horizontalAlignment = Alignment.Start // 左对齐
        ) {
            // onExpandedChange writes the menu's requested open or closed state straight into the
            // shared expanded state, so a tap on the anchor toggles the menu.
            ExposedDropdownMenuBox(
                expanded = expanded.value,
                onExpandedChange = { expanded.value = it },
            ) {
                // Needs selectedIndex in 0 until deepLinkItems.size; an empty list or an index out
                // of range throws here. The field is read-only and ignores edits, so it only shows
                // the chosen item's name, and the not-editable anchor makes a tap open the menu.
                OutlinedTextField(
                    value = deepLinkItems[selectedIndex].name,
                    onValueChange = {},
                    readOnly = true,
                    label = { Text("Deep link") },
                    trailingIcon = {
                        ExposedDropdownMenuDefaults.TrailingIcon(
                            expanded = expanded.value,
                        )
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .menuAnchor(
                            type = ExposedDropdownMenuAnchorType.PrimaryNotEditable,
                            enabled = true,
                        ),
                )

                // A tap outside the menu sets expanded to false, which closes it.
                ExposedDropdownMenu(
                    expanded = expanded.value,
                    onDismissRequest = { expanded.value = false },
                ) {
                    // Each item passes its position in deepLinkItems to onSelectDeepLink, so
                    // tapping the third entry sends 2. The menu then closes without waiting for
                    // the caller.
                    deepLinkItems.forEachIndexed { index, link ->
                        DropdownMenuItem(
                            text = {
                                Column {
                                    // The item's name is shown above its pattern.
                                    Text(
                                        text = link.name,
                                        style = MaterialTheme.typography.bodyMedium,
                                    )
                                    // The pattern is drawn smaller and in the muted variant
                                    // colour.
                                    Text(
                                        text = link.pattern,
                                        style = MaterialTheme.typography.bodySmall,
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    )
                                }
                            },
                            onClick = {
                                onSelectDeepLink(index)
                                expanded.value = false
                            },
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(12.dp))

            // The URL field is controlled: it shows currentUrl and forwards each edit to
            // onUrlChange, so typed text appears only once the caller supplies the new value.
            OutlinedTextField(
                value = currentUrl,
                onValueChange = onUrlChange,
                modifier = Modifier.fillMaxWidth(),
                label = {
                    Text(text = "Url")
                },
                placeholder = { Text(text = "Enter url") },
                singleLine = true
            )

            // The Test button is enabled only when currentUrl holds a non-whitespace character, so
            // "" or "   " disables it. Its click calls onTestClick with no argument.
            Spacer(modifier = Modifier.height(12.dp))

            // 主按钮：满宽
            NiaButton(
                onClick = onTestClick,
                modifier = Modifier.fillMaxWidth(),
                enabled = currentUrl.isNotBlank(),
                content = {
                    Text(text = "Test")
                },
            )
        }
    }
}
