package com.ld.acc.mine.ui.bindphone

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R as AppResources

/**
 * 换绑手机号时的账号迁移提示：取消留在当前页面，确定关闭提示并离开换绑页面。
 */
@Composable
internal fun QukebaMigrationTipsDialogContent(
    onCancel: () -> Unit,
    onConfirm: () -> Unit
) {
    Column(
        modifier = Modifier
            .width(300.dp)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.White),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(AppResources.string.modify_bind_phone_qukeba_migration_dialog_title),
            modifier = Modifier.padding(top = 24.dp, start = 20.dp, end = 20.dp),
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = stringResource(AppResources.string.modify_bind_phone_qukeba_migration_dialog_content),
            modifier = Modifier.padding(20.dp),
            style = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(48.dp),
            horizontalArrangement = Arrangement.Center
        ) {
            TextButton(
                onClick = onCancel,
                modifier = Modifier.weight(1f).height(48.dp),
                content = ComposableSingletonsQukebaMigrationTipsDialogKt.lambda1
            )
            TextButton(
                onClick = onConfirm,
                modifier = Modifier.weight(1f).height(48.dp),
                shape = RoundedCornerShape(0.dp),
                contentPadding = androidx.compose.foundation.layout.PaddingValues(0.dp),
                content = ComposableSingletonsQukebaMigrationTipsDialogKt.lambda2
            )
        }
    }
}
