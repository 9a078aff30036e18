package com.ld.acc.mine.ui.setting

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ld.acc.core.net.host.Host
import com.ld.acc.ui.component.NiaButton

/**
 * 开发者设置卡片：当前环境、渠道与版本信息，以及切换开发/生产环境
 */
@Composable
fun DeveloperSettingsCard(
    apiChannel: String,
    userId: String,
    onSwitchEnv: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(text = "开发者设置", style = MaterialTheme.typography.titleSmall)
            Text(
                text = "当前环境：${Host.getCurrentEnvironmentName()}    渠道：$apiChannel",
                style = MaterialTheme.typography.bodySmall,
            )
            DeveloperSettingsCardVersionInfo(Host.getVersionInfo(userId))
            NiaButton(
                onClick = onSwitchEnv,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Text(text = if (Host.isBuildDebug) "切换到生产环境" else "切换到开发环境")
            }
        }
    }
}

/**
 * 可复制的版本信息文本
 */
@Composable
internal fun LambdaVersionInfo(versionInfo: String) {
    Text(
        text = versionInfo,
        style = MaterialTheme.typography.bodySmall,
        color = MaterialTheme.colorScheme.onSurfaceVariant,
    )
}
