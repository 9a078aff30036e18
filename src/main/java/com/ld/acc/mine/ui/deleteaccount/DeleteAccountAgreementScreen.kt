package com.ld.acc.mine.ui.deleteaccount

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.core.const_.AppConstance
import com.ld.acc.core.widget.WebView
import com.ld.acc.core.widget.rememberWebViewControl
import com.ld.acc.ui.R
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape

/**
 * 账户注销协议页：展示注销协议，勾选同意后继续进入手机号验证（注销账号）。
 */
@Composable
fun DeleteAccountAgreementScreen(
    modifier: Modifier = Modifier,
    viewModel: DeleteAccountAgreementViewModel = hiltViewModel(),
) {
    val uiState by viewModel.uiState.collectAsState()
    val webViewControl = rememberWebViewControl()

    PageScaffold(
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.background,
        statusBarDarkIcons = true,
        topBar = {
            LdTopAppBarWithBack(
                title = R.string.delete_account_agreement_title_screen,
                onNavigateBack = { viewModel.onCancelClick() },
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .navigationBarsPadding(),
        ) {
            Box(modifier = Modifier.weight(1f).fillMaxWidth()) {
                WebView(
                    url = AppConstance.urlDeleteAccountAgreement,
                    control = webViewControl,
                    modifier = Modifier.fillMaxSize(),
                )
                if (webViewControl.progress > 0f && webViewControl.progress < 1f) {
                    LinearProgressIndicator(
                        progress = { webViewControl.progress },
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Checkbox(
                    checked = uiState.isAgreementChecked,
                    onCheckedChange = viewModel::onAgreementCheckedChange,
                )
                Text(
                    text = stringResource(R.string.delete_account_agree_to_agreement),
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(Color.White)
                    .padding(horizontal = 15.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                OutlinedButton(
                    onClick = { viewModel.onCancelClick() },
                    modifier = Modifier.weight(1f).height(44.dp),
                    shape = LDRoundedParallelogramShape,
                ) {
                    DeleteAccountCancelText()
                }
                // 勾选协议后进入手机号验证（注销账号场景会预填已绑定的手机号）
                Button(
                    onClick = { viewModel.navigator.navigateToBindPhone("delete") },
                    enabled = uiState.isAgreementChecked && !uiState.isLoading,
                    modifier = Modifier.weight(1f).height(44.dp),
                    shape = LDRoundedParallelogramShape,
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF16D998),
                        contentColor = Color.White,
                        disabledContainerColor = Color(0xFFCCCCCC),
                        disabledContentColor = Color.White,
                    ),
                ) {
                    DeleteAccountContinueText()
                }
            }
        }
    }
}
