/*
 * Builds the body of a dialog card in Compose from a dialog config and a DialogColorScheme, in two
 * variants: ErrorDialogCardContent for ErrorDialogConfig, called as an operator invoke on a
 * ColumnScope, and ErrorDialogHeader for AnnotatedErrorDialogConfig, called through its Content
 * extension. Both stack an optional header slot, title, subtitle and content text in a Column with
 * 8dp spacing, then pick a button block from the config. A non-null cancelText gives two buttons,
 * stacked or side by side according to verticalButtons; otherwise there is one full-width confirm
 * button. Confirm buttons call onConfirm directly, while cancel buttons call a remembered wrapper
 * that invokes onCancel only when it is non-null. Neither class keeps state of its own; every
 * value is read again from the constructor arguments on each composition.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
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
import androidx.compose.ui.unit.sp

import com.ld.acc.base.navigation.ErrorDialogConfig
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.base.navigation.AnnotatedErrorDialogConfig
import com.ld.acc.ui.theme.typographyExtend
import com.ld.acc.ui.component.AutoSizeText

// 错误弹窗卡片内的主体内容
internal class ErrorDialogCardContent(
    private val headerContent: (@Composable BoxScope.() -> Unit)?,
    private val config: ErrorDialogConfig,
    private val colors: DialogColorScheme,
    private val onConfirm: () -> Unit,
    private val onCancel: (() -> Unit)?
) {
    /**
     * Because this is an operator extension on ColumnScope, a caller needs both this instance and
     * a ColumnScope receiver in scope to call it. The align calls below resolve against the inner
     * Column created here.
     */
    @Composable
    operator fun ColumnScope.invoke() {
        // Horizontal insets are left to each child: 24dp for the texts, the button row and the
        // single button, and 16dp for the stacked button column. This lets the sections use
        // different side insets; only the 16dp top and bottom insets apply to the whole body.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The header slot is skipped entirely when headerContent is null. When it is present,
            // its 8dp bottom padding adds to the Column's 8dp spacing, giving 16dp before the next
            // item.
            headerContent?.let { loader ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp)
                        .padding(bottom = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // loader runs with the Box as its BoxScope receiver, so the header content is
                    // centred by contentAlignment and can use Box alignment modifiers.
                    loader()
                }
            }
            // The title is dropped when it is null, empty or whitespace only, so a title of "  "
            // renders nothing instead of an empty line that would still take its 8dp spacing.
            config.title.takeIf { !it.isNullOrBlank() }?.let { title ->
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    text = title,
                    style = MaterialTheme.typography.titleMedium,
                    color = colors.titleColor,
                    textAlign = TextAlign.Center
                )
            }
            // Unlike the title, the subtitle is checked only for null, so an empty string still
            // produces a Text and its share of the spacing.
            config.subtitle?.let { subtitle ->
                Text(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp),
                    text = subtitle,
                    style = MaterialTheme.typography.titleSmall,
                    color = colors.subtitleColor,
                    textAlign = TextAlign.Center
                )
            }
            // Empty content is skipped; any non-empty string, including whitespace alone, is
            // shown.
            if (config.content.isNotEmpty()) {
                // Both the modifier alignment and the text alignment come from contentGravity,
                // through resolveContentHorizontalAlignment and resolveContentTextAlign. The extra
                // 8dp top padding plus the 8dp spacing puts 16dp above the content.
                Text(
                    modifier = Modifier
                        .align(resolveContentHorizontalAlignment(config.contentGravity))
                        .fillMaxWidth()
                        .padding(top = 8.dp)
                        .padding(horizontal = 24.dp),
                    text = config.content,
                    style = MaterialTheme.typography.bodyMedium,
                    color = colors.contentColor,
                    textAlign = resolveContentTextAlign(config.contentGravity)
                )
            }
            // Only cancelText decides between one and two buttons. Each cancel button's onClick is
            // a lambda remembered per onCancel that calls onCancel only when it is non-null, so a
            // null onCancel leaves the cancel button visible but its click does nothing.
            if (config.cancelText != null) {
                // 当存在取消按钮时：
                // - verticalButtons 为 true：垂直排列（确认在上，取消在下）
                // - verticalButtons 为 false：水平排列（取消在左，确认在右）
                if (config.verticalButtons) {
                    // 垂直按钮布局
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp)
                            .padding(top = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(12.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // 确认按钮（上方）
                        Button(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp),
                            onClick = onConfirm,
                            shape = LDRoundedParallelogramShape,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colors.confirmButtonColor,
                                contentColor = colors.confirmButtonTextColor
                            ),
                            contentPadding = PaddingValues(horizontal = 12.dp)
                        ) {
                            // The label colour is given in the text style and also as the button's
                            // contentColor; both use confirmButtonTextColor.
                            val style = MaterialTheme.typography.labelLarge
                            // labelLarge's fontSize is passed as maxSize and 12.sp as
                            // minSize, with maxLines = 1. The same settings repeat for
                            // every button label below.
                            AutoSizeText(
                                text = config.confirmText,
                                maxSize = style.fontSize,
                                minSize = 12.sp,
                                style = style.copy(
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    color = colors.confirmButtonTextColor,
                                ),
                                align = TextAlign.Center,
                                maxLines = 1,
                            )
                        }
                    
                        // 取消按钮（下方）
                        Button(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(48.dp),
                            onClick = remember(onCancel) { { onCancel?.invoke() } },
                            shape = LDRoundedParallelogramShape,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colors.cancelButtonColor,
                                contentColor = colors.cancelButtonTextColor
                            ),
                            contentPadding = PaddingValues(horizontal = 12.dp)
                        ) {
                            // Same label settings as the confirm label above, but coloured with
                            // cancelButtonTextColor.
                            val style = MaterialTheme.typography.labelLarge
                            // The elvis fallback hands AutoSizeText a non-null String; this branch
                            // is only reached after cancelText tested non-null above.
                            AutoSizeText(
                                text = config.cancelText ?: "",
                                maxSize = style.fontSize,
                                minSize = 12.sp,
                                style = style.copy(
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    color = colors.cancelButtonTextColor,
                                ),
                                align = TextAlign.Center,
                                maxLines = 1,
                            )
                        }
                    }
                } else {
                    // 水平按钮布局
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(horizontal = 24.dp)
                            .padding(top = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // 左：取消
                        Button(
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            onClick = remember(onCancel) { { onCancel?.invoke() } },
                            shape = LDRoundedParallelogramShape,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colors.cancelButtonColor,
                                contentColor = colors.cancelButtonTextColor
                            ),
                            contentPadding = PaddingValues(horizontal = 12.dp)
                        ) {
                            // In the side-by-side row each button has weight 1f with 5dp between
                            // them. For example, a 360dp-wide body gives a 312dp row after the
                            // 24dp side insets, so each button is (312 - 5) / 2 = 153.5dp wide.
                            // AutoSizeText can then shrink a long label down to 12sp to fit on one
                            // line.
                            val style = MaterialTheme.typography.labelLarge
                            AutoSizeText(
                                text = config.cancelText ?: "",
                                maxSize = style.fontSize,
                                minSize = 12.sp,
                                style = style.copy(
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    color = colors.cancelButtonTextColor,
                                ),
                                align = TextAlign.Center,
                                maxLines = 1,
                            )
                        }
                    
                        // 右：确认
                        Button(
                            modifier = Modifier
                                .weight(1f)
                                .height(48.dp),
                            onClick = onConfirm,
                            shape = LDRoundedParallelogramShape,
                            colors = ButtonDefaults.buttonColors(
                                containerColor = colors.confirmButtonColor,
                                contentColor = colors.confirmButtonTextColor
                            ),
                            contentPadding = PaddingValues(horizontal = 12.dp)
                        ) {
                            val style = MaterialTheme.typography.labelLarge
                            // confirmText is used as it is; nothing in this class hides the
                            // confirm button, so it appears in all three layouts.
                            AutoSizeText(
                                text = config.confirmText,
                                maxSize = style.fontSize,
                                minSize = 12.sp,
                                style = style.copy(
                                    fontWeight = FontWeight.Bold,
                                    textAlign = TextAlign.Center,
                                    color = colors.confirmButtonTextColor,
                                ),
                                align = TextAlign.Center,
                                maxLines = 1,
                            )
                        }
                    }
                }
            } else {
                // In the single-button case, padding is applied before height, so the 16dp top and
                // 24dp side insets lie outside the 48dp button. The gap above it is 16dp of
                // padding plus the Column's 8dp spacing, 24dp in all.
                Button(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp)
                        .padding(horizontal = 24.dp)
                        .height(48.dp),
                    onClick = onConfirm,
                    shape = LDRoundedParallelogramShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colors.confirmButtonColor,
                        contentColor = colors.confirmButtonTextColor
                    ),
                    contentPadding = PaddingValues(horizontal = 12.dp)
                ) {
                    val style = MaterialTheme.typography.labelLarge
                    AutoSizeText(
                        text = config.confirmText,
                        maxSize = style.fontSize,
                        minSize = 12.sp,
                        style = style.copy(
                            fontWeight = FontWeight.Bold,
                            textAlign = TextAlign.Center,
                            color = colors.confirmButtonTextColor,
                        ),
                        align = TextAlign.Center,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * Renders the dialog card body: optional header, title, subtitle, content text, and either a vertical or
 * horizontal pair of buttons, or a single confirm button when there is no cancel text.
 * [DialogColorScheme] supplies the colors.
 */
internal class ErrorDialogHeader(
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
        // Here the 24dp side inset is applied once on the outer Column, so the children use
        // fillMaxWidth without horizontal padding of their own, unlike ErrorDialogCardContent.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 24.dp, vertical = 16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The header Box is emitted only for a non-null headerContent; its 8dp bottom padding
            // sits on top of the 8dp spacing.
            headerContent?.let { hc ->
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 8.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // hc runs with the Box as its BoxScope receiver and is centred by
                    // contentAlignment.
                    hc()
                }
            }
            // Only null hides the title here; an empty or blank title still renders a Text, in
            // contrast to the isNullOrBlank check in ErrorDialogCardContent.
            config.title?.let {
                // Title and subtitle are start-aligned here, while ErrorDialogCardContent centres
                // them. The title takes typographyExtend.titleMediumSmall with Medium weight set
                // on top of it.
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    color = scheme.titleColor,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typographyExtend.titleMediumSmall
                )
            }
            // The subtitle is shown for any non-null value, including an empty string.
            config.subtitle?.let {
                Text(
                    text = it,
                    modifier = Modifier.fillMaxWidth(),
                    color = scheme.subtitleColor,
                    textAlign = TextAlign.Start,
                    style = MaterialTheme.typography.titleSmall
                )
            }
            // The text alignment and the modifier alignment are both derived from the same
            // contentGravity value.
            val contentTa = resolveContentTextAlign(config.contentGravity)
            val contentAlign = resolveContentHorizontalAlignment(config.contentGravity)
            // The content Text is emitted unconditionally, so an empty content string still takes
            // a line of height and its 8dp spacing.
            Text(
                text = config.content,
                modifier = Modifier
                    .align(contentAlign)
                    .fillMaxWidth(),
                color = scheme.contentColor,
                textAlign = contentTa,
                style = MaterialTheme.typography.bodyMedium
            )
            // A non-null cancelText selects one of the two-button layouts; otherwise a single
            // confirm button follows.
            if (config.cancelText != null) {
                // With verticalButtons, confirm is stacked above cancel with 8dp between them,
                // against 12dp in ErrorDialogCardContent. Otherwise cancel goes on the left and
                // confirm on the right.
                if (config.verticalButtons) {
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.Start
                    ) {
                        // The label is obtained from ConfirmButtonLabel(config, scheme) and
                        // invoked with the Button's RowScope. The row and single-button layouts
                        // call the Alt and Plain variants instead.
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
                        ) { ConfirmButtonLabel(config, scheme)(this) }
                        // remember keyed on onCancel keeps the same wrapper lambda across
                        // recompositions until a different onCancel is passed. The wrapper calls
                        // onCancel only when it is non-null.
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
                        ) { CancelButtonLabel(config, scheme)(this) }
                    }
                } else {
                    // Each button takes weight 1f with 5dp between them. For example, a 312dp
                    // content width gives two buttons of 153.5dp each.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 16.dp),
                        horizontalArrangement = Arrangement.spacedBy(5.dp),
                        verticalAlignment = Alignment.Top
                    ) {
                        // The row branch remembers its own wrapper; only one of the two branches
                        // is composed at a time, so just one wrapper is in use at once.
                        val onCancelDialog: () -> Unit = remember(onCancel) { { onCancel?.invoke() } }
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
                        ) { CancelButtonLabelAlt(config, scheme)(this) }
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
                        ) { ConfirmButtonLabelAlt(config, scheme)(this) }
                    }
                }
            } else {
                // With no cancelText only the confirm button is drawn. Its 16dp top padding plus
                // the 8dp spacing leaves 24dp above it, and its padding comes before height, so
                // the button itself stays 48dp tall.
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
                ) { ConfirmButtonLabelPlain(config, scheme)(this) }
            }
        }
    }
}
