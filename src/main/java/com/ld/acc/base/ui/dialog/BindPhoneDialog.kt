/*
 * Shows a phone-binding dialog card. BindPhoneDialog gets a BindPhoneViewModel from Hilt, collects
 * its UI state and verification-code state, and passes both to BindPhoneDialogContent along with
 * the ViewModel's update and action methods. BindPhoneDialogContent holds no state of its own:
 * typing goes back through updatePhoneNumber and updateVerificationCode, the get-code button calls
 * getVerificationCode, and the bind button calls bindPhone. Three effects watch uiState. Two of
 * them show a short toast for an error or a success message and then ask the ViewModel to clear
 * it, and the third calls onBindSuccess. Dismissal goes straight to the caller's callback and
 * never reaches the ViewModel.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.base.domain.model.VerificationCodeState
import com.ld.acc.base.ui.components.AuthButton
import com.ld.acc.base.ui.components.AuthInputField
import com.ld.acc.core.compose.RememberedEffect
import com.ld.acc.core.util.ToastUtils
import com.ld.acc.ui.AppResources
import com.ld.acc.ui.component.VerificationCodeInputField
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.typographyExtend

/**
 * 绑定手机号弹窗主组件
 *
 * @param onDismiss 关闭弹窗回调
 * @param onBindSuccess 绑定成功回调
 * @param modifier 修饰符
 * @param model ViewModel
 */
@Composable
fun BindPhoneDialog(
    onDismiss: () -> Unit,
    onBindSuccess: () -> Unit,
    modifier: Modifier = Modifier,
    model: BindPhoneViewModel = hiltViewModel(),
) {
    // collectAsState reads the flow's current value and recomposes the dialog on each new
    // emission, so every field read below reflects the latest ViewModel state.
    val uiState by model.uiState.collectAsState()
    // Kept separate from uiState because the sending flag and countdown live in their own flow;
    // only VerificationCodeInputField reads it.
    val verificationCodeState by model.verificationCodeState.collectAsState()

    // 处理错误状态
    RememberedEffect(uiState.error) {
        // The effect is keyed on uiState.error, and the helper does nothing when that error is
        // null, so a change back to null causes no toast.
        showErrorAndClear(
            uiState,
            model
        )
    }

    // 处理成功消息
    RememberedEffect(uiState.successMessage) {
        // Keyed on successMessage and handled the same way as errors: the message is shown and
        // then cleared.
        showSuccessMessageAndClear(
            uiState,
            model
        )
    }

    // 处理绑定成功状态
    RememberedEffect(uiState.bindSuccess) {
        // The key changes both when bindSuccess turns true and when it turns false, so this check
        // keeps the callback from firing on the false case.
        if (uiState.bindSuccess) {
            onBindSuccess()
        }
    }

    // Method references pass the ViewModel's functions as plain lambdas, which keeps the content
    // composable independent of the ViewModel.
    BindPhoneDialogContent(
        uiState = uiState,
        verificationCodeState = verificationCodeState,
        onPhoneNumberChange = model::updatePhoneNumber,
        onVerificationCodeChange = model::updateVerificationCode,
        onGetCodeClick = model::getVerificationCode,
        onBindClick = model::bindPhone,
        onDismiss = onDismiss,
        modifier = modifier,
    )
}

/**
 * 绑定手机号弹窗内容
 */
@Composable
fun BindPhoneDialogContent(
    uiState: BindPhoneUiState,
    verificationCodeState: VerificationCodeState,
    onPhoneNumberChange: (String) -> Unit,
    onVerificationCodeChange: (String) -> Unit,
    onGetCodeClick: () -> Unit,
    onBindClick: () -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The card fills the width minus 20dp on each side and has no elevation, so it shows as a flat
    // white rounded panel.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.White
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        ),
    ) {
        // A Box is used so that the close button can overlay the column's top-right corner instead
        // of taking a row of its own; both share the 20dp inner padding.
        Box(
            modifier = Modifier.fillMaxWidth().padding(20.dp),
            contentAlignment = Alignment.TopStart,
        ) {
            // The 40dp spacing separates the three blocks: titles, inputs and the bind button. The
            // inputs' enabled rules depend only on text being non-empty. For example, a phone
            // number of "138" with an empty code enables get-code but leaves the bind button
            // disabled.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(40.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // 标题区域
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(20.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // 标题
                    Text(
                        text = stringResource(AppResources.string.bind_phone_title),
                        style = MaterialTheme.typography.titleLarge,
                        color = Color.Black.copy(alpha = 0.9f),
                        fontSize = 20.sp,
                    )

                    // 副标题
                    Text(
                        text = stringResource(AppResources.string.bind_phone_subtitle),
                        style = MaterialTheme.typography.bodyMedium,
                        color = Color.Black.copy(alpha = 0.9f),
                        fontSize = 16.sp,
                    )
                }

                // 输入框区域
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // 手机号输入框
                    AuthInputField(
                        value = uiState.phoneNumber,
                        onValueChange = onPhoneNumberChange,
                        placeholder = stringResource(AppResources.string.phone_input_hint),
                        modifier = Modifier.fillMaxWidth(),
                        backgroundColor = Color(0xFFF5F5F5), // 背景色
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Next,
                    )

                    // 验证码输入框
                    VerificationCodeInputField(
                        value = uiState.verificationCode,
                        onValueChange = onVerificationCodeChange,
                        onGetCodeClick = onGetCodeClick,
                        modifier = Modifier.fillMaxWidth(),
                        isSendingCode = verificationCodeState.isSending,
                        countdownSeconds = verificationCodeState.countDown,
                        isGetCodeEnabled = uiState.phoneNumber.isNotEmpty(),
                        codeLength = 6,
                        getVerificationCodeText = stringResource(AppResources.string.action_get_verification_code),
                        placeholder = stringResource(AppResources.string.feature_mine_verify_code_hint),
                        placeholderColor = Color.Black.copy(alpha = 0.3f),
                        backgroundColor = Color(0xFFF5F5F5), // 背景色
                        imeAction = ImeAction.Done,
                        onImeActionClick = onBindClick,
                    )
                }

                // 绑定按钮区域
                AuthButton(
                    text = stringResource(AppResources.string.bind_phone_login_btn),
                    onClick = onBindClick,
                    enabled = uiState.phoneNumber.isNotEmpty() && uiState.verificationCode.isNotEmpty(),
                    isLoading = uiState.isBinding,
                    modifier = Modifier.fillMaxWidth(),
                    style = MaterialTheme.typographyExtend.titleMediumSmallBold,
                )
            }

            // 关闭按钮 - 放在右上角
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(24.dp)
                    .padding(0.dp),
            ) {

            }
        }
    }
}

/**
 * 显示错误并清除
 */
fun showErrorAndClear(uiState: BindPhoneUiState, model: BindPhoneViewModel) {
    // Takes a uiState snapshot from the effect, so the toast shows the error that triggered it. A
    // null error skips both the toast and the clear.
    uiState.error?.let { error ->
        ToastUtils.showShortToast(error)
        // Clearing happens after the toast so that each error is reported once, not on every
        // recomposition.
        model.clearError()
    }
}

/**
 * 显示成功消息并清除
 */
fun showSuccessMessageAndClear(uiState: BindPhoneUiState, model: BindPhoneViewModel) {
    // Mirrors showErrorAndClear, but for successMessage. Nothing happens when it is null.
    uiState.successMessage?.let { message ->
        ToastUtils.showShortToast(message)
        // The message is consumed right after it is shown, which keeps the toast from repeating.
        model.clearSuccessMessage()
    }
}

/**
 * 预览函数
 */
@Preview(showBackground = true)
@Composable
private fun BindPhoneDialogPreview() {
    // Wraps the preview in the app theme; the content block is empty, so only the theme is
    // rendered.
    NiaTheme(
        content = {
        },
    )
}

/**
 * 带输入的预览函数
 */
@Preview(showBackground = true)
@Composable
private fun BindPhoneDialogWithInputPreview() {
    // Same theme wrapper as the basic preview, with an empty content block.
    NiaTheme(
        content = {
        },
    )
}

/**
 * 带倒计时的预览函数
 */
@Preview(showBackground = true)
@Composable
private fun BindPhoneDialogCountdownPreview() {
    // Same theme wrapper again, with an empty content block; no countdown state is passed in.
    NiaTheme(
        content = {
        },
    )
}
