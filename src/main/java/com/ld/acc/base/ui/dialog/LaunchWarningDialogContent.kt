package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape

/**
 * 启动虚拟空间应用前的提示弹窗内容：提示文字、"不再提醒"勾选、取消与确认按钮
 */
@Composable
fun LaunchWarningDialogContent(
    dontShowAgain: Boolean,
    onDontShowAgainChange: (Boolean) -> Unit,
    onConfirm: () -> Unit,
    onDismiss: () -> Unit,
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            ComposableSingletonsLaunchWarningDialogKt.warningIcon(this)
            Text(
                text = stringResource(R.string.launch_warning_title),
                style = MaterialTheme.typography.titleMedium,
                color = Color.Black,
            )
        }
        Text(
            text = stringResource(R.string.launch_warning_content),
            style = MaterialTheme.typography.bodyMedium,
            color = Color.Black.copy(alpha = 0.7f),
        )
        Row(
            modifier = Modifier.clickable { onDontShowAgainChange(!dontShowAgain) },
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Checkbox(checked = dontShowAgain, onCheckedChange = onDontShowAgainChange)
            Text(
                text = stringResource(R.string.launch_warning_dont_show_again),
                style = MaterialTheme.typography.bodySmall,
                color = Color.Black.copy(alpha = 0.5f),
            )
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Button(
                onClick = onDismiss,
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                shape = LDRoundedParallelogramShape,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFF0F0F0)),
                content = LaunchWarningCancelLabel,
            )
            Button(
                onClick = onConfirm,
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                shape = LDRoundedParallelogramShape,
                contentPadding = PaddingValues(0.dp),
                content = LaunchWarningConfirmLabel,
            )
        }
    }
}
