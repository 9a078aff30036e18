/*
 * Draws a centre-cropped, blurred still image that fills its container behind a content slot. The
 * image comes either from a video frame this code loads itself or from a bitmap the caller passes
 * in. How it blurs depends on the OS level: from Android 12 (API 31) the original bitmap is drawn
 * with Compose's blur modifier, while below that a copy blurred by BlurUtils is drawn with no
 * modifier. Background work runs in a LaunchedEffect on the IO dispatcher and hands its results
 * back through Compose state, which makes the Box recompose.
 */
package com.ld.video.component

import android.graphics.Bitmap
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.SuccessResult
import coil3.request.allowHardware
import coil3.toBitmap
import coil3.video.videoFrameMillis
import com.ld.video.util.BlurUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private const val TAG = "BlurredVideoBackground"

/**
 * 视频模糊背景容器
 *
 * 显示视频的模糊缩略图背景，Android 12 以下版本手动模糊。
 * Android 12+ 直接使用原图（系统会自动应用模糊效果）。
 *
 * @param videoUrl 视频 URL
 * @param frameMillis 要提取的帧时间点（毫秒）
 * @param blurRadius 模糊半径
 * @param content 内容插槽
 */
@Composable
fun BlurredVideoBackground(
    videoUrl: String?,
    modifier: Modifier = Modifier,
    frameMillis: Long = 1000L,
    blurRadius: Int = 25,
    content: @Composable () -> Unit
) {
    val context = LocalContext.current
    // Holds the decoded frame, which is read for display only on API 31 and above.
    var backgroundBitmap by remember { mutableStateOf<Bitmap?>(null) }
    // Holds the frame to draw below API 31; on API 31 and above it only mirrors backgroundBitmap.
    var blurredBitmap by remember { mutableStateOf<Bitmap?>(null) }

    // 提取视频帧
    LaunchedEffect(videoUrl) {
        // The effect restarts only when videoUrl changes, so a new frameMillis or blurRadius keeps
        // the current images; a null or blank URL clears both images and skips loading.
        if (videoUrl.isNullOrBlank()) {
            backgroundBitmap = null
            blurredBitmap = null
            return@LaunchedEffect
        }

        withContext(Dispatchers.IO) {
            try {
                // Hardware bitmaps are turned off because their pixels cannot be read on the CPU,
                // which the manual blur needs; videoFrameMillis picks the frame at frameMillis,
                // 1000 ms by default.
                val request = ImageRequest.Builder(context)
                    .data(videoUrl)
                    .videoFrameMillis(frameMillis)
                    .allowHardware(false)
                    .build()

                val imageLoader = SingletonImageLoader.get(context)
                val result = imageLoader.execute(request)

                // A result that is not a success, such as an error result, leaves the previous
                // bitmaps in place; only a thrown exception clears them.
                if (result is SuccessResult) {
                    val bitmap = result.image.toBitmap()
                    backgroundBitmap = bitmap

                    // 仅在 Android 12 以下版本应用模糊效果
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        // 应用模糊效果
                        blurredBitmap = BlurUtils.blur(
                            bitmap = bitmap,
                            radius = blurRadius,
                            scale = 0.15f // 降采样比例
                        )
                    } else {
                        // Android 12+ 直接使用原图
                        blurredBitmap = bitmap
                    }
                }
            } catch (e: Exception) {
                // 提取失败时不显示背景
                backgroundBitmap = null
                blurredBitmap = null
            }
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(Color.Black),
        contentAlignment = Alignment.Center
    ) {
        // 根据版本选择显示的背景图
        val displayBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ 使用原图，系统会自动应用模糊
            backgroundBitmap
        } else {
            // Android 12 以下使用手动模糊的图
            blurredBitmap
        }

        // Until a frame is ready, only the black fill and the content are shown. On API 31 and
        // above the radius is in dp, so the default 25 becomes 75 px at density 3.
        displayBitmap?.let { bitmap ->
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // Android 12+ 使用系统模糊
                            Modifier.blur(radius = blurRadius.dp)
                        } else {
                            // Below API 31 Compose ignores Modifier.blur, so the pre-blurred
                            // bitmap is drawn unmodified.
                            Modifier
                        }
                    ),
                contentScale = ContentScale.Crop
            )
        }

        // 内容层
        content()
    }
}

/**
 * 视频模糊背景容器（带预提取的 Bitmap）
 *
 * 使用预先提取好的 Bitmap，避免重复加载。
 *
 * @param bitmap 视频帧 Bitmap
 * @param blurRadius 模糊半径
 * @param content 内容插槽
 */
@Composable
fun BlurredVideoBackgroundWithBitmap(
    bitmap: Bitmap?,
    modifier: Modifier = Modifier,
    blurRadius: Int = 25,
    content: @Composable () -> Unit
) {
    // Keyed on bitmap, so a new input resets the blurred copy to null and a blur of the old frame
    // does not show while the new one is computed.
    var blurredBitmap by remember(bitmap) { mutableStateOf<Bitmap?>(null) }

    // 仅在 Android 12 以下版本应用模糊效果
    LaunchedEffect(bitmap) {
        // On API 31 and above nothing is computed ahead of time; blurRadius is not a key, so
        // changing it alone does not redo the software blur.
        if (bitmap != null && Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            withContext(Dispatchers.IO) {
                blurredBitmap = BlurUtils.blur(
                    bitmap = bitmap,
                    radius = blurRadius,
                    scale = 0.15f
                )
            }
        }
    }

    // Unlike BlurredVideoBackground, no black fill is drawn, so whatever lies behind shows through
    // until a bitmap is available.
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // 根据版本选择显示的背景图
        val displayBitmap = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Android 12+ 使用原图，系统会自动应用模糊
            bitmap
        } else {
            // Android 12 以下使用手动模糊的图
            blurredBitmap
        }

        // A null input, or a blur still running below API 31, leaves only the content drawn.
        displayBitmap?.let { bmp ->
            Image(
                bitmap = bmp.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .fillMaxSize()
                    .then(
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                            // Android 12+ 使用系统模糊
                            Modifier.blur(radius = blurRadius.dp)
                        } else {
                            Modifier
                        }
                    ),
                contentScale = ContentScale.Crop
            )
        }

        // 内容层
        content()
    }
}
