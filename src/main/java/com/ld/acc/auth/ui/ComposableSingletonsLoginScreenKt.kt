/*
 * Holds composable lambdas as properties of one object, so each is built once when the object
 * initializes and is then reused. Two lambdas supply the text for the agreement dialog's cancel
 * and confirm buttons, and one wraps CustomSkewText. The rest render fixed login states through
 * LoginContent and other login composables. Their callbacks are all empty, so nothing they render
 * changes state.
 */
package com.ld.acc.auth.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import com.ld.acc.base.domain.model.VerificationCodeState
import com.ld.acc.ui.R
import com.ld.acc.ui.component.CustomSkewText
import com.ld.acc.ui.theme.typographyExtend

// Shared composable lambdas used by the login screen.
object ComposableSingletonsLoginScreenKt {
    /**
     * The skew angle is fixed at 6f, so callers choose only the text and the style.
     */
    internal val skewText: @Composable (String, TextStyle) -> Unit =
        { text: String, style: TextStyle ->
            CustomSkewText(
                text = text,
                skewAngle = 6f,
                style = style,
            )
        }

    /**
     * The RowScope receiver means this can only be invoked from Row-scoped content. Its text stays
     * black whatever theme is active.
     */
    internal val agreementDialogCancelLabel: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.login_agreement_dialog_cancel),
                style = MaterialTheme.typographyExtend.titleMediumSmallBold,
                color = Color.Black,
            )
        }

    /**
     * Unlike the cancel label, this text takes its colour from the theme's onPrimary, so it
     * changes with the theme.
     */
    internal val agreementDialogConfirmLabel: @Composable RowScope.() -> Unit =
        {
            Text(
                text = stringResource(R.string.login_agreement_dialog_confirm),
                style = MaterialTheme.typographyExtend.titleMediumSmallBold,
                color = MaterialTheme.colorScheme.onPrimary,
            )
        }

    /**
     * Shows method selection with isLoading set to true. Every other LoginUiState field keeps its
     * default.
     */
    internal val loadingMethodSelectionSample: @Composable () -> Unit =
        {
            LoginContent(
                uiState =
                    LoginUiState(
                        loginMode = LoginMode.MethodSelection,
                        isLoading = true,
                    ),
                verificationCodeState = VerificationCodeState(),
                onPhoneNumberChange = { },
                onVerificationInputChange = { },
                onGetCodeClick = { },
                onLoginClick = { },
                onBackClick = { },
            )
        }

    /**
     * Only the mode is set, so phone input renders with the default UI state and a default
     * VerificationCodeState.
     */
    internal val phoneInputSample: @Composable () -> Unit =
        {
            LoginContent(
                uiState =
                    LoginUiState(
                        loginMode = LoginMode.PhoneInput,
                    ),
                verificationCodeState = VerificationCodeState(),
                onPhoneNumberChange = { },
                onVerificationInputChange = { },
                onGetCodeClick = { },
                onLoginClick = { },
                onBackClick = { },
            )
        }

    /**
     * Shows a resend still pending: the phone number is filled in, two code digits have been
     * typed, countDown is 52 and canSend is false.
     */
    internal val verificationCodeSample: @Composable () -> Unit =
        {
            LoginContent(
                uiState =
                    LoginUiState(
                        loginMode = LoginMode.VerificationCode,
                        phoneNumberTextFieldValue = TextFieldValue(text = "13800138000"),
                        verificationCode = "13",
                    ),
                verificationCodeState =
                    VerificationCodeState(
                        countDown = 52,
                        canSend = false,
                    ),
                onPhoneNumberChange = { },
                onVerificationInputChange = { },
                onGetCodeClick = { },
                onLoginClick = { },
                onBackClick = { },
            )
        }

    /**
     * Two stored numbers are enough to show more than one row. Selecting or deleting a row does
     * nothing here.
     */
    internal val phoneAccountHistorySample: @Composable () -> Unit =
        {
            PhoneAccountHistory(
                list = listOf("13333333333", "13333333334"),
                onSelect = { },
                onDelete = { },
            )
        }

    /**
     * The Box fills the width and adds 16dp of padding, which places the checkbox at the top start
     * with a margin around it.
     */
    internal val checkedAgreementBoxSample: @Composable () -> Unit =
        {
            Box(
                modifier =
                    Modifier.fillMaxWidth().padding(16.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                // checked is fixed at true and every click handler is empty, so tapping the
                // checkbox or either link never changes what is shown.
                AgreementCheckBox(
                    checked = true,
                    onUserAgreementClick = { },
                    onPrivacyPolicyClick = { },
                    onClick = { },
                )
            }
        }

    /**
     * The button renders with an empty click handler.
     */
    internal val phoneLoginTextButtonSample: @Composable () -> Unit =
        {
            PhoneLoginTextButton(
                onClick = { },
            )
        }
}
