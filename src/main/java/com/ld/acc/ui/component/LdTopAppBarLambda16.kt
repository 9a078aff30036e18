package com.ld.acc.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal val LdTopAppBarLambda16: @Composable () -> Unit = {
  Column(modifier = Modifier, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally) {
    // White text is hard-coded, so this title needs a dark container, as in LdTopAppBarLambda17.
    Text(text = "主标题", color = Color.White, style = MaterialTheme.typography.titleSmall)
    // 80% alpha marks the subtitle as secondary.
    Text(text = "副标题", color = Color.White.copy(alpha = 0.8f), style = MaterialTheme.typography.bodySmall)
  }
}
