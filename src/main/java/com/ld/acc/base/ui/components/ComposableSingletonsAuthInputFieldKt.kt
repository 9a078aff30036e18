/*
 * Two composable lambdas draw the same close icon, tinted with the extended scheme's login clear
 * color and labelled for screen readers as clearing input.
 */
package com.ld.acc.base.ui.components

import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.ld.acc.ui.R
import com.ld.acc.ui.theme.colorSchemeExtend

/**
 * The tint is read from MaterialTheme during composition, so it follows the enclosing theme.
 */
internal val firstFieldClearIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.ic_close_black), contentDescription = "清除输入内容", tint = MaterialTheme.colorSchemeExtend.loginInputClear)
}

/**
 * Same content as the first lambda, but a separate value, so editing one leaves the other
 * unchanged.
 */
internal val secondFieldClearIcon: @Composable () -> Unit = {
    Icon(painter = painterResource(R.drawable.ic_close_black), contentDescription = "清除输入内容", tint = MaterialTheme.colorSchemeExtend.loginInputClear)
}
