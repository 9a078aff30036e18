/*
 * Loads a remote image through Coil with a clipped shape, a loading placeholder and an error
 * image, each drawn over its own background colour. Before loading, processImageUrl may append an
 * OSS resize/quality/webp query to the URL, depending on the crop type. The rewritten URL goes
 * into an ImageRequest, and SubcomposeAsyncImage shows the loading or error slot until the image
 * succeeds.
 */
package com.ld.video.component

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.ld.video.R

/** * 通用异步图片加载配置，带圆角 */
@Composable
fun VideoAsyncImage(url: String?, cropType: ImageCropType = ImageCropType.NONE, modifier: Modifier = Modifier, shape: Shape = RoundedCornerShape(8.dp), contentDescription: String? = null, contentScale: ContentScale = ContentScale.Crop, alignment: Alignment = Alignment.Center, placeholder: Painter? = painterResource(R.drawable.ic_image_icon_banner), placeholderContentScale: ContentScale = ContentScale.Crop, placeholderBackgroundColor: Color = Color(0xFFF0F3F5), error: Painter? = painterResource(R.drawable.ic_ph_error_default), errorContentScale: ContentScale = placeholderContentScale, errorBackgroundColor: Color = placeholderBackgroundColor, crossfade: Boolean = false) {
  val context = LocalContext.current
  // A null or blank URL comes back unchanged, so Coil receives it as is. ImageCropType.NONE also
  // leaves the URL untouched.
  val processedUrl = processImageUrl(context, url, cropType)
  // 创建ImageRequest，并根据参数配置淡入动画
  val imageRequest = ImageRequest.Builder(context).data(processedUrl).crossfade(crossfade).build()
  
  // The clip is set on the outer modifier, so the loading and error boxes, which fill the size,
  // get the same rounded shape as the loaded image.
  SubcomposeAsyncImage(model = imageRequest, contentDescription = contentDescription, modifier = modifier.clip(shape), loading = {
    // 加载背景
    Box(modifier = Modifier.fillMaxSize().background(placeholderBackgroundColor), contentAlignment = Alignment.Center) {
      // 显示占位图片
      if (placeholder != null) {
        // The placeholder is decorative, so it gets no content description. When placeholder is
        // null, only the background colour is shown.
        Image(painter = placeholder, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = placeholderContentScale)
      }
    }
  }, error = {
    // 错误状态背景
    Box(modifier = Modifier.fillMaxSize().background(errorBackgroundColor), contentAlignment = Alignment.Center) {
      // 显示错误占位图片（如果提供）
      if (error != null) {
        // The error scale and colour default to the placeholder ones, so they change together
        // unless set on their own.
        Image(painter = error, contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = errorContentScale)
      }
    }
  }, alignment = alignment, contentScale = contentScale)
}

/**
 * 处理图片URL，根据裁剪类型添加OSS处理参数
 *
 * @param context 应用上下文
 * @param url 原始图片URL
 * @param cropType 图片裁剪类型
 * @return 处理后的图片URL
 */
private fun processImageUrl(context: Context, url: String?, cropType: ImageCropType): String? {
  // 检查URL是否为空
  if (url.isNullOrBlank()) return url
  
  // 根据不同的裁剪类型处理URL
  if (cropType != ImageCropType.NONE) {
    // 根据cropType获取对应的尺寸(dp)
    val widthDp = when (cropType) {
      // Widths are in dp and become pixels with rounding. For example, 48 dp at density 3.0 gives
      // 48 × 3 + 0.5 = 144.5, which becomes w_144.
      ImageCropType.IMAGE_SMALL -> 48.0      // 小尺寸
      ImageCropType.IMAGE_MID -> 80.0        // 中尺寸
      ImageCropType.IMAGE_BIG -> 120.0       // 大尺寸
      ImageCropType.IMAGE_FULL_BIG -> 375.0  // 全屏大尺寸
      ImageCropType.IMAGE_FULL_MID -> 260.0  // 全屏中尺寸
      else -> null
    }
    
    // 如果有对应的尺寸,则添加OSS处理参数
    widthDp?.let { dp ->
      // 转换为px
      val widthPx = (dp * context.resources.displayMetrics.density + 0.5).toInt()
      // 构造OSS参数
      val ossParam = "x-oss-process=image/resize,w_${widthPx},m_lfit/quality,q_90/format,webp"
      
      // 检查URL中是否已存在参数
      return if (url.contains("?")) {
        // URL以?结尾时直接拼接,否则用&连接
        if (url.endsWith("?")) "$url$ossParam"
        else "$url&$ossParam"
      } else {
        // 新增参数
        "$url?$ossParam"
      }
    }
  }
  // Reached for NONE, and for any crop type with no width in the when, so those URLs pass through
  // unchanged.
  return url
}
