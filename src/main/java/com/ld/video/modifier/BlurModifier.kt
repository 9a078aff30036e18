package com.ld.video.modifier

import android.graphics.Bitmap
import android.os.Build
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.ld.video.util.BlurUtils

/**
 * 模糊效果Modifier - 向后兼容
 * 在Android 12+上使用blur修饰符实现模糊
 * 在Android 12以下不应用模糊效果
 *
 * @param radius 模糊半径
 */
@Composable
fun Modifier.compatBlur(
    radius: Dp = 25.dp
): Modifier {
    // VERSION_CODES.S is API 31, Android 12. Compose's blur modifier needs it, so older devices
    // get the unmodified receiver.
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        // Android 12+ 使用blur修饰符
        this.blur(radius = radius)
    } else {
        // Android 12以下不应用模糊效果
        this
    }
}

/**
 * Bitmap转换为 ImageBitmap，Android 12以下先进行模糊处理
 *
 * @param bitmap 原始图片
 * @param blurRadius 模糊半径
 * @param amount 模糊程度，默认0.15
 * @return 处理后的 ImageBitmap，bitmap为null时返回null
 */
@Composable
fun rememberBlurredBitmap(
    bitmap: Bitmap?,
    blurRadius: Int = 25,
    amount: Float = 0.15f
): ImageBitmap? {
    // Keyed on all three inputs, so the pre-12 blur reruns only when one of them changes, not on
    // each recomposition.
    return remember(bitmap, blurRadius, amount) {
        bitmap?.let {
            // Android 12+ 直接返回原图
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // blurRadius and amount go unused here.
                it.asImageBitmap()
            } else {
                // Android 12以下使用BlurUtils进行模糊
                BlurUtils.blur(it, blurRadius, amount).asImageBitmap()
            }
        }
    }
}
