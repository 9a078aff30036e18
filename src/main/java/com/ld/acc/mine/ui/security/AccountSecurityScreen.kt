package com.ld.acc.mine.ui.security

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.mine.ui.setting.SettingClickableItem
import com.ld.acc.mine.ui.setting.SettingItemGroup
import com.ld.acc.ui.R as AppResources
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.PageScaffold

/**
 * 账号安全页面：注销账号入口。
 */
@Composable
fun AccountSecurityScreen(
    modifier: Modifier = Modifier,
    viewModel: AccountSecurityViewModel = hiltViewModel(),
) {
    PageScaffold(
        modifier = modifier,
        containerColor = MaterialTheme.colorScheme.background,
        statusBarDarkIcons = true,
        topBar = {
            LdTopAppBarWithBack(
                title = AppResources.string.account_security_title,
                onNavigateBack = { viewModel.navigator.navigateBack() },
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .background(Color(0xFFF0F2F6)),
        ) {
            Spacer(modifier = Modifier.height(8.dp))
            SettingItemGroup {
                SettingClickableItem(
                    title = stringResource(AppResources.string.account_security_delete_account),
                    onClick = { viewModel.navigator.navigateToDeleteAccountAgreement() },
                )
            }
        }
    }
}
