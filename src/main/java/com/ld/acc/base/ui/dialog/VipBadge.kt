/*
 * Draws a badge for the dialog's icon slot: a 48dp icon above a bold "VIP" label. Both use the
 * same colour and sit in a centred column with 8dp between them. As a BoxScope extension it can
 * only be called inside a Box content lambda, though it uses no BoxScope modifier itself.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.AppResources

/**
 * VIP徽章
 */
@Composable
internal fun BoxScope.VipBadge() {
    Column(
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The content description gives accessibility services a label for the icon.
        Icon(
            painter = painterResource(id = AppResources.drawable.ic_message),
            contentDescription = "会员",
            modifier = Modifier.size(48.dp),
            tint = Color(0xFFFFD700)
        )
        
        Text(
            text = "VIP",
            color = Color(0xFFFFD700),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.labelLarge
        )
    }
}
