/*
 * Loads a network image with Coil after rewriting its URL for a chosen crop type. It shows a
 * placeholder while loading or when there is no usable URL, and an error image when loading fails.
 * processImageUrl turns the ImageCropType into a DynamicImageCropper call and returns an empty
 * string for null or blank input; LdAsyncImage treats that as "draw the placeholder and build no
 * request". The Loading, Success and Error painters are each wrapped in StateImagePainter with
 * their own scale, alignment and background, while the outer Image or AsyncImage always uses
 * FillBounds. LdAvatarImage fixes the crop type to AVATAR, and every preview passes an empty URL.
 */
package com.ld.acc.ui.component

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil3.compose.AsyncImage
import coil3.compose.AsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.crossfade
import coil3.size.Scale
import com.ld.acc.ui.R
import com.ld.acc.ui.utils.DynamicImageCropper

/**
 * 带动态裁剪功能的网络图片组件
 *
 * 在加载网络图片的基础上增加图片URL动态裁剪功能
 * 无需手动拼接裁剪参数，组件会自动根据当前环境构造网络裁剪URL
 *
 * @param imageUrl 原始图片地址
 * @param cropType 裁剪类型，根据使用场景选择
 * @param modifier 修饰符，用于调整组件尺寸、位置等
 * @param shape 裁剪后图片的形状，默认为圆角矩形
 * @param contentDescription 图片描述，用于无障碍功能
 * @param contentScale 缩放模式，控制图片在容器中的显示方式
 * @param alignment 对齐方式，控制图片在容器中的位置
 * @param placeholder 占位图，加载中或地址为空时显示
 * @param fallbackScale 兜底图缩放方式
 * @param fallbackTint 兜底图颜色叠加
 * @param errorPainter 加载失败兜底图；默认使用 ic_ph_error_default
 * @param errorScale 加载失败兜底图缩放；默认沿用 fallbackScale
 * @param errorTint 加载失败兜底图颜色叠加；默认沿用 fallbackTint
 * @param crossfade 是否启用淡入淡出动画
 *
 */
@Composable
fun LdAsyncImage(
    imageUrl: String?,
    cropType: ImageCropType,
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(8.dp),
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Crop,
    alignment: Alignment = Alignment.Center,
    placeholder: Painter? = painterResource(R.drawable.ic_image_icon_default),
    fallbackScale: ContentScale = ContentScale.Crop,
    fallbackTint: Color = Color(0xFFF0F3F5),
    errorPainter: Painter? = painterResource(R.drawable.ic_ph_error_default),
    errorScale: ContentScale = fallbackScale,
    errorTint: Color = fallbackTint,
    crossfade: Boolean = false,
) {
    val context = LocalContext.current
    // The URL rewrite is remembered on context, imageUrl and cropType. The cropper runs again only
    // when one of these changes, not on every recomposition.
    val processedUrl = remember(context, imageUrl, cropType) {
        processImageUrl(context, imageUrl, cropType)
    }

    // A single placeholder painter serves both the blank-URL branch and the Loading state, so an
    // empty address and an in-flight load look the same.
    val placeholderPainter = remember(placeholder, fallbackScale, fallbackTint) {
        StateImagePainter(
            painter = placeholder,
            contentScale = fallbackScale,
            alignment = Alignment.Center,
            backgroundColor = fallbackTint
        )
    }

    // Null or blank input reaches this check as an empty string from processImageUrl, and a blank
    // cropper result lands here too. Either way no ImageRequest is built and the function returns
    // early.
    if (processedUrl.isBlank()) {
        // fallbackScale and fallbackTint are already handed to the StateImagePainter, so this
        // Image uses FillBounds rather than the caller's contentScale.
        Image(
            painter = placeholderPainter,
            contentDescription = contentDescription,
            modifier = modifier.clip(shape),
            contentScale = ContentScale.FillBounds,
            alignment = Alignment.Center
        )
        return
    }

    // The caller's contentScale is mapped to a Coil Scale for the request, for example Crop to
    // FILL and Fit to FIT. Changing contentScale or crossfade builds a new request.
    val imageRequest = remember(context, processedUrl, contentScale, crossfade) {
        ImageRequest.Builder(context)
            .data(processedUrl)
            .scale(contentScale.toCoilScale())
            .crossfade(crossfade)
            .build()
    }
    // Like the placeholder, the error painter is remembered on its inputs. errorScale and
    // errorTint default to fallbackScale and fallbackTint unless the caller overrides them.
    val errorPlaceholder = remember(errorPainter, errorScale, errorTint) {
        StateImagePainter(
            painter = errorPainter,
            contentScale = errorScale,
            alignment = Alignment.Center,
            backgroundColor = errorTint
        )
    }
    // transform swaps the painter inside each state before it is drawn. The caller's contentScale
    // and alignment reach the image only through the Success wrapper, because this AsyncImage
    // itself is fixed to Center and FillBounds.
    AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        modifier = modifier.clip(shape),
        transform = {
            when (it) {
                is AsyncImagePainter.State.Loading -> {
                    // copy keeps the Loading state and replaces only its painter with the
                    // remembered placeholder.
                    it.copy(painter = placeholderPainter)
                }

                is AsyncImagePainter.State.Success -> {
                    // The loaded painter is wrapped with the caller's contentScale and alignment
                    // and a transparent background, so no tint shows behind a successful image.
                    // This wrapper is created inside transform and is not remembered.
                    it.copy(
                        painter = StateImagePainter(
                            painter = it.painter,
                            contentScale = contentScale,
                            alignment = alignment,
                            backgroundColor = Color.Transparent
                        )
                    )
                }

                is AsyncImagePainter.State.Error -> {
                    // Any load failure, such as a network error or a bad URL, draws the remembered
                    // error painter in place of Coil's error painter.
                    it.copy(painter = errorPlaceholder)
                }

                // The Empty state is passed through unchanged.
                AsyncImagePainter.State.Empty -> it
            }
        },
        alignment = Alignment.Center,
        contentScale = ContentScale.FillBounds
    )
}

/**
 * 用户头像专用组件
 * 
 * 头像默认裁剪为圆形，使用CircleShape
 * 默认使用ic_avatar_default作为兜底图
 */
@Composable
fun LdAvatarImage(
    imageUrl: String?,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    placeholder: Painter? = painterResource(R.drawable.ic_avatar_default),
    errorPainter: Painter? = placeholder,
    crossfade: Boolean = false,
    shape: Shape = CircleShape
) {
    // Avatars always use the AVATAR crop and Crop scaling for both the image and the fallback, and
    // fallbackTint keeps its default. errorPainter defaults to the placeholder, so a failed load
    // shows the same default avatar as loading.
    LdAsyncImage(
        imageUrl = imageUrl,
        cropType = ImageCropType.AVATAR,
        modifier = modifier,
        shape = shape,
        contentDescription = contentDescription,
        contentScale = ContentScale.Crop,
        placeholder = placeholder,
        fallbackScale = ContentScale.Crop,
        errorPainter = errorPainter,
        crossfade = crossfade
    )
}

/**
 * 将ContentScale转换为Coil的Scale
 */
private fun ContentScale.toCoilScale(): Scale {
    // Fit and Inside map to FIT. Crop, FillBounds and every other ContentScale, such as FillWidth
    // or None, fall to FILL.
    return when (this) {
        ContentScale.Fit -> Scale.FIT
        ContentScale.Crop -> Scale.FILL
        ContentScale.Inside -> Scale.FIT
        ContentScale.FillBounds -> Scale.FILL
        else -> Scale.FILL
    }
}

/**
 * 根据裁剪类型处理图片URL
 */
private fun processImageUrl(
    context: Context,
    originalUrl: String?,
    cropType: ImageCropType
): String {
    // null, "" and "   " all return "" without calling the cropper, and LdAsyncImage relies on
    // that empty string to skip loading.
    if (originalUrl.isNullOrBlank()) return ""
    
    // This when is an expression with no else branch, so it must cover every ImageCropType. A new
    // crop type will not compile until it gets a branch here.
    return when (cropType) {
        ImageCropType.AVATAR -> {
            DynamicImageCropper.getAvatarUrl(context, originalUrl)
        }
        ImageCropType.AVATAR_SMALL -> {
            DynamicImageCropper.getAvatarSmallUrl(context, originalUrl)
        }
        ImageCropType.IMAGE_SMALL -> {
            DynamicImageCropper.getImageSmallUrl(context, originalUrl)
        }
        ImageCropType.IMAGE_MID -> {
            DynamicImageCropper.getImageMidUrl(context, originalUrl)
        }
        ImageCropType.IMAGE_BIG -> {
            DynamicImageCropper.getImageBigUrl(context, originalUrl)
        }
        ImageCropType.IMAGE_FULL_SMALL -> {
            DynamicImageCropper.getFullImageSmallUrl(context, originalUrl)
        }
        ImageCropType.IMAGE_FULL_MID -> {
            DynamicImageCropper.getFullImageMidUrl(context, originalUrl)
        }
        ImageCropType.IMAGE_FULL_BIG -> {
            DynamicImageCropper.getFullImageBigUrl(context, originalUrl)
        }
        ImageCropType.IMAGE_GIF -> {
            DynamicImageCropper.getImageGifUrl(context, originalUrl)
        }
        ImageCropType.ORIGINAL_MID -> {
            DynamicImageCropper.getOriginImageMidUrl(context, originalUrl)
        }
        ImageCropType.NONE -> {
            // NONE returns the address untouched; it is non-null here because of the blank check
            // above.
            originalUrl
        }
    }
}

// ==================== 预览 ====================

/**
 * 中等尺寸预览 - 128dp × 128dp
 */
@Preview(name = "中等尺寸 128dp")
@Composable
private fun NetworkImageMediumPreview() {
    // With an empty URL, this preview and the ones below draw only the placeholder path and make
    // no network request.
    LdAsyncImage(
        imageUrl = "",
        cropType = ImageCropType.IMAGE_BIG,
        modifier = Modifier.size(128.dp)
    )
}

/**
 * 大尺寸预览 - 200dp × 200dp
 */
@Preview(name = "大尺寸 200dp")
@Composable
private fun NetworkImageLargePreview() {
    LdAsyncImage(
        imageUrl = "",
        cropType = ImageCropType.IMAGE_FULL_MID,
        modifier = Modifier.size(200.dp)
    )
}

/**
 * 不同ContentScale效果预览
 */
@Preview(name = "不同 ContentScale 对比")
@Composable
private fun NetworkImageContentScalePreview() {
    // contentScale is only applied on the Success path, so with empty URLs these three previews
    // draw the same placeholder.
    Column {
        // Crop - 裁剪填充
        LdAsyncImage(
            imageUrl = "",
            cropType = ImageCropType.IMAGE_BIG,
            modifier = Modifier.size(120.dp),
            contentScale = ContentScale.Crop
        )
        Spacer(modifier = Modifier.height(8.dp))
        
        // Fit - 完整显示
        LdAsyncImage(
            imageUrl = "",
            cropType = ImageCropType.IMAGE_BIG,
            modifier = Modifier.size(120.dp),
            contentScale = ContentScale.Fit
        )
        Spacer(modifier = Modifier.height(8.dp))
        
        // FillBounds - 拉伸填充
        LdAsyncImage(
            imageUrl = "",
            cropType = ImageCropType.IMAGE_BIG,
            modifier = Modifier.size(120.dp),
            contentScale = ContentScale.FillBounds
        )
    }
}

/**
 * Only the modifier sizes differ in what these previews draw, because each crop type is applied to
 * an empty URL that processImageUrl turns into "".
 */
@Preview(name = "多种尺寸对比")
@Composable
private fun NetworkImageSizesPreview() {
    Column {
        // 小尺寸
        LdAsyncImage(
            imageUrl = "",
            cropType = ImageCropType.IMAGE_SMALL,
            modifier = Modifier.size(48.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        
        // 中尺寸
        LdAsyncImage(
            imageUrl = "",
            cropType = ImageCropType.IMAGE_MID,
            modifier = Modifier.size(96.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        
        // 大尺寸
        LdAsyncImage(
            imageUrl = "",
            cropType = ImageCropType.IMAGE_BIG,
            modifier = Modifier.size(144.dp)
        )
        Spacer(modifier = Modifier.height(8.dp))
        
        // 宽屏
        LdAsyncImage(
            imageUrl = "",
            cropType = ImageCropType.IMAGE_BIG,
            modifier = Modifier
                .width(200.dp)
                .height(144.dp)
        )
    }
}

/**
 * 小尺寸预览 - 64dp × 64dp
 */
@Preview(name = "小尺寸 64dp")
@Composable
private fun NetworkImageSmallPreview() {
    LdAsyncImage(
        imageUrl = "",
        cropType = ImageCropType.IMAGE_MID,
        modifier = Modifier.size(64.dp)
    )
}

/**
 * 兜底图背景色自定义预览
 */
@Preview(name = "Custom Background Color")
@Composable
private fun CustomBackgroundColorPreview() {
    // fallbackTint becomes the placeholder's background colour, here a translucent blue behind the
    // default image icon.
    LdAsyncImage(
        imageUrl = "",
        cropType = ImageCropType.IMAGE_BIG,
        modifier = Modifier.size(128.dp),
        fallbackTint = Color.Blue.copy(alpha = 0.3f)
    )
}

/**
 * 兜底图缩放方式预览
 */
@Preview(name = "Placeholder Scale Fit vs Crop")
@Composable
private fun PlaceholderContentScalePreview() {
    Row {
        // Crop填充方式 - 铺满容器
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            LdAsyncImage(
                imageUrl = "",
                cropType = ImageCropType.IMAGE_BIG,
                modifier = Modifier.size(80.dp, 120.dp),
                fallbackScale = ContentScale.Crop
            )
        }
        Spacer(modifier = Modifier.width(16.dp))
        
        // Crop填充方式 - 铺满容器
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            LdAsyncImage(
                imageUrl = "",
                cropType = ImageCropType.IMAGE_BIG,
                modifier = Modifier.size(80.dp, 120.dp),
                fallbackScale = ContentScale.Crop
            )
        }
    }
}

/**
 * 头像尺寸预览 - 100dp
 */
@Preview(name = "头像 - 所有尺寸")
@Composable
private fun AvatarImageSizesPreview() {
    // A single 100dp avatar with an empty URL draws the default avatar placeholder clipped to a
    // circle.
    Row(
        verticalAlignment = Alignment.Top
    ) {
        LdAvatarImage(imageUrl = "", modifier = Modifier.size(100.dp))
    }
}
