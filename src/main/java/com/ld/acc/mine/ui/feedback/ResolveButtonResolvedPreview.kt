/*
 * Previews ResolveButton in its resolved state, with a no-op click handler, so that only the
 * marked look is drawn.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

// ResolveButton 预览（未标记/已标记）
@Preview(showBackground = true)
@Composable
private fun ResolveButtonResolvedPreview() {
    ResolveButton(
        isResolved = true,
        onResolveClick = {},
        modifier = Modifier.padding(16.dp),
    )
}
