/*
 * Shows one screen for binding, unbinding or changing a phone number and for deleting the account,
 * chosen by the route type it is given. The route type is mapped to a PhoneVerifyType and handed
 * to the view model together with the phone number. From then on, typing, sending a code and
 * submitting all call view model methods, and the screen redraws from the collected uiState.
 * Success and error messages are shown once as toasts and then cleared in the model, so they
 * behave as one-time events.
 */
package com.ld.acc.mine.ui.bindphone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.util.PhoneNumberUtils
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.mine.navigation.BindPhoneRouteType
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.VerificationCodeButton
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.theme.NiaTheme

/**
 * 手机号验证屏幕（绑定、解绑、换绑手机号及注销账号）
 * @param type 路由类型
 * @param phoneNumber 手机号
 * @param model ViewModel
 */
@Composable
fun BindPhoneScreen(
    type: BindPhoneRouteType,
    phoneNumber: String? = "",
    model: BindPhoneViewModel = hiltViewModel()
) {
    // Maps each route value to the verify type of the same name; a new route value needs a branch
    // here or the `when` will not compile.
    val verifyType = when (type) {
        BindPhoneRouteType.BIND_NEW_PHONE -> PhoneVerifyType.BIND_NEW_PHONE
        BindPhoneRouteType.UNBIND_PHONE -> PhoneVerifyType.UNBIND_PHONE
        BindPhoneRouteType.MODIFY_PHONE -> PhoneVerifyType.MODIFY_PHONE
        BindPhoneRouteType.DELETE_ACCOUNT -> PhoneVerifyType.DELETE_ACCOUNT
    }
    // Keyed on verifyType and phoneNumber. setVerifyType runs first, so the model holds the type
    // and number before the migration check runs, and that check is made only for MODIFY_PHONE.
    RememberedEffect(verifyType, phoneNumber) {
        model.setVerifyType(verifyType, phoneNumber)
        // 换绑手机号时检查当前手机号是否关联待迁移账号
        if (verifyType == PhoneVerifyType.MODIFY_PHONE) {
            model.checkBindQukebaAccount()
        }
    }
    // Collection follows the lifecycle, so state updates stop reaching this screen while it is not
    // at least STARTED.
    val state by model.uiState.collectAsStateWithLifecycle()
    // 使用未脱敏手机号展示的页面：绑定新手机、修改绑定手机。
    val showFullPhoneNumber =
        verifyType == PhoneVerifyType.BIND_NEW_PHONE || verifyType == PhoneVerifyType.MODIFY_PHONE
    // A null message does nothing. After the short toast the message is cleared in the model, so a
    // later recomposition does not show it again.
    RememberedEffect(state.successMessage) {
        state.successMessage?.let {
            ToastUtils.showShortToast(it)
            model.clearSuccessMessage()
        }
    }
    // Errors use the same show-then-clear pattern, but with a long toast.
    RememberedEffect(state.error) {
        state.error?.let {
            ToastUtils.showLongToast(it)
            model.clearErrorMessage()
        }
    }
    // The Scaffold's inner padding is passed on to the content so that it is laid out below the
    // top bar.
    Scaffold(
        topBar = { bindPhoneTopBar(verifyType, model) },
        containerColor = MaterialTheme.colorScheme.background,
        content = { padding ->
            bindPhoneContent(
                model = model,
                verifyType = verifyType,
                showFullPhoneNumber = showFullPhoneNumber,
                state = state,
                padding = padding
            )
        }
    )
}

/**
 * 手机号输入区域及错误提示
 */
@Composable
private fun PhoneNumberInputSection(
    phoneNumber: String,
    errorMessage: String?,
    onPhoneNumberChange: (String) -> Unit,
    hint: String,
    showFullPhoneNumber: Boolean = true
) {
    // For BIND_NEW_PHONE and MODIFY_PHONE the raw number is shown; for the other types the text
    // comes from maskForDisplay.
    val displayPhoneNumber =
        if (showFullPhoneNumber) phoneNumber else PhoneNumberUtils.maskForDisplay(phoneNumber)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(0.dp),
            colors = CardDefaults.cardColors(containerColor = Color.White),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            // The field is editable only when the full number is shown, so the user never edits
            // masked text. The returned content is applied to the Card's scope through `this`.
            PhoneNumberInputContent(
                isEditable = showFullPhoneNumber,
                displayPhoneNumber = displayPhoneNumber,
                onPhoneNumberChange = onPhoneNumberChange,
                placeholder = hint
            )(this)
        }
        // 错误信息显示
        errorMessage?.let { message ->
            Text(
                text = message,
                modifier = Modifier.padding(start = 4.dp, top = 4.dp, bottom = 5.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }

    }
}

/**
 * Full-width 48dp submit button in the parallelogram shape. Loading and enabled are separate
 * inputs, so a loading state does not disable the button unless the caller also passes enabled =
 * false.
 */
@Composable
private fun BindButton(
    buttonText: String,
    enabled: Boolean,
    isLoading: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(48.dp),
        enabled = enabled,
        shape = LDRoundedParallelogramShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFF16D998),
            contentColor = Color.White,
            disabledContainerColor = Color(0xFFCCCCCC),
            disabledContentColor = Color(0xFF999999)
        )
    ) {
        // While loading, the label is replaced by a 16dp white spinner, so the button keeps its
        // size but shows no text.
        if (isLoading) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                )
            }
        } else {
            Text(
                text = buttonText,
                style = MaterialTheme.typography.labelLarge
            )
        }
    }
}

/**
 * Each preview wraps its content in NiaTheme so that colours and typography match the app theme.
 */
@Preview(name = "绑定手机号")
@Composable
private fun BindPhoneScreenPreview() {
    NiaTheme {
        ComposableSingletonsBindPhoneScreenKt.lambda1()
    }
}


@Preview(name = "注销账号")
@Composable
private fun DeleteAccountScreenPreview() {
    NiaTheme {
        ComposableSingletonsBindPhoneScreenKt.lambda4()
    }
}

@Preview(name = "换绑手机号")
@Composable
private fun ModifyPhoneScreenPreview() {
    NiaTheme {
        ComposableSingletonsBindPhoneScreenKt.lambda3()
    }
}

@Preview(name = "解绑手机号")
@Composable
private fun UnbindPhoneScreenPreview() {
    NiaTheme {
        ComposableSingletonsBindPhoneScreenKt.lambda2()
    }
}

/**
 * 顶部栏：标题随验证类型变化
 */
@Composable
private fun bindPhoneTopBar(verifyType: PhoneVerifyType, model: BindPhoneViewModel) {
    // The title resource follows the verify type. DELETE_ACCOUNT uses the account-security string,
    // and the back action goes through the model's navigator.
    LdTopAppBarWithBack(
        title = when (verifyType) {
            PhoneVerifyType.BIND_NEW_PHONE -> R.string.feature_mine_bind_phone_title
            PhoneVerifyType.UNBIND_PHONE -> R.string.feature_mine_unbind_phone_title
            PhoneVerifyType.MODIFY_PHONE -> R.string.feature_mine_modify_phone_title
            PhoneVerifyType.DELETE_ACCOUNT -> R.string.account_security_delete_account
        },
        onNavigateBack = { model.navigator.navigateBack() }
    )
}

/**
 * 页面内容：说明、手机号、验证码与提交按钮
 */
@Composable
private fun bindPhoneContent(
    model: BindPhoneViewModel,
    verifyType: PhoneVerifyType,
    showFullPhoneNumber: Boolean,
    state: BindPhoneUiState,
    padding: PaddingValues
) {
    // Padding is applied before the background, so the grey fill covers only the area below the
    // top bar. The 8dp spacing separates every child.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(padding)
            .background(Color(0xFFF0F2F6)),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        Text(
            text = stringResource(
                when (verifyType) {
                    PhoneVerifyType.BIND_NEW_PHONE -> R.string.feature_mine_bind_phone_hint
                    PhoneVerifyType.MODIFY_PHONE -> R.string.feature_mine_modify_phone_hint
                    // Unbinding and account deletion share one hint, because both only verify the
                    // number that is already bound.
                    PhoneVerifyType.UNBIND_PHONE, PhoneVerifyType.DELETE_ACCOUNT -> R.string.feature_mine_un_bind_phone_hint
                }
            ),
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            color = Color(0xFF969998),
            style = MaterialTheme.typography.bodySmall
        )
        // The phone number and its error both come from uiState, and each edit goes straight to
        // updatePhoneNumber.
        PhoneNumberInputSection(
            phoneNumber = state.phoneNumber,
            errorMessage = state.phoneNumberError,
            onPhoneNumberChange = model::updatePhoneNumber,
            hint = stringResource(R.string.feature_mine_phone_number_hint),
            showFullPhoneNumber = showFullPhoneNumber
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White)
                .height(48.dp)
                .padding(start = 18.dp, end = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // KeyboardType.Number only selects the keyboard. Every change to the text is passed to
            // updateVerifyCode as it is, and the field shows whatever state.verifyCode holds
            // afterwards.
            BasicTextField(
                value = state.verifyCode,
                onValueChange = model::updateVerifyCode,
                modifier = Modifier.weight(1f),
                singleLine = true,
                textStyle = MaterialTheme.typography.bodyLarge,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                decorationBox = { innerTextField ->
                    if (state.verifyCode.isEmpty()) {
                        // The placeholder is drawn only while the code is empty and before
                        // innerTextField, so the cursor still shows on top of it.
                        Text(
                            text = stringResource(R.string.feature_mine_verify_code_hint),
                            style = MaterialTheme.typography.bodyLarge,
                            color = Color(0x4D000000)
                        )
                    }
                    innerTextField()
                }
            )
            // Sending, the countdown and whether a code may be sent are all taken from uiState, so
            // the button holds no timer of its own.
            VerificationCodeButton(
                onClick = model::sendVerifyCode,
                isSending = state.isSendingCode,
                countdownSeconds = state.countdownSeconds,
                enabled = state.canSendCode
            )
        }
        // The code error appears under the code row, indented by 4dp, and only when it is not
        // null.
        state.verifyCodeError?.let { message ->
            Text(
                text = message,
                modifier = Modifier.padding(start = 4.dp),
                color = MaterialTheme.colorScheme.error,
                style = MaterialTheme.typography.bodySmall
            )
        }
        // The label, enabled flag and loading spinner all come from state. A tap calls
        // executePhoneAction, which acts on the verify type set earlier.
        BindButton(
            buttonText = state.actionButtonText,
            enabled = state.canBindPhone,
            isLoading = state.isBinding,
            onClick = model::executePhoneAction,
            modifier = Modifier.padding(horizontal = 15.dp, vertical = 24.dp)
        )
    }
}

