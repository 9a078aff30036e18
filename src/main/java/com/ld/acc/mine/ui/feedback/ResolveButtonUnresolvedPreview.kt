/*
 * Previews ResolveButton with isResolved set to false, as the counterpart of the resolved preview;
 * the empty lambda makes taps do nothing.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Preview(showBackground = true)
@Composable
private fun ResolveButtonUnresolvedPreview() {
    ResolveButton(
        isResolved = false,
        onResolveClick = {},
        modifier = Modifier.padding(16.dp),
    )
}
