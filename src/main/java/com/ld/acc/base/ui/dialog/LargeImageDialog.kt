/*
 * Draws a full-screen dimmed overlay showing one remote image from a LargeImagePopup, with a close
 * button below it. Tapping the image passes the popup's linkUrl to onLinkClick when that callback
 * is supplied, and the button calls onDismiss. The composable keeps no visibility state of its
 * own, so the caller must stop composing it when onDismiss fires. Two previews build sample
 * popups, one with a link and a click callback and one with neither.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import com.ld.acc.core.data.module.LargeImagePopup
import com.ld.acc.ui.component.ImageCropType
import com.ld.acc.ui.component.LdAsyncImage

/**
 * 大图弹窗
 * 显示一张大图，点击图片可执行跳转，下方按钮关闭弹窗
 *
 * @param popup 弹窗数据
 * @param onDismiss 关闭回调
 * @param onLinkClick 图片点击时跳转链接回调，为空则点击图片无操作
 */
@Composable
fun LargeImageDialog(
    popup: LargeImagePopup,
    onDismiss: () -> Unit,
    onLinkClick: ((String?) -> Unit)? = null
) {
    val density = LocalDensity.current
    var imageSize by remember { mutableStateOf(IntSize.Zero) }

    // The scrim is 60% black and padded below the status bar. It has no click handler, so tapping
    // outside the image does not dismiss the dialog. Only the close button does.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.6f))
            .statusBarsPadding(),
        contentAlignment = Alignment.Center
    ) {
        // The column wraps its height, so the centering Box places the image, the 16dp spacer and
        // the button together as one group in the middle of the screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 大图
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(12.dp))
                    .clickable {
                        // The clickable modifier is applied even when the callback is null. The
                        // image still accepts taps and shows the click indication, but nothing
                        // else happens.
                        if (onLinkClick != null) {
                            // linkUrl is forwarded unchanged and may be null, as in the second
                            // preview, so the callback has to handle a null link itself.
                            onLinkClick(popup.linkUrl)
                        }
                    }
                    .onSizeChanged { imageSize = it },
                contentAlignment = Alignment.TopStart
            ) {
                // 图片
                LdAsyncImage(
                    imageUrl = popup.imageUrl,
                    cropType = ImageCropType.NONE,
                    contentScale = ContentScale.FillWidth,
                    contentDescription = "活动弹窗图片",
                    modifier = Modifier
                        .widthIn(min = 250.dp)
                        .wrapContentHeight()
                        .align(
                            Alignment.Center
                        ),
                    crossfade = true
                )

            }

            // 关闭按钮
            Spacer(modifier = Modifier.height(16.dp))
            // onDismiss is passed straight through. Every tap calls it, including repeated taps
            // before the caller removes the dialog.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier
            ) {
                // The white tint and 32dp size keep the icon visible against the dark scrim.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = "关闭",
                    tint = Color.White,
                    modifier = Modifier.size(32.dp)
                )
            }
        }
    }
}

// ==================== 预览 ====================

@Preview(name = "大图弹窗预览")
@Composable
private fun LargeImageDialogPreview() {
    // This sample has both a link and a callback, so the tap path on the image is active, although
    // the preview lambda ignores the value.
    val previewPopup = LargeImagePopup(
        id = "preview_001",
        imageUrl = "https://images.unsplash.com/photo-1511512578047-dfb367046420?w=800",
        linkUrl = "https://www.example.com/activity",
        priority = 10
    )

    // 预览布局，不使用实际主题
    LargeImageDialog(
        popup = previewPopup,
        onDismiss = { },
        onLinkClick = { }
    )
}

@Preview(name = "大图弹窗预览 - 无跳转链接")
@Composable
private fun LargeImageDialogNoLinkPreview() {
    // With linkUrl null and onLinkClick left at its default, this preview shows the case where
    // tapping the image does nothing.
    val previewPopup = LargeImagePopup(
        id = "preview_002",
        imageUrl = "https://images.unsplash.com/photo-1578662996442-48f60103fc96?w=800",
        linkUrl = null,
        priority = 9
    )

    // 预览布局，不使用实际主题
    LargeImageDialog(
        popup = previewPopup,
        onDismiss = { }
    )
}
