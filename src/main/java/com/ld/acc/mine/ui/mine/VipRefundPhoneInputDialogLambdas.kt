/*
 * Button contents that each show one localized action label.
 */
package com.ld.acc.mine.ui.mine

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ld.acc.ui.R as AppResources

/**
 * The RowScope receiver matches the content slot of Material3 buttons, so the lambda can be passed
 * straight in.
 */
internal val cancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(AppResources.string.action_cancel))
}

internal val confirmButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(AppResources.string.action_confirm))
}
