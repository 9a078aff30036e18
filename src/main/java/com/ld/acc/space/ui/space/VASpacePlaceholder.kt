/*
 * Composable with an empty body: calling it emits no UI and takes no space.
 */
package com.ld.acc.space.ui.space

import androidx.compose.runtime.Composable

@Composable
internal fun VASpacePlaceholder() {

}
