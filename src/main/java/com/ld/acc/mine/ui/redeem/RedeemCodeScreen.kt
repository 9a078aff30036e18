package com.ld.acc.mine.ui.redeem

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.ui.R as AppResources
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.PageScaffold
import com.ld.acc.ui.theme.colorSchemeExtend

/**
 * 兑换码页面：输入兑换码并兑换，右上角进入兑换记录。
 */
@Composable
fun RedeemCodeScreen(
    modifier: Modifier = Modifier,
    viewModel: RedeemCodeViewModel = hiltViewModel(),
) {
    val uiState = viewModel.uiState.collectAsState()
    val context = LocalContext.current

    // 兑换结果以弹窗提示，展示后交回 ViewModel 清除，避免重复处理
    LaunchedEffect(uiState.value.redeemResult) {
        when (val result = uiState.value.redeemResult) {
            is RedeemResult.Success -> viewModel.navigator.navigateToErrorDialog(
                content = result.data.name,
                title = context.getString(AppResources.string.redeem_success_title),
            )
            is RedeemResult.Error -> viewModel.navigator.navigateToErrorDialog(
                content = result.message,
                title = context.getString(AppResources.string.redeem_failed_title),
            )
            null -> return@LaunchedEffect
        }
        viewModel.onResultHandled()
    }

    PageScaffold(
        modifier = modifier,
        statusBarDarkIcons = true,
        topBar = {
            LdTopAppBarWithBack(
                title = AppResources.string.redeem_code_title,
                onNavigateBack = { viewModel.navigator.navigateBack() },
                actions = {
                    TextButton(onClick = { viewModel.navigator.navigateToRedeemHistory() }) {
                        Text(
                            text = stringResource(AppResources.string.redeem_history_title),
                            style = MaterialTheme.typography.bodyMedium,
                            color = MaterialTheme.colorScheme.onBackground,
                        )
                    }
                },
            )
        },
    ) { padding ->
        RedeemCodeScreenContent(padding, viewModel, uiState)
    }
}

/**
 * 输入框装饰：未输入时显示提示文字。
 */
internal fun RedeemCodeInputDecoration(
    uiState: State<RedeemCodeUiState>
): @Composable (@Composable () -> Unit) -> Unit = { innerTextField ->
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.CenterStart) {
        if (uiState.value.inputCode.isEmpty()) {
            Text(
                text = stringResource(AppResources.string.redeem_code_hint),
                style = MaterialTheme.typography.bodyMedium,
                color = MaterialTheme.colorSchemeExtend.onBackground2,
            )
        }
        innerTextField()
    }
}
