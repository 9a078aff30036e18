/*
 * Draws the login screen body and switches its layout on uiState.loginMode: a landing view with a
 * header and login options, or the phone number and verification code form. State flows in through
 * uiState and verificationCodeState, and every user action flows out through the callback
 * properties, so this class keeps no state of its own. Layers are stacked in one Box in draw
 * order: background image, main column, title bar and close button. A tap on the background clears
 * focus whenever the form is shown.
 */
package com.ld.acc.auth.ui

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.union
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.base.domain.model.VerificationCodeState
import com.ld.acc.base.domain.usecase.LoginType
import com.ld.acc.core.R
import com.ld.acc.ui.theme.colorSchemeExtend

/**
 * Implements a composable function of PaddingValues, so an instance can be passed wherever such a
 * content lambda is expected; all inputs are fixed at construction, and a new instance is needed
 * for new state.
 */
internal class LoginContentBody(
    private val modifier: Modifier,
    private val uiState: LoginUiState,
    private val onPhoneFocusChanged: (Boolean) -> Unit,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val onNavigateBack: () -> Unit,
    private val context: Context,
    private val thirdPartyLogin: (LoginType, Activity) -> Unit,
    private val onAgreementToggle: () -> Unit,
    private val onUserAgreementClick: () -> Unit,
    private val onPrivacyPolicyClick: () -> Unit,
    private val onPhoneLoginClick: () -> Unit,
    private val verificationCodeState: VerificationCodeState,
    private val updatePhoneNumber: (TextFieldValue) -> Unit,
    private val updateVerificationCode: (String) -> Unit,
    private val getVerificationCode: () -> Unit,
    private val onLogin: () -> Unit,
    private val onCachedPhoneSelected: (String) -> Unit,
    private val onCachedPhoneDeleted: (String) -> Unit,
) : @Composable (PaddingValues) -> Unit {
    @Composable
    override fun invoke(paddingValues: PaddingValues) {
        // Tapping outside the inputs clears focus and hides the keyboard.
        val pointerHandler = remember(
            uiState,
            focusManager,
            keyboardController,
            onPhoneFocusChanged,
        ) {
            PointerInputEventHandler {
                detectTapGestures(onTap = {
                    if (uiState.loginMode != LoginMode.MethodSelection) {
                        focusManager.clearFocus()
                        keyboardController?.hide()
                        // Passing false goes to the same callback PhoneLogin gets as
                        // onPhoneHistoryChecked, so a background tap reports the history as closed
                        // along with dropping focus.
                        onPhoneFocusChanged(false)
                    }
                })
            }
        }
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(Color.White)
                .pointerInput(uiState.loginMode, onPhoneFocusChanged, pointerHandler),
        ) {
            // Only the landing view has the top image; its height is width divided by the ratio,
            // e.g. 360dp wide gives about 328dp tall, and the Column below is drawn over it.
            if (uiState.loginMode == LoginMode.MethodSelection) {
                Image(
                    painter = painterResource(R.drawable.top_bg),
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1.0964912f),
                )
            }
            Column(
                modifier = Modifier.fillMaxSize(),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top,
            ) {
                when (uiState.loginMode) {
                    LoginMode.MethodSelection -> {
                        LoginLandingHeader(
                            modifier = Modifier.padding(top = 148.dp),
                        )
                        // The weighted spacer takes all free height, pushing the button, agreement
                        // and phone link to the bottom while the header stays 148dp from the top.
                        Spacer(modifier = Modifier.weight(1f))
                        // isLoading follows uiState.isLogging, so the button shows progress while
                        // a login is running.
                        WechatPrimaryLoginButton(
                            onClick = WechatLoginClick(context, thirdPartyLogin),
                            isLoading = uiState.isLogging,
                            modifier = Modifier
                                .padding(horizontal = 20.dp)
                                .fillMaxWidth(),
                        )
                        AgreementCheckBox(
                            checked = uiState.isAgreementChecked,
                            onClick = onAgreementToggle,
                            onUserAgreementClick = onUserAgreementClick,
                            onPrivacyPolicyClick = onPrivacyPolicyClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp)
                                .padding(horizontal = 32.dp),
                        )
                        // The 54dp bottom padding keeps the phone login link clear of the screen's
                        // bottom edge.
                        PhoneLoginTextButton(
                            onClick = onPhoneLoginClick,
                            modifier = Modifier
                                .padding(top = 24.dp, bottom = 54.dp),
                        )
                    }
                    // Both phone modes share one PhoneLogin call, which receives the whole
                    // uiState, including loginMode.
                    LoginMode.PhoneInput, LoginMode.VerificationCode -> {
                        PhoneLogin(
                            modifier = Modifier
                                .fillMaxWidth()
                                .windowInsetsPadding(WindowInsets.statusBars.union(WindowInsets.displayCutout))
                                .padding(top = 64.dp),
                            uiState = uiState,
                            verificationCodeState = verificationCodeState,
                            onPhoneNumberChange = updatePhoneNumber,
                            onVerificationInputChange = updateVerificationCode,
                            onGetCodeClick = getVerificationCode,
                            onLoginClick = onLogin,
                            onPhoneHistoryChecked = onPhoneFocusChanged,
                            onPhoneHistorySelect = onCachedPhoneSelected,
                            onPhoneHistoryDelete = onCachedPhoneDeleted,
                        )
                    }
                }
            }
            // The title bar exists only in the phone modes and is declared after the Column, so it
            // draws on top of the form.
            if (uiState.loginMode != LoginMode.MethodSelection) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .windowInsetsPadding(WindowInsets.statusBars.union(WindowInsets.displayCutout))
                        .height(44.dp)
                        .align(Alignment.TopCenter),
                    contentAlignment = Alignment.Center,
                ) {
                    // Title text is 18sp medium weight, centred in the 44dp bar.
                    Text(
                        text = stringResource(com.ld.acc.ui.R.string.phone_login_title),
                        color = MaterialTheme.colorScheme.onSurface,
                        style = MaterialTheme.typography.titleLarge.copy(
                            color = MaterialTheme.colorSchemeExtend.title,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.Medium,
                        ),
                    )
                }
            }
            // The close button shows in every mode and is declared last, so it sits above all
            // other layers; 9dp above and below plus its 26dp size add up to 44dp, the height of
            // the title bar.
            Box(
                modifier = Modifier
                    .windowInsetsPadding(WindowInsets.statusBars.union(WindowInsets.displayCutout))
                    .padding(top = 9.dp, end = 16.dp, bottom = 9.dp)
                    .align(Alignment.TopEnd)
                    .size(26.dp)
                    .clickable { onNavigateBack() },
            ) {
                // The icon matches its 26dp clickable box, so the whole tap target is the visible
                // icon.
                Image(
                    painter = painterResource(com.ld.acc.ui.R.drawable.ic_auth_close),
                    contentDescription = stringResource(com.ld.acc.ui.R.string.close_login_content_description),
                    modifier = Modifier.size(26.dp),
                )
            }
        }
    }
}
