/*
 * A stateless singleton composable for a RowScope slot that produces no UI.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * TopAppBar 操作区的空内容
 */
internal object LdTopAppBarLambda8 : (@Composable (RowScope) -> Unit) {
    /**
     * The scope parameter goes unused and nothing is composed.
     */
    @Composable
    override operator fun invoke(scope: RowScope) {
    }
}
