package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ld.acc.base.navigation.AnnotatedErrorDialogConfig
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.typographyExtend

/**
 * Renders the dialog card body: optional header, title, subtitle, content text, and either a vertical or
 * horizontal pair of buttons, or a single confirm button when there is no cancel text.
 * [DialogColorScheme] supplies the colors.
 */
internal class ErrorDialogCardContent(
    private val headerContent: @Composable (BoxScope.() -> Unit)?,
    private val config: AnnotatedErrorDialogConfig,
    private val scheme: DialogColorScheme,
    private val onConfirm: () -> Unit,
    private val onCancel: (() -> Unit)?
) {
    /**
     * Lays out header, title, subtitle and content, followed by the button block.
     */
    @Composable
    fun androidx.compose.foundation.layout.ColumnScope.Content() {
        // Children sit 8dp apart. The button block adds a further 16dp of top padding on top of
        // that gap.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The bottom padding adds to the 8dp column spacing, leaving 16dp below the header.
            // The header is skipped entirely when headerContent is null.
            headerContent?.let { hc ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    hc()
                }
            }
            // A null title is left out, and spacedBy puts gaps only between children that are
            // present, so no empty slot remains.
            config.title?.let {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    color = scheme.titleColor,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typographyExtend.titleMediumSmall
                )
            }
            config.subtitle?.let {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    color = scheme.subtitleColor,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            // The text alignment and the horizontal placement both come from the same
            // contentGravity, so the content box and its lines stay consistent.
            val contentTa = resolveContentTextAlign(config.contentGravity)
            val contentAlign = resolveContentHorizontalAlignment(config.contentGravity)
            Text(
                text = config.content,
                modifier = Modifier
                    .align(contentAlign)
                    .fillMaxWidth(),
                color = scheme.contentColor,
                textAlign = contentTa,
                style = MaterialTheme.typography.bodyMedium
            )
            // The cancel button appears whenever cancelText is set, even if onCancel is null. In
            // that case pressing it does nothing. Without cancelText, only a full-width confirm
            // button is shown.
            if (config.cancelText != null) {
                // The order of the two buttons differs by layout. Vertical puts confirm above
                // cancel, while horizontal puts cancel on the left and confirm on the right.
                if (config.verticalButtons) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        Button(
                            onClick = onConfirm,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp),
                            shape = LDRoundedParallelogramShape,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = scheme.confirmButtonColor,
                                contentColor = scheme.confirmButtonTextColor
                            ),
                            contentPadding = PaddingValues(horizontal = 12.dp)
                        ) { ConfirmVerticalLabel(config, scheme) }
                        // Button needs a non-null onClick, so the nullable onCancel is wrapped in
                        // a lambda that does nothing when it is null. remember keeps the same
                        // lambda across recompositions until onCancel changes.
                        val onCancelDialog: () -> Unit = remember(onCancel) { { onCancel?.invoke() } }
                        Button(
                            onClick = onCancelDialog,
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp),
                            shape = LDRoundedParallelogramShape,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = scheme.cancelButtonColor,
                                contentColor = scheme.cancelButtonTextColor
                            ),
                            contentPadding = PaddingValues(horizontal = 12.dp)
                        ) { CancelVerticalLabel(config, scheme) }
                    }
                } else {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // Same wrapping as the vertical branch: a null onCancel gives a cancel
                        // button that does nothing.
                        val onCancelDialog: () -> Unit = remember(onCancel) { { onCancel?.invoke() } }
                        // Both buttons take weight 1f, so they split the row equally after the 5dp
                        // gap. On a 300dp row each button gets 147.5dp.
                        Button(
                            onClick = onCancelDialog,
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            shape = LDRoundedParallelogramShape,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = scheme.cancelButtonColor,
                                contentColor = scheme.cancelButtonTextColor
                            ),
                            contentPadding = PaddingValues(horizontal = 12.dp)
                        ) { CancelHorizontalLabel(config, scheme) }
                        Button(
                            onClick = onConfirm,
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            shape = LDRoundedParallelogramShape,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = scheme.confirmButtonColor,
                                contentColor = scheme.confirmButtonTextColor
                            ),
                            contentPadding = PaddingValues(horizontal = 12.dp)
                        ) { ConfirmHorizontalLabel(config, scheme) }
                    }
                }
            } else {
                // padding comes before height, so the 16dp gap sits above the button and the
                // button itself stays 48dp tall. This matches the top padding on the two-button
                // Row and Column.
                Button(
                    onClick = onConfirm,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .height(48.dp),
                    shape = LDRoundedParallelogramShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = scheme.confirmButtonColor,
                        contentColor = scheme.confirmButtonTextColor
                    ),
                    contentPadding = PaddingValues(horizontal = 12.dp)
                ) { ConfirmFullLabel(config, scheme) }
            }
        }
    }
}
