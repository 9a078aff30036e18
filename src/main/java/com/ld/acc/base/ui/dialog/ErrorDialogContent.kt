/*
 * Draws an error dialog as a full-width card whose corner radius, background color and elevation
 * come from the constructor. The card's body is delegated to ErrorDialogHeader, which receives the
 * same config, colors and callbacks.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.ld.acc.base.navigation.AnnotatedErrorDialogConfig

internal class ErrorDialogContent(
    private val cornerRadius: Dp,
    private val colors: DialogColorScheme,
    private val elevation: Dp,
    private val headerContent: (@Composable BoxScope.() -> Unit)?,
    private val config: AnnotatedErrorDialogConfig,
    private val onConfirm: () -> Unit,
    private val onCancel: (() -> Unit)?
) {
    @Composable
    operator fun invoke() {
        // Padding comes after fillMaxWidth, so the card spans the available width but its surface
        // is inset 16dp on every side.
        val baseModifier = Modifier
            .fillMaxWidth()
            .padding(16.dp)

        val shape = RoundedCornerShape(cornerRadius)
        // Only the container color is taken from the scheme; other card colors keep the Material
        // defaults.
        val containerColors = CardDefaults.cardColors(containerColor = colors.backgroundColor)

        Card(
            modifier = baseModifier,
            shape = shape,
            colors = containerColors,
            elevation = CardDefaults.cardElevation(defaultElevation = elevation)
        ) {
            // The with block makes the new ErrorDialogHeader the receiver, so Content() runs
            // inside the card's content lambda.
            with(ErrorDialogHeader(headerContent, config, colors, onConfirm, onCancel)) { Content() }
        }
    }
}
