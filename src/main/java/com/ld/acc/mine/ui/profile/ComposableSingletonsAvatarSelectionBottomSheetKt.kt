/*
 * Holds three composable lambdas as mutable static fields, each returned by an internal getter.
 * The second draws a centered, medium-weight cancel label with 8dp vertical padding, and the third
 * renders AvatarSelectionBottomSheet with three empty callbacks.
 */
package com.ld.acc.mine.ui.profile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R

object ComposableSingletonsAvatarSelectionBottomSheetKt {
    /**
     * The lambda emits nothing. Because the field is a var, reassigning it changes what every
     * later getLambda_1 call returns.
     */
    @JvmField
    var lambda_1: (@Composable () -> Unit) = {}

    /**
     * 获取 lambda_1
     * @return 函数
     */
    internal fun getLambda_1(): (@Composable () -> Unit) {
        return lambda_1
    }

    /**
     * The RowScope receiver means this lambda can only be invoked inside a row-style content slot,
     * such as a button's content.
     */
    @JvmField
    var lambda_2: (@Composable RowScope.() -> Unit) = {
        Text(
            textAlign = TextAlign.Center,
            text = stringResource(R.string.action_cancel),
            modifier = Modifier.padding(vertical = 8.dp),
            style = MaterialTheme.typography.bodyLarge,
            fontWeight = FontWeight.Medium
        )
    }

    /**
     * 获取 lambda_2
     * @return 函数
     */
    internal fun getLambda_2(): (@Composable RowScope.() -> Unit) {
        return lambda_2
    }

    /**
     * Passing empty lambdas means interacting with this sheet triggers no effect outside it.
     */
    @JvmField
    var lambda_3: (@Composable () -> Unit) = {
        AvatarSelectionBottomSheet(
            { },
            { },
            { }
        )
    }

    /**
     * 获取 lambda_3
     * @return 函数
     */
    internal fun getLambda_3(): (@Composable () -> Unit) {
        return lambda_3
    }
}
