package com.ld.acc.mine.ui.mine

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R as AppResources

/**
 * VIP 退款弹窗：退款说明 + 接收退款结果的手机号输入，确认后交给调用方校验并提交。
 */
@Composable
internal fun BoxScope.VipRefundPhoneInputDialog(
    content: String,
    initialPhone: String,
    onConfirm: (String) -> Unit,
    onCancel: () -> Unit
) {
    var phone by rememberSaveable { mutableStateOf(initialPhone) }
    Column(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(horizontal = 32.dp)
            .fillMaxWidth()
            .background(Color.White, RoundedCornerShape(16.dp))
            .padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Text(
            text = stringResource(AppResources.string.vip_refund_dialog_title),
            style = MaterialTheme.typography.titleMedium
        )
        Text(text = content, style = MaterialTheme.typography.bodyMedium)
        BasicTextField(
            value = phone,
            onValueChange = { phone = it.filter(Char::isDigit).take(11) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            textStyle = MaterialTheme.typography.bodyMedium,
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, Color(0x1A000000), RoundedCornerShape(8.dp))
                .padding(horizontal = 12.dp, vertical = 12.dp),
            decorationBox = { innerTextField ->
                if (phone.isEmpty()) {
                    Text(
                        text = stringResource(AppResources.string.phone_input_hint),
                        style = MaterialTheme.typography.bodyMedium,
                        color = Color(0x4D000000)
                    )
                }
                innerTextField()
            }
        )
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            OutlinedButton(
                onClick = onCancel,
                modifier = Modifier.weight(1f).height(44.dp),
                content = cancelButtonContent
            )
            Button(
                onClick = { onConfirm(phone) },
                modifier = Modifier.weight(1f).height(44.dp),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF16D998), contentColor = Color.White),
                content = confirmButtonContent
            )
        }
    }
}
