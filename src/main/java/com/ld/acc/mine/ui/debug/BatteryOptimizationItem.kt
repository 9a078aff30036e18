/*
 * Renders a debug section whose full-width button passes the stored Context to
 * PermissionUtils.openBatteryOptimizationSettings when tapped.
 */
package com.ld.acc.mine.ui.debug

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.foundation.layout.fillMaxWidth
import com.ld.acc.core.util.PermissionUtils
import com.ld.acc.ui.component.NiaButton

/**
 * 电池优化设置测试区块。
 * 测试跳转到各厂商的电池优化设置页面。
 */
internal class BatteryOptimizationItem(private val context: Context) {
    /**
     * As a LazyItemScope extension operator, the instance is invoked like a function inside a lazy
     * list item.
     */
    @Composable
    operator fun LazyItemScope.invoke() {
        DebugCard(
            title = "电池优化设置跳转",
            description = "测试各厂商电池优化设置页面跳转",
        ) {
            NiaButton(
                onClick = { PermissionUtils.openBatteryOptimizationSettings(context) },
                modifier = Modifier.fillMaxWidth(),
            ) {  }
        }
    }
}
