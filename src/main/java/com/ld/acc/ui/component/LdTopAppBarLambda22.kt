package com.ld.acc.ui.component

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Empty actions slot.
internal val LdTopAppBarLambda22: @Composable RowScope.() -> Unit = {
}
