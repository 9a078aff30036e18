/*
 * Renders a full-width, 48dp-tall authentication button with the shared parallelogram shape, where
 * the button type picks the color set. While loading, it shows a small spinner instead of its
 * label and ignores clicks. An optional test tag and content description are added to the modifier
 * chain only when they are given. Callers can supply their own content, which receives the label
 * text and style; otherwise the text is drawn as plain Text.
 */
package com.ld.acc.base.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.getColorSchemeExtend

@Composable
fun AuthButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    type: AuthButtonType = AuthButtonType.PRIMARY,
    style: TextStyle = MaterialTheme.typography.titleMedium,
    testTag: String? = null,
    contentDescription: String? = null,
    content: (@Composable (text: String, style: TextStyle) -> Unit)? = null
) {
    // PRIMARY takes its enabled and disabled container colors from the extended theme with white
    // content. SECONDARY uses surface and onSurface, turning gray with white content when
    // disabled.
    val colors = when (type) {
        AuthButtonType.PRIMARY -> ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.getColorSchemeExtend().buttonEnable,
            contentColor = Color.White,
            disabledContainerColor = MaterialTheme.getColorSchemeExtend().buttonDisable,
            disabledContentColor = Color.White
        )

        AuthButtonType.SECONDARY -> ButtonDefaults.buttonColors(
            containerColor = MaterialTheme.colorScheme.surface,
            contentColor = MaterialTheme.colorScheme.onSurface,
            disabledContainerColor = Color.Gray,
            disabledContentColor = Color.White
        )
    }
    // Semantics are attached only for a non-null description, so a null leaves the button's
    // default semantics as they are.
    val descriptionModifier = if (contentDescription != null) {
        Modifier.semantics {
            this.contentDescription = contentDescription
        }
    } else {
        Modifier
    }
    // Width and height are appended after the caller's modifier. A null testTag becomes the empty
    // Modifier, so the chain is unchanged.
    val finalModifier = modifier
        .fillMaxWidth()
        .height(48.dp)
        .then(testTag?.let { Modifier.testTag(it) } ?: Modifier)
        .then(descriptionModifier)
    // Loading forces the disabled state so onClick cannot fire again. For example, enabled=true
    // with isLoading=true gives a disabled button that uses the disabled colors.
    Button(
        onClick = onClick,
        modifier = finalModifier,
        enabled = enabled && !isLoading,
        shape = LDRoundedParallelogramShape,
        colors = colors
    ) {
        Box(contentAlignment = Alignment.Center) {
            if (isLoading) {
                // The 20dp spinner sits centered in the 48dp button and is tinted with the type's
                // enabled content color.
                CircularProgressIndicator(
                    modifier = Modifier.size(size = 20.dp),
                    color = colors.contentColor,
                    strokeWidth = 2.dp
                )
            } else {
                // Custom content gets the same text and style so it can render them itself.
                if (content != null) {
                    content(text, style)
                } else {
                    Text(text = text, style = style)
                }
            }
        }
    }
}

/**
 * 预览函数
 */
@Preview(showBackground = true)
@Composable
fun AuthButtonPreview() {
    // All other parameters keep their defaults: PRIMARY, enabled and not loading.
    AuthButton(
        text = "登录",
        onClick = {}
    )
}
