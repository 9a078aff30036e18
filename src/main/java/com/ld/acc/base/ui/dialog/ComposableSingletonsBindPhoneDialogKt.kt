/*
 * Holds shared composable lambdas for the phone-binding dialog: a dimmed close icon and three
 * preview states of BindPhoneDialogContent. The previews differ only in the BindPhoneUiState and
 * VerificationCodeState passed in. They step from empty fields, to a filled phone number and code,
 * to a running countdown. Every callback is a no-op, so typing or tapping in a preview changes
 * nothing.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ld.acc.base.domain.model.VerificationCodeState
import com.ld.acc.ui.R

internal object ComposableSingletonsBindPhoneDialogKt {
  /**
   * Black at 60% alpha gives the 12dp icon a muted tone. Its description comes from string
   * resources, so screen readers announce a localized label.
   */
  internal val closeIcon: @Composable () -> Unit = {
    androidx.compose.material3.Icon(
      painter = painterResource(R.drawable.ic_close_black),
      contentDescription = stringResource(R.string.close_button),
      modifier = Modifier.size(12.dp),
      tint = Color.Black.copy(alpha = 0.6F),
    )
  }

  /**
   * Uses the default constructors of both state classes, so it shows whatever initial values those
   * types declare.
   */
  internal val defaultStatePreview: @Composable () -> Unit = {
    BindPhoneDialogContent(
      uiState = BindPhoneUiState(),
      verificationCodeState = VerificationCodeState(),
      onDismiss = {
        // 预览为空实现
      },
      onPhoneNumberChange = {
        // 预览为空实现
      },
      onVerificationCodeChange = {
        // 预览为空实现
      },
      onGetCodeClick = {
        // 预览为空实现
      },
      onBindClick = {
        // 预览为空实现
      },
    )
  }

  /**
   * Fills only the phone and code fields and keeps the default VerificationCodeState. This shows
   * how entered input renders before any code is requested.
   */
  internal val filledInputPreview: @Composable () -> Unit = {
    BindPhoneDialogContent(
      uiState = BindPhoneUiState(
        phoneNumber = "13800138000",
        verificationCode = "1234",
      ),
      verificationCodeState = VerificationCodeState(),
      onDismiss = {
        // 预览为空实现
      },
      onPhoneNumberChange = {
        // 预览为空实现
      },
      onVerificationCodeChange = {
        // 预览为空实现
      },
      onGetCodeClick = {
        // 预览为空实现
      },
      onBindClick = {
        // 预览为空实现
      },
    )
  }

  /**
   * Same input as filledInputPreview but with countdown = 45, to render the state after a code has been
   * sent.
   */
  internal val countdownPreview: @Composable () -> Unit = {
    BindPhoneDialogContent(
      uiState = BindPhoneUiState(
        phoneNumber = "13800138000",
        verificationCode = "1234",
      ),
      verificationCodeState = VerificationCodeState(countDown = 45),
      onDismiss = {
        // 预览为空实现
      },
      onPhoneNumberChange = {
        // 预览为空实现
      },
      onVerificationCodeChange = {
        // 预览为空实现
      },
      onGetCodeClick = {
        // 预览为空实现
      },
      onBindClick = {
        // 预览为空实现
      },
    )
  }
}
