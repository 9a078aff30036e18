package com.ld.acc.base.ui.dialog

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ld.acc.core.util.LogUtils
import com.ld.acc.ui.R
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape

/**
 * 关闭"始终开启的 VPN"引导弹窗：其它应用占用了始终开启的 VPN 时加速无法建立连接。
 * "前往设置"打开系统 VPN 设置页，"完成设置"回调 onConfirm
 */
@Composable
fun CloseAlwaysVPNDialog(onConfirm: () -> Unit) {
    val context = LocalContext.current
    Column(
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(20.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        Text(
            text = stringResource(R.string.close_always_vpn_title),
            style = MaterialTheme.typography.titleMedium,
            color = Color.Black,
        )
        Text(
            text = stringResource(R.string.close_always_vpn_content),
            style = MaterialTheme.typography.bodyMedium,
            color = Color.Black.copy(alpha = 0.7f),
        )
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Button(
                onClick = { openVpnSettings(context) },
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                shape = LDRoundedParallelogramShape,
                content = CloseAlwaysVPNDialogGoToSettingsLabel.content,
            )
            Button(
                onClick = onConfirm,
                modifier = Modifier
                    .weight(1f)
                    .height(44.dp),
                shape = LDRoundedParallelogramShape,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFF0F0F0)),
                content = CloseAlwaysVPNDialogDoneLabel.content,
            )
        }
    }
}

/**
 * 打开系统 VPN 设置页；设备没有该页面时只记日志
 */
private fun openVpnSettings(context: Context) {
    try {
        context.startActivity(Intent(Settings.ACTION_VPN_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: Exception) {
        LogUtils.e("CloseAlwaysVPNDialog", "打开 VPN 设置失败", e)
    }
}
