/*
 * Draws the refresh icon with the theme's onSurface tint and a caller-supplied content
 * description. As a composable function type, it can be passed wherever a @Composable () -> Unit
 * slot is expected.
 */
package com.ld.acc.game.ui.web

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R

internal class WebScreenRefreshIcon(private val refreshContentDesc: String) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(R.drawable.ic_refresh),
            contentDescription = refreshContentDesc,
            tint = MaterialTheme.colorScheme.onSurface,
        )
    }
}
