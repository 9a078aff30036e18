/*
 * Lays out a labelled gallery of GameTagsRow cases in one column, each with a caption text above
 * its row. The cases vary the tag count (one, two, three, five), then the tag text length, and
 * finally the width of the enclosing box (150dp, then 80dp). Each call passes a different string
 * ("1" to "7") as its second argument.
 */
package com.ld.acc.base.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * GameWidget preview sample
 *
 */
internal object GameTagsRowPreviewSample {
    /**
     * spacedBy(16.dp) puts 16dp between every pair of children, so each caption sits 16dp above
     * its own row and 16dp below the previous one.
     */
    @JvmField
    val lambda: @Composable () -> Unit = {
        //tag列表数量测试
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Its 8dp bottom padding adds to the 16dp column spacing, giving 24dp before the first
            // caption.
            Text(
                text = "GameTagsRow 展示效果",
                style = MaterialTheme.typography.titleMedium,
                modifier = Modifier.padding(bottom = 8.dp)
            )

            // 1个标签
            Text("1个标签", style = MaterialTheme.typography.labelMedium)
            // Single-tag case, the smallest input the gallery tries.
            GameTagsRow(
                tags = listOf("竞技"),
                "1",
            )

            // 2个标签
            Text("2个标签", style = MaterialTheme.typography.labelMedium)
            // Two tags, one more than the previous case.
            GameTagsRow(
                tags = listOf("竞技", "多人"),
                "2",
            )

            // 3个标签
            Text("3个标签", style = MaterialTheme.typography.labelMedium)
            // Three tags, the count the later caption treats as the display limit.
            GameTagsRow(
                tags = listOf("竞技", "多人", "MOBA"),
                "3",
            )

            // 超过3个标签（应该只显示前3个）
            Text("超过3个标签（只显示前3个）", style = MaterialTheme.typography.labelMedium)
            // Five tags, two more than three, for the case the caption describes as showing only
            // the first three.
            GameTagsRow(
                tags = listOf("竞技", "多人", "MOBA", "策略", "5v5"),
                "4",
            )

            // 长标签名
            Text("长标签名测试", style = MaterialTheme.typography.labelMedium)
            // Three tags, two of them with several characters each, inside the full column width.
            GameTagsRow(
                tags = listOf("竞技类游戏", "多人在线对战", "MOBA"),
                "5",
            )

            // 更小的容器宽度（验证 FlowRow 自动换行）
            Text("FlowRow 窄容器测试（自动适配）", style = MaterialTheme.typography.labelMedium)
            // The background is applied before the padding, so the tint covers the full 150dp. The
            // 8dp padding then leaves 150 − 16 = 134dp of width for the row.
            Box(
                modifier = Modifier
                    .width(150.dp)
                    .background(
                        color = MaterialTheme.colorScheme.surfaceVariant,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // These three tags must fit in the 134dp left inside the box.
                GameTagsRow(
                    tags = listOf("竞技", "多人在线", "MOBA"),
                    "6",
                )
            }

            // 更窄的宽度（验证 FlowRow 自动换行）
            Text("更窄容器测试（FlowRow 自动处理）", style = MaterialTheme.typography.labelMedium)
            // Same modifier order as the box above: 80 − 16 = 64dp is left for the row.
            Box(
                modifier = Modifier
                    .width(80.dp)
                    .background(
                        color = MaterialTheme.colorScheme.surfaceVariant,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                // Same three short tags as the three-tag case, now limited to 64dp.
                GameTagsRow(
                    tags = listOf("竞技", "多人", "MOBA"),
                    "7",
                )
            }
        }
    }
}
