package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R as AppResources

// Green success icon shown at the top of the dialog
internal val errorDialogSuccessIcon: @Composable BoxScope.() -> Unit = {
    Icon(
        painterResource(AppResources.drawable.ic_success),
        contentDescription = "成功",
        modifier = Modifier.size(56.dp),
        tint = Color(0xFF4CAF50)
    )
}
