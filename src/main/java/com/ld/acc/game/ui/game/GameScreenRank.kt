package com.ld.acc.game.ui.game

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.ld.acc.core.data.module.GameTab
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage
import com.ld.acc.ui.component.TabIndicatorConfig
import com.ld.acc.ui.component.shape.LDRoundedParallelogramShape
import com.ld.acc.ui.component.skeleton.Skeleton
import com.ld.acc.ui.component.skeleton.SkeletonHost
import com.ld.acc.ui.component.skeleton.SkeletonStyle

/**
 * Built once at file level, so every recomposition reuses the same shape instances.
 */
private val RankingPanelShape = RankingListTopShape()
private val RankingPodiumSkeletonShape = RankingPodiumBackgroundShape()

// Indicator with zero size and transparent color, drawing nothing
private val EmptyTabIndicator = TabIndicatorConfig(
    0.dp,
    0.dp,
    Color.Transparent
) {}

/**
 * Each step down in rank adds 20dp to the second value and takes 20dp from the third: 13/214,
 * 33/194, 53/174.
 */
private val podiumItems = listOf(
    PodiumSpec(1, 13.dp, 214.dp),
    PodiumSpec(2, 33.dp, 194.dp),
    PodiumSpec(3, 53.dp, 174.dp)
)

@Composable
internal fun RankingCategoryTab(
    tab: GameTab,
    selected: Boolean,
    modifier: Modifier = Modifier
) {
    // Selected tabs are filled with no visible border. Unselected tabs are transparent with a
    // 0.7dp outline, so both states keep the same size.
    val background = when {
        selected -> Color(0xFF16D998)
        else -> Color.Transparent
    }
    val borderColor = when {
        selected -> Color.Transparent
        else -> Color.Black.copy(alpha = 0.14f)
    }
    val contentColor = when {
        selected -> Color.White
        else -> Color.Black.copy(alpha = 0.62f)
    }
    // Padding comes after background and border, so the 12dp inset sits inside the painted
    // parallelogram rather than around it.
    Row(
        modifier = modifier
            .height(26.dp)
            .background(background, LDRoundedParallelogramShape)
            .border(0.7.dp, borderColor, LDRoundedParallelogramShape)
            .padding(horizontal = 12.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A blank icon drops both the image and its 4dp spacer, so the label stays centred with no
        // leading gap.
        if (tab.icon.isNotBlank()) {
            LdAsyncImage(
                tab.icon,
                ImageCropType.IMAGE_SMALL,
                Modifier.size(14.dp),
                RectangleShape,
                null,
                ContentScale.Crop
            )
            Spacer(Modifier.width(4.dp))
        }
        Text(
            text = tab.labelName,
            color = contentColor,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.labelMedium.copy(
                fontSize = 13.sp,
                fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Normal
            )
        )
    }
}

@Composable
@Preview
// 2. 创建标准的骨架屏（Skeleton）占位界面
internal fun RankSkeletonContent(
    modifier: Modifier = Modifier,
    hasTopTabs: Boolean = true,
    animated: Boolean = true
) {
    SkeletonHost(
        style = SkeletonStyle(
            Color(0xFFE9E9E9),
            Color.White.copy(alpha = 0.72f),
            animated
        )
    ) {
        Column(
            modifier = modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (hasTopTabs) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 16.dp)
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    // Four fixed-size placeholders are spread edge to edge by SpaceBetween.
                    repeat(4) {
                        Skeleton(
                            modifier = Modifier.size(width = 66.dp, height = 22.dp),
                            shape = RoundedCornerShape(8.dp)
                        )
                    }
                }
                // The gap below the tabs is added only when the tab row is shown.
                Spacer(Modifier.size(16.dp))
            }

            RankingTopSectionSkeleton()

            // The offset moves the list 22dp up over the bottom of the top section, but offset
            // does not change layout size, so weight(1f) still sizes it from the space left below
            // that section.
            RankingListSkeletonContent(
                modifier = Modifier
                    .offset(y = (-22).dp)
                    .fillMaxWidth()
                    .weight(1f)
                    .padding(horizontal = 16.dp)
            )
        }
    }
}
