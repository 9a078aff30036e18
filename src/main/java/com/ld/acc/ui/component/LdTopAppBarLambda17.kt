package com.ld.acc.ui.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * contentColor matches the white text LdTopAppBarLambda16 already hard-codes.
 */
internal val LdTopAppBarLambda17: @Composable () -> Unit = {
  LdTopAppBarWithBackEnhanced(title = LdTopAppBarLambda16, onBackClick = {
  }
  , containerColor = Color.Blue, contentColor = Color.White)
}
