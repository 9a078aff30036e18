/*
 * Shows the delete-account drawable in its own colors, because Color.Unspecified turns tinting
 * off; the description names it for screen readers.
 */
package com.ld.acc.space.ui.space

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R

@Composable
fun DeleteAccountIcon() {
    Icon(
        painterResource(R.drawable.ic_delete_account),
        contentDescription = "删除账号",
        tint = Color.Unspecified
    )
}
