/*
 * Bundles one dialog's colors: background, title, content and subtitle text, plus fill and text
 * colors for the confirm and cancel buttons.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.ui.graphics.Color

data class DialogColorScheme(
    val backgroundColor: Color,
    val titleColor: Color,
    val contentColor: Color,
    val subtitleColor: Color,
    val confirmButtonColor: Color,
    val confirmButtonTextColor: Color,
    val cancelButtonColor: Color,
    val cancelButtonTextColor: Color,
)
