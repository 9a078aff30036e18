/*
 * Shows the community announcement dialog in the IDE preview, filled with a sample announcement
 * whose content is an HTML fragment. Two preview configurations render it: a portrait phone device
 * and a landscape screen spec.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import com.ld.acc.core.data.module.CommunityAnnouncement

/**
 * Preview
 */
@Preview(device = "id:pixel_7", name = "Portrait Preview", showBackground = true)
@Preview(
    name = "Landscape Preview",
    device = "spec:width=666.666dp,height=411.428dp,dpi=240,orientation=landscape,unit=dp",
    showBackground = true
)
@Composable
private fun CommunityAnnouncementDialogPreview() {
    // trimIndent strips the shared leading indentation of the raw string, so the HTML reaches the
    // dialog without source-code indentation.
    val announcement = CommunityAnnouncement(
        id = 1,
        subtitle = "社区公告",
        title = "加速服务提示",
        content = """
            <h3>尊敬的用户：</h3>
            <p>为了给您提供更好的加速服务体验，我们将在<strong>本周末进行系统升级维护</strong>。</p>

            <h4>维护时间：</h4>
            <p>2024年1月20日 02:00 - 06:00（UTC+8）</p>

            <h4>影响范围：</h4>
            <ul>
                <li>部分游戏加速节点可能暂时不可用</li>
                <li>会员充值功能暂停服务</li>
                <li>客服响应时间可能延长</li>
            </ul>

            <h4>升级内容：</h4>
            <ul>
                <li>新增多条国际专线节点</li>
                <li>优化连接稳定性和速度</li>
                <li>修复已知问题</li>
                <li>提升整体服务质量</li>
            </ul>

            <p>维护期间给您带来的不便，我们深表歉意。感谢您的理解与支持！</p>
        """.trimIndent()
    )

    // Both action callbacks are empty, so pressing either button in an interactive preview does
    // nothing.
    CommunityAnnouncementDialog(
        announcement = announcement,
        onFirstAction = { },
        onConfirm = { },
    )
}
