/*
 * Connects the login screen to its LoginViewModel: invoke passes the current login and
 * verification-code states into LoginContent and maps each UI callback to a ViewModel method or a
 * companion helper. The policy and agreement links open a web-view activity, with the page address
 * under the extra "url" and its title under "name". The back action hides the soft keyboard and
 * then cancels the login.
 */
package com.ld.acc.auth.ui

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.ld.acc.base.domain.model.VerificationCodeState
import com.ld.acc.core.const_.AppConstance
import com.ld.acc.core.sdk.AuthWebVeiwActivity

/**
 * 登录屏幕主体内容：把 ViewModel 的事件绑定到 LoginContent
 */
internal class LoginScreenBody(
    private val viewModel: LoginViewModel,
    private val modifier: Modifier,
    private val context: Context,
    private val keyboardController: SoftwareKeyboardController?,
    private val uiState: State<LoginUiState>,
    private val verificationCodeState: State<VerificationCodeState>
) {

    @Composable
    operator fun invoke(boxScope: BoxScope) {
        // Reading .value inside the composable subscribes it to both states, so a change in either
        // one recomposes LoginContent with the new snapshot.
        val uiStateValue = uiState.value
        val verificationCodeStateValue = verificationCodeState.value

        LoginContent(
            uiState = uiStateValue,
            verificationCodeState = verificationCodeStateValue,
            modifier = modifier,
            onPhoneNumberChange = viewModel::updatePhoneNumber,
            onVerificationInputChange = viewModel::updateVerificationCode,
            onGetCodeClick = viewModel::getVerificationCode,
            onLoginClick = viewModel::onLogin,
            onCheckClick = { viewModel.toggleAgreementChecked() },
            onPrivacyPolicyClick = { openPrivacyPolicy(context) },
            onUserAgreementClick = { openUserAgreement(context) },
            onLoginTypeChoice = { type, activity ->
                viewModel.thirdPartyLogin(type, activity)
            },
            onPhoneLoginClick = { showPhoneLogin(viewModel) },
            onBackClick = { hideKeyboardAndCancelLogin(keyboardController, viewModel) },
            onPhoneHistoryChecked = viewModel::onPhoneFocusChanged,
            onPhoneHistorySelect = viewModel::selectCachedPhoneNumber,
            onPhoneHistoryDelete = viewModel::deleteCachedPhoneNumber
        )
    }

    companion object {
        private fun showPhoneLogin(viewModel: LoginViewModel) {
            // 切换到手机号登录界面
            viewModel.showPhoneLogin()
        }

        /**
         * Builds an explicit intent for the web-view activity and starts it from the given
         * context.
         */
        fun openPrivacyPolicy(context: Context) {
            val intent = Intent(context, AuthWebVeiwActivity::class.java).apply {
                putExtra("url", AppConstance.urlAppPrivacy)
                putExtra("name", "隐私政策")
            }
            context.startActivity(intent)
        }

        /**
         * Same as openPrivacyPolicy but with the protocol address and the user-agreement title, so
         * both links share one screen.
         */
        fun openUserAgreement(context: Context) {
            val intent = Intent(context, AuthWebVeiwActivity::class.java).apply {
                putExtra("url", AppConstance.urlAppProtocol)
                putExtra("name", "用户协议")
            }
            context.startActivity(intent)
        }

        private fun hideKeyboardAndCancelLogin(
            keyboardController: SoftwareKeyboardController?,
            viewModel: LoginViewModel
        ) {
            // Hiding comes first so the keyboard does not stay up after cancelling; a null
            // controller skips only this step.
            keyboardController?.hide()
            viewModel.cancelLogin()
        }
    }
}
