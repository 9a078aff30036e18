package com.ld.video.util

import android.graphics.Bitmap
import androidx.core.graphics.scale
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Android 12 以下的软件模糊：先按 scale 缩小，再做水平、垂直两遍盒式模糊。
 */
object BlurUtils {

    /**
     * @param radius 模糊半径（像素，作用在缩小后的图上）
     * @param scale 缩小比例，0.15 表示缩到 15%
     * @return 缩小后的模糊图，显示时由调用方拉伸
     */
    fun blur(bitmap: Bitmap, radius: Int, scale: Float): Bitmap {
        val width = max(1, (bitmap.width * scale).roundToInt())
        val height = max(1, (bitmap.height * scale).roundToInt())
        val small = bitmap.scale(width, height).copy(Bitmap.Config.ARGB_8888, true)
        val r = radius.coerceIn(1, max(1, max(width, height) / 2))
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        boxBlur(pixels, width, height, r, horizontal = true)
        boxBlur(pixels, width, height, r, horizontal = false)
        small.setPixels(pixels, 0, width, 0, 0, width, height)
        return small
    }

    private fun boxBlur(pixels: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) {
                line[i] = pixels[if (horizontal) l * width + i else i * width + l]
            }
            for (i in 0 until length) {
                var a = 0; var rr = 0; var g = 0; var b = 0; var n = 0
                for (k in max(0, i - radius)..minOf(length - 1, i + radius)) {
                    val c = line[k]
                    a += c ushr 24; rr += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
                    n++
                }
                pixels[if (horizontal) l * width + i else i * width + l] =
                    ((a / n) shl 24) or ((rr / n) shl 16) or ((g / n) shl 8) or (b / n)
            }
        }
    }
}
