/*
 * Provides an icon-plus-text title composable and a standalone action icon for top app bar
 * previews. LdTopAppBarWithBackIconTitleSample reuses the title as its title slot.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R

internal val LdTopAppBarIconTitle: @Composable () -> Unit = {
  Row(modifier = Modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
    // contentDescription is null, so accessibility services announce only the Text beside the
    // icon. The icon is fixed at 20.dp.
    Icon(painter = painterResource(R.drawable.ic_add), contentDescription = null, modifier = Modifier.size(20.dp))
    // An 8.dp gap separates the icon from the text, and the Row centres both horizontally and
    // vertically.
    Spacer(modifier = Modifier.size(8.dp))
    Text(text = "带图标标题", style = MaterialTheme.typography.titleMedium)
  }
}

/**
 * TopAppBarPreview组件
 *
 * 预览中操作按钮的图标
 */
internal object LdTopAppBarActionIconSample : @Composable (() -> Unit) {
    @Composable
    override operator fun invoke() {
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = "搜索"
        )
    }
}
