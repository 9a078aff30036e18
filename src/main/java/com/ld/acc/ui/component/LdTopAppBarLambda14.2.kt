package com.ld.acc.ui.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R

/**
 * TopAppBarPreview组件
 *
 * 预览中操作按钮的图标
 */
internal object LdTopAppBarLambda14 : @Composable (() -> Unit) {
    @Composable
    override operator fun invoke() {
        // painterResource reads the drawable during composition, so this must be invoked from a
        // composable context.
        Icon(
            painter = painterResource(R.drawable.ic_add),
            contentDescription = "搜索"
        )
    }
}
