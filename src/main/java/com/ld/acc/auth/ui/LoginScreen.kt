/*
 * Builds the login screen in Jetpack Compose. LoginScreen collects the ViewModel's UI and
 * verification-code state flows, shows errors and success messages as toasts, and passes rendering
 * to LoginScreenBody, while LoginContent renders the same content from plain state and callbacks,
 * which the previews use. The landing path (LoginTypeChoose) shows a logo header, a WeChat button,
 * the agreement checkbox and a phone-login link, and PhoneLogin shows the phone field, a code
 * field with a send/countdown action and a submit button gated by canSubmitPhoneLogin. Data flows
 * one way: composables only read LoginUiState and report user actions through lambdas, so every
 * visible change waits on the ViewModel updating state.
 */
package com.ld.acc.auth.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.zIndex
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.base.domain.model.VerificationCodeState
import com.ld.acc.base.domain.usecase.LoginType
import com.ld.acc.base.ui.components.AuthButton
import com.ld.acc.base.ui.components.AuthInputField
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.const_.AppConstance
import com.ld.acc.core.sdk.AuthWebVeiwActivity
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.CustomSkewText
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.pressAlphaEffect
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.getColorSchemeExtend
import com.ld.monitor.MonitorTraced

/**
 * Renders the checkbox unchecked with no-op callbacks, so the unselected icon and the link text
 * layout can be inspected in the IDE preview.
 */
@Preview(showBackground = true)
@Composable
fun AgreementCheckBoxPreview() {
    NiaTheme {
        AgreementCheckBox(
            checked = false,
            onClick = { },
            onUserAgreementClick = { },
            onPrivacyPolicyClick = { }
        )
    }
}

/**
 * Stateless checkbox row: `checked` only picks the icon, and the row's click just calls onClick,
 * so the box appears toggled only after the caller flips the state it passes back in. The two link
 * callbacks are resolved from the tap's character offset against string annotations.
 */
@Composable
internal fun AgreementCheckBox(
    checked: Boolean,
    onClick: () -> Unit,
    onUserAgreementClick: () -> Unit = {},
    onPrivacyPolicyClick: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Text is laid out as prefix, user-agreement span, privacy span, suffix. Only the two middle
    // spans carry annotations, and their tags must match the strings looked up in onClick below.
    val annotatedString =
        buildAnnotatedString {
            append(stringResource(R.string.agreement_prefix))
            // pushStringAnnotation opens a range that covers everything appended until the
            // matching pop(). The pop after the styled text closes it, so the privacy text does
            // not also carry the USER_AGREEMENT tag.
            pushStringAnnotation(
                tag = "USER_AGREEMENT",
                annotation = "user_agreement",
            )
            withStyle(
                style =
                    SpanStyle(
                        color = Color(0xFF4D4D4D),
                    ),
            ) {
                append(stringResource(R.string.user_agreement))
            }
            pop()
            // Opened only after the first range is popped, so the two tagged ranges never overlap
            // and any tap offset lies in at most one of them.
            pushStringAnnotation(
                tag = "PRIVACY_POLICY",
                annotation = "privacy_policy",
            )
            withStyle(
                style =
                    SpanStyle(
                        color = Color(0xFF4D4D4D),
                    ),
            ) {
                append(stringResource(R.string.privacy_policy))
            }
            pop()
            // Appended after the last pop(), so the suffix carries no annotation and tapping it
            // triggers neither link callback.
            append(stringResource(R.string.agreement_suffix))
        }
    // A remembered interaction source with `indication = null` makes the row clickable without any
    // ripple or press highlight.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier =
            modifier
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick() },
                )
                .testTag("login_agreement_checkbox"),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // The contentDescription switches with `checked`, so accessibility services announce the
        // agreed or not-agreed state together with the icon swap.
        Image(
            painter =
                painterResource(
                    id =
                        if (checked) {
                            R.drawable.ic_cb_login_selected
                        } else {
                            R.drawable.ic_cb_login
                        },
                ),
            contentDescription = if (checked) "已同意用户协议和隐私政策" else "未同意用户协议和隐私政策",
            modifier =
                Modifier
                    .size(24.dp)
                    .padding(4.dp)
                    .clip(CircleShape)
                    .testTag("login_agreement_checkbox_icon"),
        )
        val textStyle =
            TextStyle(
                color = MaterialTheme.getColorSchemeExtend().onSurfaceVariant2,
                fontSize = MaterialTheme.typography.bodySmall.fontSize,
            )
        // onClick receives the tapped character offset, and getStringAnnotations(start = it, end =
        // it) returns annotations whose range contains it. Example: if the prefix is 6 chars and
        // the user-agreement text is 4, offset 7 falls in [6,10) and only onUserAgreementClick
        // runs. Both lookups run on every tap, but because the ranges are disjoint at most one
        // callback fires.
        ClickableText(
            text = annotatedString,
            modifier =
                Modifier
                    .weight(1f)
                    .padding(4.dp)
                    .testTag("login_agreement_text")
                    .semantics {
                        contentDescription = "用户协议和隐私政策文本"
                    },
            style = textStyle,
            onClick = {
                val userAgreementAnnotations =
                    annotatedString.getStringAnnotations(
                        tag = "USER_AGREEMENT",
                        start = it,
                        end = it,
                    )
                if (userAgreementAnnotations.firstOrNull() != null) {
                    onUserAgreementClick()
                }
                val privacyPolicyAnnotations =
                    annotatedString.getStringAnnotations(
                        tag = "PRIVACY_POLICY",
                        start = it,
                        end = it,
                    )
                if (privacyPolicyAnnotations.firstOrNull() != null) {
                    onPrivacyPolicyClick()
                }
            },
        )
    }
}

/**
 * Reads context, focus manager and keyboard controller from composition locals and passes them,
 * the state and every callback to LoginContentBody. The result is then invoked with the scaffold's
 * paddingValues. All callbacks default to no-ops, so previews can call it with state alone.
 */
@Composable
fun LoginContent(
    uiState: LoginUiState,
    verificationCodeState: VerificationCodeState,
    modifier: Modifier = Modifier,
    onPhoneNumberChange: (TextFieldValue) -> Unit = { },
    onVerificationInputChange: (String) -> Unit = { },
    onGetCodeClick: () -> Unit = {},
    onLoginClick: () -> Unit = {},
    onCheckClick: () -> Unit = {},
    onUserAgreementClick: () -> Unit = {},
    onPrivacyPolicyClick: () -> Unit = {},
    onLoginTypeChoice: (LoginType, Activity) -> Unit = { _, _ -> },
    onPhoneLoginClick: () -> Unit = {},
    onBackClick: () -> Unit = {},
    onPhoneHistoryChecked: (Boolean) -> Unit = { },
    onPhoneHistorySelect: (String) -> Unit = {},
    onPhoneHistoryDelete: (String) -> Unit = {},
) {
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    PageScaffold(statusBarDarkIcons = true) { paddingValues ->
        LoginContentBody(
            modifier, uiState, onPhoneHistoryChecked, focusManager, keyboardController, onBackClick, context,
            onLoginTypeChoice, onCheckClick, onUserAgreementClick, onPrivacyPolicyClick, onPhoneLoginClick,
            verificationCodeState, onPhoneNumberChange, onVerificationInputChange, onGetCodeClick, onLoginClick,
            onPhoneHistorySelect, onPhoneHistoryDelete,
        )(paddingValues)
    }
}

/**
 * A ColumnScope extension so its children can use `weight`. The weighted Spacer takes all leftover
 * height, keeping the header at the top and pushing the WeChat button, agreement row and phone
 * link to the bottom.
 */
@Composable
internal fun ColumnScope.LoginTypeChoose(
    context: Context,
    onLoginTypeChoice: (LoginType, Activity) -> Unit,
    state: LoginUiState,
    onCheckClick: () -> Unit,
    onUserAgreementClick: () -> Unit,
    onPrivacyPolicyClick: () -> Unit,
    onPhoneLoginClick: () -> Unit,
) {
    LoginLandingHeader(
        Modifier.padding(top = 148.dp),
    )
    Spacer(modifier = Modifier.weight(1f))
    // Precondition: LocalContext must be an Activity, because the cast throws ClassCastException
    // when the button is tapped otherwise. isLoading follows state.isLogging, so the button is
    // disabled and shows a spinner while a login runs.
    WechatPrimaryLoginButton(
        onClick = { onLoginTypeChoice(LoginType.WECHAT, context as Activity) },
        isLoading = state.isLogging,
        modifier =
            Modifier
                .padding(horizontal = 20.dp)
                .fillMaxWidth(),
    )
    // The checkbox holds no state of its own. It reflects isAgreementChecked, and a tap only
    // reaches the ViewModel through onCheckClick.
    val agreementChecked = state.isAgreementChecked
    AgreementCheckBox(
        checked = agreementChecked,
        onClick = onCheckClick,
        onUserAgreementClick = onUserAgreementClick,
        onPrivacyPolicyClick = onPrivacyPolicyClick,
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .padding(horizontal = 32.dp),
    )
    PhoneLoginTextButton(
        onClick = onPhoneLoginClick,
        modifier =
            Modifier
                .padding(top = 24.dp, bottom = 54.dp),
    )
}

/**
 * Null content renders nothing at all. Otherwise a Dialog whose back press or outside tap calls
 * onDismiss wraps a white rounded card.
 */
@Composable
fun AgreementConfirmDialog(
    content: AnnotatedString?,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit
) {
    if (content == null) return
    Dialog(onDismissRequest = onDismiss) {
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .testTag("login_agreement_dialog"),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors().copy(containerColor = Color.White),
        ) {
            // Arguments are positional in the order content, onDismiss, onConfirm. Swapping the
            // last two would swap the dialog's confirm and cancel actions.
            AgreementConfirmDialogContent(content, onDismiss, onConfirm)
        }
    }
}

/**
 * Shows the landing layout. countDown = 54 is set, but MethodSelection does not show the code
 * action.
 */
@Preview(
    name = "无移动网络分流",
    showBackground = true,
)
@Composable
fun LoginMethodSelectionPreview() {
    NiaTheme {
        LoginContent(
            uiState = LoginUiState(loginMode = LoginMode.MethodSelection),
            verificationCodeState = VerificationCodeState(countDown = 54),
        )
    }
}

/**
 * TextRange(0) puts the cursor at the start of the prefilled 11-digit number, which is enough for
 * the get-code action's length check.
 */
@Preview(name = "手机号输入", showBackground = true)
@Composable
fun LoginPhoneInputPreview() {
    NiaTheme {
        LoginContent(
            uiState =
                LoginUiState(
                    loginMode = LoginMode.PhoneInput,
                    phoneNumberTextFieldValue =
                        TextFieldValue(
                            text = "13800000000",
                            selection = TextRange(0),
                        ),
                ),
            verificationCodeState = VerificationCodeState(countDown = 54, canSend = true),
        )
    }
}

/**
 * The code "5447" has 4 digits and the phone has 11, so both satisfy canSubmitPhoneLogin's length
 * checks in this preview.
 */
@Preview(name = "验证码输入", showBackground = true)
@Composable
fun LoginVerificationCodePreview() {
    NiaTheme {
        LoginContent(
            uiState =
                LoginUiState(
                    loginMode = LoginMode.VerificationCode,
                    verificationCode = "5447",
                    phoneNumberTextFieldValue =
                        TextFieldValue(
                            text = "13800000000",
                            selection = TextRange(0),
                        ),
                ),
            verificationCodeState = VerificationCodeState(countDown = 54, canSend = true),
        )
    }
}

/**
 * Stacks two logo images centered with a 12dp gap. Both have a null contentDescription, so screen
 * readers skip them as decorative.
 */
@Composable
internal fun LoginLandingHeader(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Image(
            painter = painterResource(com.ld.acc.core.R.drawable.ic_logo_log),
            contentDescription = null,
            modifier = Modifier.size(200.dp, 166.dp),
        )
        Spacer(modifier = Modifier.height(12.dp))
        Image(
            painter = painterResource(com.ld.acc.core.R.drawable.logo_welc),
            contentDescription = null,
            modifier = Modifier.size(164.dp, 54.dp),
        )
    }
}

/**
 * Entry point wired to the Hilt ViewModel. It collects state, runs side effects for back,
 * keyboard, toasts and the `checked` flag, delegates the layout to LoginScreenBody, and shows the
 * agreement dialog when the state asks for it.
 */
@Composable
internal fun LoginScreen(
    checked: Boolean,
    modifier: Modifier = Modifier,
    model: LoginViewModel = hiltViewModel(),
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED and
    // resumes with the latest value.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    val verificationCodeState by model.verificationCodeState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Keyed on `checked`, so the flag is forwarded to the ViewModel again when the caller passes a
    // different value.
    RememberedEffect(checked) {
        model.setIsFromOneKeyLoginSwitch(checked)
    }
    // While this screen is composed, system back is consumed here. It hides the keyboard and calls
    // cancelLogin instead of the default back navigation.
    BackHandler {
        keyboardController?.hide()
        model.cancelLogin()
    }
    // Hides the keyboard once a logged-in user appears. A null user does nothing.
    RememberedEffect(uiState.loggedInUser) {
        if (uiState.loggedInUser != null) {
            keyboardController?.hide()
        }
    }
    // Shows the error once and then clears it. Because the key goes back to null, the same message
    // text arriving later changes the key again and is shown again.
    RememberedEffect(uiState.error) {
        uiState.error?.let {
            ToastUtils.showShortToast(it)
            model.clearError()
        }
    }
    // Same show-then-clear pattern as errors, so one success message produces a single toast.
    RememberedEffect(uiState.successMessage) {
        uiState.successMessage?.let {
            ToastUtils.showShortToast(it)
            model.clearSuccessMessage()
        }
    }
    // rememberUpdatedState gives LoginScreenBody State holders that always carry the latest
    // collected values. Lambdas created inside it therefore read current state instead of the
    // value captured when they were made.
    MonitorTraced("Login") {
        // LoginScreenBody binds every ViewModel event to LoginContent.
        LoginScreenBody(
            viewModel = model,
            modifier = modifier,
            context = context,
            keyboardController = keyboardController,
            uiState = rememberUpdatedState(uiState),
            verificationCodeState = rememberUpdatedState(verificationCodeState),
        )(this)
    }
    // The dialog text is rebuilt on each recomposition while showAgreementDialog is true. Unlike
    // AgreementCheckBox, it uses LinkAnnotation so the text handles link taps itself.
    if (uiState.showAgreementDialog) {
        val content =
            buildAnnotatedString {
                withStyle(
                    style =
                        SpanStyle(
                            color = Color(0xFF969998),
                        ),
                ) {
                    append(stringResource(R.string.agreement_prefix_second))
                }
                // The link range is taken from the builder length before and after appending.
                // Example: a 10-char prefix and 4-char title give a link over [10,14), covering
                // exactly the title.
                val startIndex = length
                append(stringResource(R.string.user_agreement))
                val endIndex = length
                // Tapping the styled range starts AuthWebVeiwActivity with "url" and "name"
                // extras. Starting it from the composition context means the activity runs on top
                // of the current task.
                addLink(
                    LinkAnnotation.Clickable(
                        tag = "USER_AGREEMENT",
                        styles =
                            TextLinkStyles(
                                style =
                                    SpanStyle(
                                        color = Color(0xFF4D4D4D),
                                    ),
                            ),
                        linkInteractionListener = { _ ->
                            context.startActivity(
                                Intent(context, AuthWebVeiwActivity::class.java).apply {
                                    putExtra("url", AppConstance.urlAppProtocol)
                                    putExtra("name", "用户协议")
                                },
                            )
                        },
                    ),
                    startIndex,
                    endIndex,
                )
                withStyle(
                    style =
                        SpanStyle(
                            color = Color(0xFF969998),
                        ),
                ) {
                    // Plain connector between the two links, styled like the surrounding text and
                    // carrying no link.
                    append("和")
                }
                // Same start/end capture as above, so the privacy link covers only the
                // privacy-policy title.
                val privacyStartIndex = length
                append(stringResource(R.string.privacy_policy))
                val privacyEndIndex = length
                // Mirrors the user-agreement link but passes the privacy URL and title in the same
                // extras.
                addLink(
                    LinkAnnotation.Clickable(
                        tag = "PRIVACY_POLICY",
                        styles =
                            TextLinkStyles(
                                style =
                                    SpanStyle(
                                        color = Color(0xFF4D4D4D),
                                    ),
                            ),
                        linkInteractionListener = { _ ->
                            context.startActivity(
                                Intent(context, AuthWebVeiwActivity::class.java).apply {
                                    putExtra("url", AppConstance.urlAppPrivacy)
                                    putExtra("name", "隐私政策")
                                },
                            )
                        },
                    ),
                    privacyStartIndex,
                    privacyEndIndex,
                )
                withStyle(
                    style =
                        SpanStyle(
                            color = Color(0xFF969998),
                        ),
                ) {
                    append(stringResource(R.string.agreement_suffix))
                }
            }
        // Confirming calls agreeAndLogin, and dismissing calls hideAgreementDialog. Both are bound
        // as method references, so the dialog itself holds no state.
        AgreementConfirmDialog(
            content = content,
            onConfirm = model::agreeAndLogin,
            onDismiss = model::hideAgreementDialog,
        )
    }
}

/**
 * Three sample numbers exercise the list card layout.
 */
@Preview(showBackground = true)
@Composable
fun PhoneAccountHistoryPreview() {
    NiaTheme {
        PhoneAccountHistory(
            list = listOf("13800000001", "13800000000", "13800000002"),
            onSelect = { },
            onDelete = {},
        )
    }
}

/**
 * Card listing cached numbers in the given order. Tapping a row passes that exact string to
 * onSelect, and an empty list renders an empty card.
 */
@Composable
internal fun PhoneAccountHistory(
    list: List<String>,
    onSelect: (String) -> Unit,
    onDelete: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = MaterialTheme.getColorSchemeExtend().loginInputBackground),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        border = BorderStroke(0.5.dp, MaterialTheme.getColorSchemeExtend().loginInputBorder),
    ) {
        Column {
            list.forEach { item ->
                Text(text = item, modifier = Modifier.clickable {
                    onSelect(item)
                })
            }
        }
    }
}

/**
 * Phone login form. It moves focus between the two fields according to loginMode and draws the
 * number-history list as an overlay on top of the form.
 */
@Composable
internal fun PhoneLogin(
    modifier: Modifier = Modifier,
    uiState: LoginUiState,
    verificationCodeState: VerificationCodeState,
    onPhoneNumberChange: (TextFieldValue) -> Unit,
    onVerificationInputChange: (String) -> Unit,
    onGetCodeClick: () -> Unit,
    onLoginClick: () -> Unit,
    onPhoneHistoryChecked: (Boolean) -> Unit,
    onPhoneHistorySelect: (String) -> Unit,
    onPhoneHistoryDelete: (String) -> Unit,
) {
    // Remembered so the same requester stays attached to its field across recompositions.
    // requestFocus needs the focusRequester modifier to be applied first.
    val phoneFocusRequester = remember { FocusRequester() }
    val codeFocusRequester = remember { FocusRequester() }
    val keyboardController = LocalSoftwareKeyboardController.current
    val loginMode = uiState.loginMode
    val isPhoneHistoryLoaded = uiState.isPhoneHistoryLoaded

    // Restarts whenever loginMode or isPhoneHistoryLoaded changes. In PhoneInput, the phone field
    // is focused only after history has loaded and the number is still empty, so a number filled
    // from history does not pull focus back. VerificationCode always focuses the code field, and
    // MethodSelection does nothing.
    LaunchedEffect(loginMode, isPhoneHistoryLoaded) {
        when (uiState.loginMode) {
            LoginMode.PhoneInput -> {
                if (uiState.isPhoneHistoryLoaded && uiState.phoneNumber.isEmpty()) {
                    phoneFocusRequester.requestFocus()
                }
            }
            LoginMode.VerificationCode -> {
                codeFocusRequester.requestFocus()
            }
            LoginMode.MethodSelection -> Unit
        }
    }
    // Fixed 252dp height holds the column, and the history card is a later child drawn over it.
    Box(
        modifier = modifier.height(252.dp),
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp),
            horizontalAlignment = Alignment.Start,
        ) {
// ========== 手机号输入框（带历史下拉浮层） ==========
            val inputTextStyle = MaterialTheme.typography.bodyMedium.copy(
                color = MaterialTheme.getColorSchemeExtend().title,
                fontSize = 18.sp,
            )
            // Next on the keyboard moves focus to the code field. Focus changes are reported
            // through onPhoneHistoryChecked, which the caller can use to show or hide the history
            // list.
            AuthInputField(
                value = uiState.phoneNumberTextFieldValue,
                onValueChange = onPhoneNumberChange,
                placeholder = stringResource(R.string.phone_input_hint),
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(phoneFocusRequester),
                textStyle = inputTextStyle,
                alignment = Alignment.CenterStart,
                backgroundColor = MaterialTheme.getColorSchemeExtend().loginInputBackground,
                borderStroke = BorderStroke(0.5.dp, MaterialTheme.getColorSchemeExtend().loginInputBorder),
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next,
                onAction = { codeFocusRequester.requestFocus() },
                testTag = "login_phone_input",
                description = stringResource(R.string.phone_input_content_description),
                onFocusChanged = onPhoneHistoryChecked,
            )

            Spacer(modifier = Modifier.height(16.dp))
// ========== 验证码输入框 ==========
            val verificationInputValue = uiState.verificationCode
            // updateVerificationCode keeps at most 4 digits, the length required by
            // canSubmitPhoneLogin. A shorter code keeps submit disabled.
            AuthInputField(
                value = verificationInputValue,
                onValueChange = onVerificationInputChange,
                placeholder = stringResource(R.string.phone_verify_code_input_hint),
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(codeFocusRequester),
                textStyle = inputTextStyle,
                alignment = Alignment.CenterStart,
                maxLines = 1,
                backgroundColor = MaterialTheme.getColorSchemeExtend().loginInputBackground,
                borderStroke = BorderStroke(0.5.dp, MaterialTheme.getColorSchemeExtend().loginInputBorder),
                keyboardType = KeyboardType.NumberPassword,
                trailingIcon = {
                    VerificationCodeAction(
                        phoneNumber = uiState.phoneNumber,
                        isGettingCode = uiState.isGettingCode,
                        state = verificationCodeState,
                        onClick = onGetCodeClick,
                    )
                },
                imeAction = ImeAction.Done,
                onAction = {
                    if (uiState.canSubmitPhoneLogin) {
                        // The Done key submits only when canSubmitPhoneLogin holds, and the
                        // keyboard is hidden first. Otherwise the key does nothing.
                        keyboardController?.hide()
                        onLoginClick()
                    }
                },
                testTag = "login_verification_code_input",
                description = stringResource(R.string.verification_code_input_content_description),
            )
            Spacer(modifier = Modifier.height(32.dp))
// ========== 登录按钮 ==========
            AuthButton(
                text = stringResource(R.string.phone_login_submit),
                onClick = {
                    keyboardController?.hide()
                    onLoginClick()
                },
                enabled = uiState.canSubmitPhoneLogin,
                isLoading = uiState.isLogging,
                style = MaterialTheme.typography.labelLarge,
                testTag = "login_phone_submit_button",
                contentDescription = stringResource(R.string.phone_login_button_content_description),
            )
        }
        // ========== 手机号历史提示框（浮层，不占空间） ==========
        if (uiState.showPhoneHistory && uiState.cachedPhoneNumbers.size > 1) {
            // Shown only when showPhoneHistory is true and more than one number is cached, so zero
            // or one cached number never shows a list. The 52dp offset and zIndex(1f) place it
            // below the phone field and above the code field. Selecting a number updates it and
            // then moves focus to the code field.
            PhoneAccountHistory(
                list = uiState.cachedPhoneNumbers,
                onSelect = { phoneNumber ->
                    onPhoneHistorySelect(phoneNumber)
                    codeFocusRequester.requestFocus()
                },
                onDelete = onPhoneHistoryDelete,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp)
                    .offset(y = 52.dp)
                    .zIndex(1f),
            )
        }
    }
}

// Phone login needs an 11-digit number and a 4-digit code while no login is running
private val LoginUiState.canSubmitPhoneLogin: Boolean
    get() = phoneNumber.length == 11 && verificationCode.length == 4 && !isLogging

/**
 * Icon-plus-label row whose click is delegated to pressAlphaEffect. Tint Unspecified keeps the
 * drawable's own colors.
 */
@Composable
internal fun PhoneLoginTextButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .height(24.dp)
                .pressAlphaEffect(onClick = onClick),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center,
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_phone_no_padding),
            contentDescription = null,
            modifier = Modifier.size(24.dp),
            tint = Color.Unspecified,
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.login_phone_text_button),
            color = MaterialTheme.getColorSchemeExtend().hint,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * Disabled while isLoading, and the disabled colors still use white content. While loading, a 20dp
 * spinner replaces the icon and label.
 */
@Composable
internal fun WechatPrimaryLoginButton(
    onClick: () -> Unit,
    isLoading: Boolean,
    modifier: Modifier = Modifier,
) {
    val enabled = !isLoading
    NiaButton(
        onClick = onClick,
        modifier =
            modifier
                .height(48.dp)
                .testTag("login_wechat_primary_button")
                .semantics { contentDescription = "微信登录按钮" },
        enabled = enabled,
        shape = LDRoundedParallelogramShape,
        colors =
            ButtonDefaults.buttonColors(
                containerColor = MaterialTheme.getColorSchemeExtend().buttonEnable,
                contentColor = Color.White,
                disabledContainerColor = MaterialTheme.getColorSchemeExtend().buttonDisable,
                disabledContentColor = Color.White,
            ),
        contentPadding = PaddingValues(horizontal = 24.dp),
    ) {
        if (isLoading) {
            CircularProgressIndicator(
                modifier = Modifier.size(20.dp),
                color = MaterialTheme.colorScheme.onPrimary,
                strokeWidth = 2.dp,
            )
        } else {
            Icon(
                painter = painterResource(R.drawable.ic_wechat_white),
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = Color.Unspecified,
            )
            Spacer(modifier = Modifier.width(6.dp))
            CustomSkewText(
                text = stringResource(R.string.login_wechat_primary),
                skewAngle = 6f,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.labelLarge,
            )
        }
    }
}

/**
 * Enabled only with an 11-digit number, state.canSend true, and no request or countdown in
 * progress. The label is chosen by priority: sending, then countdown, then get-code. Example: with
 * isCountingDown true and countDown = 54, the countdown string is formatted with 54 and the action
 * is disabled.
 */
@Composable
private fun VerificationCodeAction(
    phoneNumber: String,
    isGettingCode: Boolean,
    state: VerificationCodeState,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val enabled =
        phoneNumber.length == 11 && state.canSend && !isGettingCode && !state.isSending && !state.isCountingDown
    val title: String =
        when {
            isGettingCode || state.isSending -> {
                stringResource(R.string.verification_code_sending)
            }

            state.isCountingDown -> {
                stringResource(R.string.verification_code_countdown, state.countDown)
            }

            else -> {
                stringResource(R.string.verification_code_get)
            }
        }

    // Null interaction source and indication mean no ripple. When enabled is false the clickable
    // ignores taps, and the 80dp minimum width leaves room for the countdown text.
    Box(
        modifier =
            modifier
                .height(48.dp)
                .widthIn(min = 80.dp)
                .clickable(
                    interactionSource = null,
                    indication = null,
                    enabled = enabled,
                    onClick = onClick,
                ),
        contentAlignment = Alignment.CenterEnd,
    ) {
        // Color mirrors `enabled`: the enabled-button color when tappable, the hint color
        // otherwise.
        Text(
            text = title,
            color =
                if (enabled) {
                    MaterialTheme.getColorSchemeExtend().buttonEnable
                } else {
                    MaterialTheme.getColorSchemeExtend().hint
                },
            textAlign = TextAlign.End,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Shows the idle state with the WeChat icon and skewed label, without the spinner.
 */
@Preview(showBackground = true)
@Composable
fun ThirdPartyLoginButtonPreview() {
    NiaTheme {
        WechatPrimaryLoginButton(
            onClick = {},
            isLoading = false,
        )
    }
}
