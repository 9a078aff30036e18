/*
 * Shared, stateless composable fragments for the feedback history screen, held as values so the
 * same spacer and icon content can be passed into slots. The two LazyItemScope lambdas can only
 * run as lazy list item bodies; the rest take no receiver and fit plain icon or content slots.
 */
package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ChatBubbleOutline
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R

/**
 * 反馈历史界面使用的可组合 lambda
 */
object ComposableSingletonsFeedbackHistoryScreen {

  /**
   * Gives 16 dp of vertical space; the 8 dp variant below differs only in height, so pick by the
   * gap wanted between list items.
   */
  internal val lambda_1: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(16.dp))
  }

  internal val lambda_2: @Composable LazyItemScope.() -> Unit = {
    Spacer(modifier = Modifier.height(8.dp))
  }

  /**
   * The icon comes from a drawable resource, and "返回" is the text accessibility services read for
   * it.
   */
  internal val lambda_3: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_previous),
      contentDescription = "返回"
    )
  }

  /**
   * A null contentDescription marks this 64 dp empty-state image as decorative, so screen readers
   * skip it.
   */
  internal val lambda_4: @Composable () -> Unit = {
    Icon(
      painter = painterResource(R.drawable.ic_empty),
      contentDescription = null,
      modifier = Modifier.size(64.dp)
    )
  }

  /**
   * The white tint only shows against a coloured container, and the 12 dp padding enlarges the
   * icon's footprint inside it.
   */
  internal val lambda_5: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.Add,
      contentDescription = "添加建议",
      tint = Color.White,
      modifier = Modifier.padding(12.dp)
    )
  }

  /**
   * This icon and the chat icon below share the 16 dp size and half-alpha gray, and each pairs
   * with a 4 dp width spacer, giving matching icon-then-gap pieces.
   */
  internal val lambda_6: @Composable () -> Unit = {
    Icon(
      Icons.Default.Star,
      contentDescription = null,
      modifier = Modifier.size(16.dp),
      tint = Color.Gray.copy(alpha = 0.5f)
    )
  }

  internal val lambda_7: @Composable () -> Unit = {
    Spacer(modifier = Modifier.width(4.dp))
  }

  internal val lambda_8: @Composable () -> Unit = {
    Icon(
      imageVector = Icons.Default.ChatBubbleOutline, contentDescription = null, modifier = Modifier.size(16.dp), tint = Color.Gray.copy(alpha = 0.5f)
    )
  }

  internal val lambda_9: @Composable () -> Unit = {
    Spacer(modifier = Modifier.width(4.dp))
  }
}
