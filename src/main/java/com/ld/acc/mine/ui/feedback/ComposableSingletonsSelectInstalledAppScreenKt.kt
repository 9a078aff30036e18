package com.ld.acc.mine.ui.feedback

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import com.ld.acc.core.util.AppScanUtils.AppInfo

/**
 * ComposableSingletons for SelectInstalledAppScreen composables
 * 用于预览的组件
 */
object ComposableSingletonsSelectInstalledAppScreenKt {

    /**
     * Row content slot
     */
    internal val lambda_1: @Composable RowScope.() -> Unit = {
    }

    /**
     * Preview for AppListItem - not selected
     */
    internal val lambda_2: @Composable () -> Unit = {
        AppListItem(
            AppInfo(
                "com.example.game1",
                "\u738b\u8005\u8363\u8000",
                "1.0.0",
                false,
                "/path/to/app.apk"
            ),
            false,
            {}
        )
    }

    /**
     * Preview for AppListItem - selected
     */
    internal val lambda_3: @Composable () -> Unit = {
        AppListItem(
            AppInfo(
                "com.example.game2",
                "\u548c\u5e73\u7cbe\u82f1",
                "1.0.0",
                false,
                "/path/to/app.apk"
            ),
            true,
            {}
        )
    }

    /**
     * Preview for SearchTopBar - empty
     */
    internal val lambda_4: @Composable () -> Unit = {
        SearchTopBar(
            "",
            {},
            {},
            {}
        )
    }
}
