package com.ld.acc.game.ui.gamedetail.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.component.skeleton.SkeletonHost
import com.ld.acc.ui.component.skeleton.SkeletonStyle

/**
 * Each ...Skeleton field holds one bare section skeleton, and the ...SkeletonShimmer field after it
 * wraps that same lambda in a SkeletonHost with shimmer on, so a section can be shown static or animated.
 */
object ComposableSingletonsGameDetailSkeletonsKt {
    @JvmField
    val  headerSkeleton: @Composable () -> Unit =    @Composable {
            // This is the same 44.dp that fullPageSkeleton passes, so change both together to keep the
            // standalone header and the full page the same size.
            GameHeaderSectionSkeleton(
                statusBarHeight = 44.dp // 你想要的實際高度
            )

    }

    @JvmField
    val  headerSkeletonShimmer: @Composable () -> Unit =    @Composable {
            SkeletonHost(
                style = SkeletonStyle(shimmerEnabled = true),
                content = headerSkeleton
            )
    }

    @JvmField
    val  assistantSkeleton: @Composable () -> Unit =    @Composable {
        GameAssistantSectionSkeleton()
    }

    @JvmField
    val  assistantSkeletonShimmer: @Composable () -> Unit =    @Composable {
        SkeletonHost(
            style = SkeletonStyle(shimmerEnabled = true),
            content = assistantSkeleton
        )
    }

    @JvmField
    val  tutorialSkeleton: @Composable () -> Unit =    @Composable {
        TutorialSectionSkeleton()

    }

    @JvmField
    val  tutorialSkeletonShimmer: @Composable () -> Unit =    @Composable {
        SkeletonHost(
            style = SkeletonStyle(shimmerEnabled = true),
            content = tutorialSkeleton
        )
    }

    @JvmField
    val  descriptionSkeleton: @Composable () -> Unit =    @Composable {
        GameDescriptionSectionSkeleton()

    }

    @JvmField
    val  descriptionSkeletonShimmer: @Composable () -> Unit =    @Composable {
        SkeletonHost(
            style = SkeletonStyle(shimmerEnabled = true),
            content = descriptionSkeleton
        )
    }

    @JvmField
    val  recommendationsSkeleton: @Composable () -> Unit =    @Composable {
        RecommendationsSectionSkeleton()

    }

    @JvmField
    val  recommendationsSkeletonShimmer: @Composable () -> Unit =    @Composable {
        SkeletonHost(
            style = SkeletonStyle(shimmerEnabled = true),
            content = recommendationsSkeleton
        )
    }

    @JvmField
    val  bottomActionsSkeleton: @Composable () -> Unit =    @Composable {
        BottomActionButtonsSkeleton()

    }

    @JvmField
    val  bottomActionsSkeletonShimmer: @Composable () -> Unit =    @Composable {
        SkeletonHost(
            style = SkeletonStyle(shimmerEnabled = true),
            content = bottomActionsSkeleton
        )
    }

    @JvmField
    val  fullPageSkeleton: @Composable () -> Unit =    @Composable {
        // Full-page placeholder: the sections stack top to bottom on a 0xFFF6F8FC background with
        // a 6.dp gap between each. The bottom action buttons are not in this column; bottomActionsSkeleton and
        // bottomActionsSkeletonShimmer draw them on their own.
        Column(
            modifier = Modifier
                .background(Color(color = 0xFFF6F8FC)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            GameHeaderSectionSkeleton(
                statusBarHeight = 44.dp // 你想要的實際高度
            )

            Spacer(
                modifier = Modifier.height(6.dp)
            )

            GameAssistantSectionSkeleton()

            Spacer(
                modifier = Modifier.height(6.dp)
            )

            TutorialSectionSkeleton()

            Spacer(
                modifier = Modifier.height(6.dp)
            )

            // The tutorial skeleton appears twice here, giving two tutorial placeholders in a row.
            TutorialSectionSkeleton()

            Spacer(
                modifier = Modifier.height(6.dp)
            )

            GameDescriptionSectionSkeleton()

            Spacer(
                modifier = Modifier.height(6.dp)
            )
            RecommendationsSectionSkeleton()

        }


    }

    @JvmField
    val  fullPageSkeletonShimmer: @Composable () -> Unit =    @Composable {
        // One host wraps the whole column, so the shimmer covers the page as a single unit rather
        // than each section separately.
        SkeletonHost(
            style = SkeletonStyle(shimmerEnabled = true),
            content = fullPageSkeleton
        )
    }

}
