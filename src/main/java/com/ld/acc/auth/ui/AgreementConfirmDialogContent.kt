/*
 * Lays out the body of the login agreement confirmation dialog as a padded column, with the
 * caller's annotated text on top and a fixed-height row of two equal-width buttons below. The
 * composable keeps no state and only passes cancel and confirm taps to the caller's lambdas.
 * Because it is declared on ColumnScope, it can only be called inside a Column. The text and both
 * buttons each carry a test tag and a content description, so UI tests and accessibility services
 * can find them.
 */
package com.ld.acc.auth.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape

/**
 * 登录页协议确认弹窗的内容区域：协议正文，以及“取消/同意”两个按钮。
 *
 * @param content 弹窗中要展示的正文。
 * @param onDismiss “取消”按钮回调。
 * @param onConfirm “同意”按钮回调。
 */
@Composable
internal fun ColumnScope.AgreementConfirmDialogContent(
    content: AnnotatedString,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // 协议弹窗正文，下方为等宽的取消与同意按钮行。
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 20.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The text fills the column width, so long agreement text wraps inside the 24dp side
        // padding; the bodyLarge style is copied with its colour and size replaced by onSurface
        // and 15sp.
        Text(
            text = content,
            modifier = Modifier
                .fillMaxWidth()
                .testTag("login_agreement_dialog_content")
                .semantics {
                    contentDescription = "协议确认弹窗内容"
                },
            style = MaterialTheme.typography.bodyLarge.copy(
                color = MaterialTheme.colorScheme.onSurface,
                fontSize = 15.sp,
            ),
        )
        // Puts a fixed 30dp gap between the agreement text and the button row.
        Spacer(modifier = Modifier.height(30.dp))
        // The row is fixed at 40dp high, and both buttons use fillMaxHeight, so they share that
        // height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(40.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            // Both buttons use weight(1f), so they split the width left after the 12dp gap
            // equally; for example, a 300dp row gives (300 - 12) / 2 = 144dp per button.
            NiaButton(
                onClick = onDismiss,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .testTag("login_agreement_dialog_cancel_button")
                    .semantics {
                        contentDescription = "取消按钮"
                    },
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFEAECF0)),
                shape = LDRoundedParallelogramShape,
            ) {
                // This explicit colour overrides the content colour that the button colours would
                // otherwise give the label.
                Text(
                    text = "取消",
                    color = Color(0xFF5A2B78),
                )
            }
            // The confirm container takes the theme's primary colour, while the cancel container
            // uses a fixed grey.
            NiaButton(
                onClick = onConfirm,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight()
                    .testTag("login_agreement_dialog_confirm_button")
                    .semantics {
                        contentDescription = "同意按钮"
                    },
                colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.primary),
                shape = LDRoundedParallelogramShape,
            ) {
                // With no colour set, this label uses the button's default content colour.
                Text("同意并继续")
            }
        }
    }
}
