/*
 * Sets whether a text field shows a clear button, and that button's content description.
 */
package com.ld.acc.ui.component

import androidx.compose.runtime.Stable

@Stable
data class ClearTextFieldConfig(
    val showClearButton: Boolean = true,
    val clearButtonContentDescription: String = "清除文本",
)
