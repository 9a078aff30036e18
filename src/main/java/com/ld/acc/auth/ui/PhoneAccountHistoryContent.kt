/*
 * Shows saved phone numbers as a list of at most 200dp height that scrolls past that height, with
 * one 48dp row per number. A tap on a row reports the number through onPhoneSelected, and the
 * close button reports it through onPhoneDeleted. The function keeps no state of its own, so the
 * caller owns the list and must refresh it. Each number is also the row's key, and LazyColumn
 * rejects repeated keys, so the list must hold no duplicates.
 */
package com.ld.acc.auth.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.ui.theme.colorSchemeExtend

/**
 * 历史手机号账号列表 Composable
 *
 * @param phoneNumbers 手机号列表
 * @param onPhoneSelected 选择手机号后回调
 * @param onPhoneDeleted 删除手机号后回调
 */
@Composable
internal fun ColumnScope.phoneAccountHistoryContent(
    phoneNumbers: List<String>,
    onPhoneSelected: (String) -> Unit,
    onPhoneDeleted: (String) -> Unit
) {
    // 历史手机号列表
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(max = 200.dp)
    ) {
        // 以手机号本身作为列表项 key
        items(phoneNumbers, key = { it }) { phone ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(48.dp)
                    .clickable { onPhoneSelected(phone) }
                    .padding(start = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Weight 1f lets the number fill the width left beside the delete button, so the
                // button stays at the row's end.
                Text(
                    text = phone,
                    modifier = Modifier.weight(1f),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.bodyMedium.copy(
                        color = MaterialTheme.colorSchemeExtend.title,
                        fontSize = 18.sp
                    )
                )
                // The button takes its own clicks, so deleting never also selects the row. The tag
                // ends with the number so tests can find one row's button.
                IconButton(
                    onClick = { onPhoneDeleted(phone) },
                    modifier = Modifier
                        .padding(end = 6.dp)
                        .size(44.dp)
                        .testTag("login_phone_history_delete_$phone")
                ) {
                    // The description is the number itself, so screen readers announce the number,
                    // not a delete action.
                    Icon(
                        imageVector = Icons.Default.Close,
                        contentDescription = phone
                    )
                }
            }
        }
    }
}
