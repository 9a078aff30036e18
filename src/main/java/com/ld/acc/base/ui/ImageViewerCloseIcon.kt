/*
 * Draws the ic_back drawable as a white 24dp close icon for an image viewer. It is exposed through
 * operator invoke, so the object itself is called like a composable.
 */
package com.ld.acc.base.ui

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.R

/**
 * 图片查看器 - 关闭按钮 Lambda
 */
@Suppress("ClassName")
internal object ImageViewerCloseIcon {
    @Composable
    operator fun invoke() {
        // The white tint replaces the drawable's own colors.
        Icon(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = "关闭",
            modifier = Modifier.size(24.dp),
            tint = Color.White
        )
    }
}
