/*
 * Shows the localized continue label as plain Text. The RowScope receiver means it can be called
 * only inside Row content.
 */
package com.ld.acc.mine.ui.deleteaccount

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.ld.acc.ui.R

/**
 * 继续按钮文本（RowScope 扩展）
 */
@Composable
fun RowScope.DeleteAccountContinueText() {
    Text(
        text = stringResource(R.string.delete_account_button_continue)
    )
}
