/*
 * Forwards the empty loading state and retry callback unchanged to DefaultEmptyContent, adding
 * nothing of its own.
 */
package com.ld.acc.space.ui.space

import androidx.compose.runtime.Composable
import com.ld.acc.ui.component.DefaultEmptyContent
import com.ld.acc.ui.component.LoadingState

@Composable
internal fun SpaceEmptyContentSlot(state: LoadingState.Empty, onRetry: () -> Unit) {
    DefaultEmptyContent(state, onRetry)
}
