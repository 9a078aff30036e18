/*
 * Composable icon object that draws the delete glyph at 16 dp, tinted with the extended hint
 * colour, for one phone-history entry.
 */
package com.ld.acc.auth.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.ld.acc.ui.R
import com.ld.acc.ui.theme.colorSchemeExtend

internal class PhoneDeleteIcon(
    private val phoneNumber: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Icon(
            painter = painterResource(R.drawable.ic_delete),
            contentDescription = stringResource(R.string.phone_history_delete, phoneNumber),
            modifier = Modifier.size(16.dp),
            tint = MaterialTheme.colorSchemeExtend.hint
        )
    }
}
