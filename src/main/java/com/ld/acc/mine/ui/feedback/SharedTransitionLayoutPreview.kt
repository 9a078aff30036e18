/*
 * Previews an empty SharedTransitionLayout that holds an AnimatedVisibility fixed to visible with
 * no content, so only the layout scaffolding and the preview background render.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalSharedTransitionApi
import androidx.compose.animation.SharedTransitionLayout
import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

@OptIn(ExperimentalSharedTransitionApi::class)
@Preview(showBackground = true)
@Composable
private fun SharedTransitionLayoutPreview() {
    SharedTransitionLayout {
        AnimatedVisibility(visible = true) {
        }
    }
}
