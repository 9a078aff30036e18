/*
 * Provides the "前往设置" label with the same weight and 16sp-to-10sp size range as the done label.
 * Its colour is fixed white instead of the theme primary.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.ld.ldownload.ui.AutoSizeText

internal object CloseAlwaysVPNDialogGoToSettingsLabel {
  /**
   * The white colour is hard-coded, so it does not change with the colour scheme.
   */
  internal val content: @Composable RowScope.() -> Unit = {
    AutoSizeText(
      text = androidx.compose.ui.text.AnnotatedString(text = "前往设置"),
      fontWeight = FontWeight.SemiBold,
      minFontSize = 10.sp,
      fontSize = 16.sp,
      color = Color.White,
    )
  }
}
