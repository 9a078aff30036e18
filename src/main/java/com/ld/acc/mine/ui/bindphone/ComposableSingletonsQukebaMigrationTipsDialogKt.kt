/*
 * Provides two composable row contents that render the cancel and confirm labels from app string
 * resources with AutoSizeText. Both use the extended labelLargeLarge style and shrink no smaller
 * than 10sp. As RowScope extensions they can only be invoked inside a Row scope. Each val is
 * created once in this object and holds no state.
 */
package com.ld.acc.mine.ui.bindphone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp

import com.ld.acc.ui.R as AppResources
import com.ld.acc.ui.component.AutoSizeText
import com.ld.acc.ui.theme.typographyExtend

/**
 * Compose single instance classes
 *
 */
internal object ComposableSingletonsQukebaMigrationTipsDialogKt {
    /**
     * Cancel label in half-opacity black, so it reads as the secondary choice; minSize keeps
     * any shrinking at 10sp or larger.
     */
    internal val lambda1: @Composable RowScope.() -> Unit = {
        AutoSizeText(
            text = stringResource(AppResources.string.action_cancel),
            style = MaterialTheme.typographyExtend.labelLargeLarge,
            color = Color.Black.copy(alpha = 0.5f),
            minSize = 10.sp,
        )
    }

    /**
     * Confirm content: the Box fills all the space the row gives it and paints it with the theme
     * primary color, so the colored area covers the whole slot rather than just the text.
     */
    internal val lambda2: @Composable RowScope.() -> Unit = {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(MaterialTheme.colorScheme.primary),
            contentAlignment = Alignment.Center
        ) {
            // White text on the primary background, centered by the Box contentAlignment and
            // shrinking to no less than 10sp like the cancel label.
            AutoSizeText(
                text = stringResource(AppResources.string.action_confirm),
                style = MaterialTheme.typographyExtend.labelLargeLarge,
                color = Color.White,
                minSize = 10.sp,
            )
        }
    }
}
