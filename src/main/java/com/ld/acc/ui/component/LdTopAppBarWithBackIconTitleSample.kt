/*
 * Builds a back-navigation bar whose title slot holds the icon-plus-text title. It also builds an
 * actions-area sample typed as a function of RowScope, the same shape as slots like
 * LdTopAppBarLambda18.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package com.ld.acc.ui.component

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R

/**
 * Reuses LdTopAppBarIconTitle, icon plus text, as the title slot.
 */
internal val LdTopAppBarWithBackIconTitleSample: @Composable () -> Unit = {
  LdTopAppBarWithBack(title = LdTopAppBarIconTitle, onNavigateBack = {
  })
}

/**
 * TopAppBarPreview组件
 *
 * 预览中的操作区，包含一个图标按钮
 */
internal object LdTopAppBarActionButtonSample : @Composable ((RowScope) -> Unit) {
    @Composable
    override operator fun invoke(scope: RowScope) {
        // The IconButton's onClick is empty, so tapping it changes nothing.
        IconButton(
            onClick = { },
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_add),
                    contentDescription = "搜索"
                )
            }
        )
    }
}
