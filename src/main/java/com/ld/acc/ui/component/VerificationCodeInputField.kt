package com.ld.acc.ui.component

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.AppResources
import com.ld.acc.ui.theme.getColorSchemeExtend

/**
 * 验证码输入框：只接受数字，最多 [codeLength] 位，输满时调用 [onComplete]；
 * 传了 [onGetCodeClick] 或正在倒计时时，尾部显示获取验证码按钮。
 *
 * @param countdownSeconds 获取验证码的倒计时秒数，0 表示没有倒计时
 * @param boxBorderColorCommon 输入框边框色；[isError] 时为错误色
 * @param onImeActionClick 点击键盘动作键（[imeAction]）时调用
 */
@Composable
fun VerificationCodeInputField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    onComplete: ((String) -> Unit)? = null,
    onGetCodeClick: (() -> Unit)? = null,
    codeLength: Int = 6,
    isError: Boolean = false,
    autoFocus: Boolean = true,
    isSendingCode: Boolean = false,
    countdownSeconds: Int = 0,
    isGetCodeEnabled: Boolean = true,
    getVerificationCodeText: String = stringResource(AppResources.string.action_get_verification_code),
    placeholder: String = "",
    placeholderColor: Color = MaterialTheme.getColorSchemeExtend().hint,
    backgroundColor: Color = Color.Transparent,
    boxBorderColorCommon: Color = MaterialTheme.getColorSchemeExtend().loginInputBorder,
    imeAction: ImeAction = ImeAction.Done,
    onImeActionClick: (() -> Unit)? = null,
) {
    val focusRequester = remember { FocusRequester() }
    if (autoFocus) {
        LaunchedEffect(Unit) { focusRequester.requestFocus() }
    }
    val shape = RoundedCornerShape(8.dp)
    Row(
        modifier = modifier
            .height(48.dp)
            .background(backgroundColor, shape)
            .border(1.dp, if (isError) MaterialTheme.colorScheme.error else boxBorderColorCommon, shape)
            .padding(start = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(modifier = Modifier.weight(1f), contentAlignment = Alignment.CenterStart) {
            if (value.isEmpty() && placeholder.isNotEmpty()) {
                Text(text = placeholder, color = placeholderColor, style = MaterialTheme.typography.bodyMedium)
            }
            BasicTextField(
                value = value,
                onValueChange = { input ->
                    val code = input.filter { it.isDigit() }.take(codeLength)
                    onValueChange(code)
                    if (code.length == codeLength && code != value) onComplete?.invoke(code)
                },
                modifier = Modifier
                    .focusRequester(focusRequester)
                    .testTag("verificationCodeInput"),
                textStyle = MaterialTheme.typography.bodyMedium.copy(
                    color = if (isError) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface,
                ),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword, imeAction = imeAction),
                keyboardActions = KeyboardActions { onImeActionClick?.invoke() },
                singleLine = true,
                cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
            )
        }
        if (onGetCodeClick != null || countdownSeconds > 0) {
            VerificationCodeButton(
                onClick = onGetCodeClick ?: {},
                isSending = isSendingCode,
                countdownSeconds = countdownSeconds,
                enabled = isGetCodeEnabled && onGetCodeClick != null,
                idleText = getVerificationCodeText,
            )
        }
    }
}
