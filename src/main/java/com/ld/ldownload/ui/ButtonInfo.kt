/*
 * Bundles a styled label, a progress flag, an icon flag and an optional icon resource id.
 */
package com.ld.ldownload.ui

import androidx.compose.runtime.Stable
import androidx.compose.ui.text.AnnotatedString

@Stable
internal data class ButtonInfo(
    val text: AnnotatedString,
    val showProgress: Boolean,
    val showIcon: Boolean = false,
    val iconRes: Int? = null
)
