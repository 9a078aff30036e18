package com.ld.acc.mine.ui.debug

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ld.acc.ui.component.LdTopAppBarWithBack
import com.ld.acc.ui.component.NiaButton
import com.ld.acc.ui.component.PageScaffold

/**
 * 调试页面：环境切换、渠道覆盖、DeepLink 测试、自定义 URL、日志导出、JS Bridge、试用领取与电池优化。
 */
@Composable
fun DebugScreen(
    modifier: Modifier = Modifier,
    viewModel: DebugViewModel = hiltViewModel(),
) {
    val context = LocalContext.current
    PageScaffold(
        modifier = modifier,
        statusBarDarkIcons = true,
        topBar = {
            LdTopAppBarWithBack(
                title = ComposableSingletonsDebugScreenKt.lambda_10,
                onNavigateBack = { viewModel.navigator.navigateBack() },
            )
        },
    ) { paddingValues ->
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            item { with(DeveloperSettingsItem(viewModel)) { invoke() } }
            item { ChannelTestItemLambda(viewModel)(this) }
            item { DeepLinkTestItemLambda(viewModel)(this) }
            item { CustomUrlItemLambda(viewModel)(this) }
            item { with(ExportLogsItem(viewModel, context)) { invoke() } }
            item { with(JavaScriptBridgeTestItem(viewModel)) { invoke() } }
            item { with(ClaimTrialTestItem(viewModel)) { invoke() } }
            item { with(BatteryOptimizationItem(context)) { invoke() } }
        }
    }
}

/**
 * 调试区块卡片：标题、说明与操作内容
 */
@Composable
internal fun DebugCard(
    title: String,
    description: String,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(containerColor = Color.White),
    ) {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(text = title, style = MaterialTheme.typography.titleSmall)
            if (description.isNotEmpty()) {
                Text(
                    text = description,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
            content()
        }
    }
}

/**
 * 渠道覆盖卡片：选择预置渠道后应用并重启，或恢复原始渠道
 */
@Composable
internal fun ChannelModifyCard(
    testItems: List<ChannelTestItem>,
    selectedChannelIndex: Int,
    currentChannelId: String,
    currentChannelName: String,
    onSelectChannel: (Int) -> Unit,
    onApplyChannel: () -> Unit,
    onResetChannel: () -> Unit,
) {
    DebugCard(
        title = "渠道动态修改",
        description = "当前渠道：$currentChannelName（$currentChannelId）",
    ) {
        Column {
            testItems.forEachIndexed { index, item ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { onSelectChannel(index) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    RadioButton(selected = index == selectedChannelIndex, onClick = { onSelectChannel(index) })
                    Text(text = "${item.name}（${item.id}）", style = MaterialTheme.typography.bodyMedium)
                }
            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                NiaButton(
                    onClick = onApplyChannel,
                    modifier = Modifier.weight(1f),
                    text = ComposableSingletonsDebugScreenKt.lambda_14,
                )
                NiaButton(
                    onClick = onResetChannel,
                    modifier = Modifier.weight(1f),
                    text = ComposableSingletonsDebugScreenKt.lambda_15,
                )
            }
        }
    }
}

/**
 * DeepLink 测试卡片：从预置列表选择或手动输入链接后跳转
 */
@Composable
internal fun DeepLinkTestCard(
    testItems: List<DeepLinkTestItem>,
    selectedIndex: Int,
    customUrl: String,
    onSelectTest: (Int) -> Unit,
    onUrlChanged: (String) -> Unit,
    onTestDeepLink: () -> Unit,
) {
    val expanded = remember { mutableStateOf(false) }
    DebugCard(
        title = "DeepLink 测试",
        description = "选择预置链接或输入自定义链接，测试应用内跳转",
    ) {
        DeepLinkTestCardContent(
            currentUrl = customUrl,
            onUrlChange = onUrlChanged,
            onTestClick = onTestDeepLink,
            expanded = expanded,
            deepLinkItems = testItems,
            selectedIndex = selectedIndex,
            onSelectDeepLink = onSelectTest,
        )()
    }
}
