/*
 * Describes one media entry: an image URL, an optional video URL, and display hints such as aspect
 * ratio (default 16:9), autoplay and controls. hasVideo is recomputed on each read and counts a
 * null, empty or whitespace-only videoUrl as no video. Being a Serializable data class, items
 * compare by value and can go through Java serialization.
 */
package com.ld.video.model

import androidx.compose.runtime.Stable
import com.ld.video.component.ImageCropType
import java.io.Serializable

/**
 * 媒体项数据模型
 *
 * @property id 唯一标识
 * @property imageUrl 图片URL（缩略图/封面图）
 * @property videoUrl 视频URL（可选，null表示纯图片）
 * @property title 标题（可选）
 * @property aspectRatio 宽高比（默认16:9）
 * @property autoPlay 是否自动播放
 * @property showControls 是否显示控制栏
 * @property imageCropType 图片裁剪类型（可选）
 */
@Stable
data class MediaItem(
    val id: String,
    val imageUrl: String,
    val videoUrl: String? = null,
    val title: String? = null,
    val aspectRatio: Float = 16f / 9f,
    val autoPlay: Boolean = false,
    val showControls: Boolean = true,
    val imageCropType: ImageCropType? = null
) : Serializable {

    /**
     * 判断是否是视频
     */
    val hasVideo: Boolean get() = !videoUrl.isNullOrBlank()

    /**
     * Neither factory sets imageCropType, so items built here keep it null. video takes a non-null
     * videoUrl, yet a blank value such as " " still gives hasVideo false.
     */
    companion object {
        /**
         * 创建纯图片项
         */
        fun imageOnly(
            id: String,
            imageUrl: String,
            title: String? = null,
            aspectRatio: Float = 16f / 9f
        ) = MediaItem(
            id = id,
            imageUrl = imageUrl,
            title = title,
            aspectRatio = aspectRatio
        )

        /**
         * 创建视频项
         */
        fun video(
            id: String,
            videoUrl: String,
            imageUrl: String,
            title: String? = null,
            aspectRatio: Float = 16f / 9f,
            autoPlay: Boolean = false,
            showControls: Boolean = true
        ) = MediaItem(
            id = id,
            imageUrl = imageUrl,
            videoUrl = videoUrl,
            title = title,
            aspectRatio = aspectRatio,
            autoPlay = autoPlay,
            showControls = showControls
        )
    }
}
