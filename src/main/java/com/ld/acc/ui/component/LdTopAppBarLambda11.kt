/*
 * A stateless singleton composable for a RowScope slot that renders nothing.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * TopAppBar 操作区的空内容
 */
internal object LdTopAppBarLambda11 : (@Composable (RowScope) -> Unit) {
    /**
     * The scope is ignored and no composables are emitted.
     */
    @Composable
    override operator fun invoke(scope: RowScope) {
    }
}
