/*
 * Shows a fixed add-game label; the RowScope receiver limits calls to Row content.
 */
package com.ld.acc.space.ui.space

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun RowScope.AddGameText() {
    Text("添加游戏")
}
