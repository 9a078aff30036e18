/*
 * Defines three nested composable lambdas: skeletonSurfaceSample puts skeletonHostSample inside a
 * Surface, and skeletonHostSample puts skeletonSample inside a SkeletonHost, so invoking the
 * outermost lambda renders the whole stack. The sample itself is a padded column holding one
 * square block and three bars.
 */
package com.ld.acc.ui.component.skeleton

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 骨架屏示例内容：一个方形占位和三行文本占位。
 */
val skeletonSample: @Composable () -> Unit = {
    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // This is a 72 dp square with 16 dp rounded corners. The bars below omit shape and take
        // Skeleton's default.
        Skeleton(
            modifier = Modifier.size(72.dp),
            shape = RoundedCornerShape(16.dp),
        )
        Spacer(Modifier.height(16.dp))
        Skeleton(
            modifier = Modifier
                .fillMaxWidth()
                .height(16.dp),
        )
        Spacer(Modifier.height(12.dp))
        // The bar widths step down through 100%, 72% and 42% of the padded width, giving a ragged,
        // text-like right edge.
        Skeleton(
            modifier = Modifier
                .fillMaxWidth(0.72f)
                .height(16.dp),
        )
        Spacer(Modifier.height(12.dp))
        // Only this last bar turns shimmerEnabled off; the other three leave it at its default.
        Skeleton(
            modifier = Modifier
                .fillMaxWidth(0.42f)
                .height(16.dp),
            shimmerEnabled = false,
        )
    }
}

/**
 * 用 SkeletonHost 包裹骨架屏示例内容。
 */
val skeletonHostSample: @Composable () -> Unit = {
    SkeletonHost { skeletonSample() }
}

/**
 * 用 Surface 包裹骨架屏示例。
 */
val skeletonSurfaceSample: @Composable () -> Unit = {
    Surface { skeletonHostSample() }
}
