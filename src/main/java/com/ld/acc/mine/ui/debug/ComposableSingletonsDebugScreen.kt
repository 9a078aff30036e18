package com.ld.acc.mine.ui.debug

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/**
 * Composable lambdas shared by the debug screen.
 */
internal object ComposableSingletonsDebugScreenKt {
    /** Resource-display button label. */
    val lambda_1: @Composable RowScope.() -> Unit = {
        Text("资源展示")
    }

    /** Label of the button that opens the JS bridge test page. */
    val lambda_2: @Composable RowScope.() -> Unit = {
        OpenJsBridgeTestPageLabel()
    }

    /** Canary-mode action label. */
    val lambda_3: @Composable RowScope.() -> Unit = {
        Text("启用 5% 灰度观察")
    }

    /** Canary-mode action label. */
    val lambda_4: @Composable RowScope.() -> Unit = {
        Text("启用 20% 灰度观察")
    }

    /** Full-rollout action label. */
    val lambda_5: @Composable () -> Unit = {
        Text("立即全量生效")
    }

    /** Load-template action label. */
    val lambda_6: @Composable () -> Unit = {
        Text("加载模板")
    }

    /** Restore-and-restart action label. */
    val lambda_7: @Composable RowScope.() -> Unit = {
        Text("恢复并重启")
    }

    /** Reset-update-state action label. */
    val lambda_8: @Composable RowScope.() -> Unit = {
        Text("重置更新状态")
    }

    /** Apply-and-restart label. */
    val lambda_9: @Composable () -> Unit = {
        Text("应用并重启")
    }

    /** Debug screen title. */
    val lambda_10: @Composable () -> Unit = {
        Text("DebugScreen")
    }

    /**
     * Describes driving templates, partial updates and batch deletion inside a RecyclerView. It
     * has no RowScope receiver, so it suits plain () -> Unit slots rather than a button's RowScope
     * content. Several strings here are duplicated: lambda_1 and lambda_12 share a label, and
     * lambda_7 and lambda_9 match the text behind lambda_15 and lambda_14. Edit each copy when
     * rewording.
     */
    val lambda_11: @Composable () -> Unit = {
        Text("在 RecyclerView 中驱动模板、局部更新和批量删除")
    }

    /** Resource-display row title. */
    val lambda_12: @Composable RowScope.() -> Unit = {
        Text("资源展示")
    }

    /** Settings row title. */
    val lambda_13: @Composable () -> Unit = {
        Text("设置")
    }

    /** Apply-and-restart button label. */
    val lambda_14: @Composable RowScope.() -> Unit = {
        ApplyAndRestartLabel()
    }

    /** Restore-and-restart button label. */
    val lambda_15: @Composable RowScope.() -> Unit = {
        RestoreAndRestartLabel()
    }

    /** Debug screen with its default arguments. */
    val lambda_16: @Composable () -> Unit = {
        DebugScreenDefaultContent()
    }
}
