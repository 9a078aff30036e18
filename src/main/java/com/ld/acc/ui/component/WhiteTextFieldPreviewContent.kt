/*
 * Shows a full-width, padded WhiteTextField that starts with the given text and has a placeholder.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 白色输入框预览内容
 */
@Composable
internal fun WhiteTextFieldPreviewContent(
    previewText: String
) {
    // previewText is read only on first composition, and remember keeps later edits across
    // recompositions.
    var text by remember { mutableStateOf(previewText) }
    // Writing each change back into text is what makes typing show up, since the field displays
    // text.
    WhiteTextField(
        value = text,
        onValueChange = { text = it },
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        placeholder = { Text(text = "请输入") }
    )
}
