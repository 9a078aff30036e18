/*
 * Renders a text button for requesting a verification code that switches between idle, sending,
 * countdown and disabled looks. The caller owns all the state: it passes isSending and
 * countdownSeconds, and the button only turns them into a label, text colors and an enabled flag,
 * forwarding clicks to onClick. The previews at the end render each state, plus countdown beside
 * disabled for a color comparison.
 */
package com.ld.acc.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.AppResources
import com.ld.acc.ui.theme.NiaTheme
import com.ld.acc.ui.theme.colorSchemeExtend

/**
 * 验证码获取按钮
 *
 * @param onClick 点击回调
 * @param modifier 修饰符
 * @param isSending 是否正在发送验证码（显示加载状态）
 * @param countdownSeconds 剩余倒计时秒数（0表示没有倒计时）
 * @param enabled 按钮是否可用
 * @param idleText 空闲状态文本
 * @param enabledContainerColor 可用状态文字颜色
 * @param disabledContainerColor 禁用状态（非倒计时）文字颜色
 * @param contentColor 倒计时状态文字颜色
 * @param loadingColor 加载状态颜色
 */
@Composable
fun VerificationCodeButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    isSending: Boolean = false,
    countdownSeconds: Int = 0,
    enabled: Boolean = true,
    idleText: String = stringResource(AppResources.string.action_get_verification_code),
    enabledContainerColor: Color = Color(0xFF16D998),
    disabledContainerColor: Color = Color(0xFF16D998).copy(alpha = 0.5f),
    contentColor: Color = MaterialTheme.colorSchemeExtend.onSurfaceVariant3,
    loadingColor: Color = Color.White
) {
    val isCountingDown = countdownSeconds > 0
    // Clicks are accepted only when the caller enables the button and no send or countdown is
    // running, so countdownSeconds = 60 disables it even with enabled = true; zero or negative
    // seconds count as no countdown.
    val isEnabled = enabled && !isSending && !isCountingDown

    // Sending wins over countdown, so isSending = true with countdownSeconds = 30 shows the
    // spinner, not "重新获取(30s)"; the empty label is never drawn because the spinner replaces the
    // Text.
    val buttonText = when {
        isSending -> ""
        isCountingDown -> "重新获取(${countdownSeconds}s)"
        else -> idleText
    }

    val buttonContainerColor = when {
        isEnabled -> enabledContainerColor
        isCountingDown -> contentColor
        else -> disabledContainerColor
    }
    // A disabled TextButton draws its text in this color: contentColor during a countdown,
    // otherwise the half-transparent green, so a countdown looks different from a plain disabled
    // button.
    val buttonContentColor =
        if (isCountingDown) {
            contentColor
        } else {
            disabledContainerColor
        }

    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = isEnabled,
        colors = ButtonDefaults.textButtonColors(
            contentColor = buttonContainerColor,
            disabledContentColor = buttonContentColor
        )
    ) {
        // The spinner is drawn in loadingColor rather than in the button's content colors.
        if (isSending) {
            CircularProgressIndicator(
                modifier = Modifier.size(16.dp),
                color = loadingColor,
                strokeWidth = 2.dp
            )
        } else {
            Text(
                text = buttonText,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

// ========== Previews ==========

@Preview(name = "默认状态")
@Composable
private fun VerificationCodeButtonPreview() {
    NiaTheme {
        VerificationCodeButton(onClick = {})
    }
}

@Preview(name = "发送中状态")
@Composable
private fun VerificationCodeButtonSendingPreview() {
    NiaTheme {
        VerificationCodeButton(onClick = {}, isSending = true)
    }
}

@Preview(name = "禁用状态")
@Composable
private fun VerificationCodeButtonDisabledPreview() {
    NiaTheme {
        VerificationCodeButton(onClick = {}, enabled = false)
    }
}

@Preview(name = "倒计时状态")
@Composable
private fun VerificationCodeButtonCountdownPreview() {
    NiaTheme {
        VerificationCodeButton(onClick = {}, countdownSeconds = 60)
    }
}

@Preview(name = "倒计时与禁用颜色对比")
@Composable
private fun VerificationCodeButtonColorComparisonPreview() {
    NiaTheme {
        Column {
            VerificationCodeButton(onClick = {}, countdownSeconds = 60)
            // A countdown button is stacked above a disabled one so their two disabled text colors
            // can be seen side by side.
            VerificationCodeButton(onClick = {}, enabled = false)
        }
    }
}
