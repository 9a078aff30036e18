package com.ld.acc.ui.component

import androidx.compose.runtime.Composable

/**
 * Reuses LdTopAppBarLambda14, icon plus text, as the title slot.
 */
internal val LdTopAppBarLambda15: @Composable () -> Unit = {
  LdTopAppBarWithBack(title = LdTopAppBarLambda14, onBackClick = {
  })
}
