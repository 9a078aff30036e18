/*
 * Supplies a row-scoped label showing "完成设置" in semibold, theme-primary text. AutoSizeText may
 * shrink it from 16sp down to 10sp so that it fits.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.ld.ldownload.ui.AutoSizeText

internal object CloseAlwaysVPNDialogDoneLabel {
  /**
   * Typed as a RowScope extension, so it fits any slot that expects row content.
   */
  internal val content: @Composable RowScope.() -> Unit = {
    AutoSizeText(
      text = androidx.compose.ui.text.AnnotatedString(text = "完成设置"),
      fontWeight = FontWeight.SemiBold,
      minFontSize = 10.sp,
      fontSize = 16.sp,
      color = MaterialTheme.colorScheme.primary,
    )
  }
}
