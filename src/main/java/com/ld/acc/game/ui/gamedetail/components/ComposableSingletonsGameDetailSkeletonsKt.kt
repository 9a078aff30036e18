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
 * Each odd-numbered field holds one bare section skeleton, and the even field after it wraps that
 * same lambda in a SkeletonHost with shimmer on, so a section can be shown static or animated.
 */
object ComposableSingletonsGameDetailSkeletonsKt {
    @JvmField
    val  lambda1: @Composable () -> Unit =    @Composable {
            // This is the same 44.dp that lambda13 passes, so change both together to keep the
            // standalone header and the full page the same size.
            GameHeaderSectionSkeleton(
                statusBarHeight = 44.dp // 你想要的實際高度
            )

    }

    @JvmField
    val  lambda2: @Composable () -> Unit =    @Composable {
            SkeletonHost(
                style = SkeletonStyle(shimmerEnabled = true),
                content = lambda1
            )
    }

    @JvmField
    val  lambda3: @Composable () -> Unit =    @Composable {
        GameAssistantSectionSkeleton()
    }

    @JvmField
    val  lambda4: @Composable () -> Unit =    @Composable {
        SkeletonHost(
            style = SkeletonStyle(shimmerEnabled = true),
            content = lambda3
        )
    }

    @JvmField
    val  lambda5: @Composable () -> Unit =    @Composable {
        TutorialSectionSkeleton()

    }

    @JvmField
    val  lambda6: @Composable () -> Unit =    @Composable {
        SkeletonHost(
            style = SkeletonStyle(shimmerEnabled = true),
            content = lambda5
        )
    }

    @JvmField
    val  lambda7: @Composable () -> Unit =    @Composable {
        GameDescriptionSectionSkeleton()

    }

    @JvmField
    val  lambda8: @Composable () -> Unit =    @Composable {
        SkeletonHost(
            style = SkeletonStyle(shimmerEnabled = true),
            content = lambda7
        )
    }

    @JvmField
    val  lambda9: @Composable () -> Unit =    @Composable {
        RecommendationsSectionSkeleton()

    }

    @JvmField
    val  lambda10: @Composable () -> Unit =    @Composable {
        SkeletonHost(
            style = SkeletonStyle(shimmerEnabled = true),
            content = lambda9
        )
    }

    @JvmField
    val  lambda11: @Composable () -> Unit =    @Composable {
        BottomActionButtonsSkeleton()

    }

    @JvmField
    val  lambda12: @Composable () -> Unit =    @Composable {
        SkeletonHost(
            style = SkeletonStyle(shimmerEnabled = true),
            content = lambda11
        )
    }

    @JvmField
    val  lambda13: @Composable () -> Unit =    @Composable {
        // Full-page placeholder: the sections stack top to bottom on a 0xFFF6F8FC background with
        // a 6.dp gap between each. The bottom action buttons are not in this column; lambda11 and
        // lambda12 draw them on their own.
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
    val  lambda14: @Composable () -> Unit =    @Composable {
        // One host wraps the whole column, so the shimmer covers the page as a single unit rather
        // than each section separately.
        SkeletonHost(
            style = SkeletonStyle(shimmerEnabled = true),
            content = lambda13
        )
    }

}
