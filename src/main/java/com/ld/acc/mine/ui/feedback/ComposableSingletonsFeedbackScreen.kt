/*
 * Stateless composable fragments for the feedback form: four close-style icons that share one
 * drawable, plus a bold label for a row-scoped slot.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.R

/**
 * 功能建议表单页面使用的可组合 lambda
 */
object ComposableSingletonsFeedbackScreen {

  /**
   * Only the description, size (16 or 24 dp) and look set this icon apart from the other three
   * close icons here.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_close_round),
      contentDescription = "删除",
      modifier = Modifier.size(16.dp),
      tint = Color.Gray
    )
  }

  internal val lambda_2: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_close_round),
      contentDescription = "清除内容",
      modifier = Modifier.size(24.dp),
      tint = Color.Gray
    )
  }

  /**
   * The background modifier comes after size, so the circle fills the 16 dp box behind the white
   * glyph, keeping it visible over any backdrop.
   */
  internal val lambda_3: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_close_round),
      contentDescription = "删除",
      modifier = Modifier
        .size(16.dp)
        .background(Color(0x80000000), CircleShape),
      tint = Color.White
    )
  }

  internal val lambda_4: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_close_round),
      contentDescription = "清除",
      modifier = Modifier.size(16.dp),
      tint = Color.Gray
    )
  }

  /**
   * The RowScope receiver lets this bold 16 sp label serve as content for a row-based slot such as
   * a button's.
   */
  internal val lambda_5: @Composable RowScope.() -> Unit = {
    Text(text = "一键进群", fontSize = 16.sp, fontWeight = FontWeight.Bold)
  }
}
