/*
 * A stateless singleton composable for a RowScope slot that adds no children.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * TopAppBar 操作区的空内容
 */
internal object LdTopAppBarLambda9 : (@Composable (RowScope) -> Unit) {
    /**
     * No composable calls are made, so nothing appears in the row.
     */
    @Composable
    override operator fun invoke(scope: RowScope) {
    }
}
