/*
 * Builds image URLs by appending a CDN processing query that starts with x-oss-process=image and
 * then adds optional resize, quality and format segments. Each public getter fixes a display size
 * in dp, a Quality and an Image format for one use case, and passes them to
 * handleImageUrlWithContext. The one exception is the context-free getOriginImageMidUrl, which
 * goes through handleImageOriginUrl and never resizes. When EmulatorUtils reports an emulator, the
 * resize segment is dropped and quality becomes q_100. Null or blank input yields an empty string.
 */
package com.ld.acc.ui.utils

import android.content.Context

object DynamicImageCropper {
    //动态裁剪使用的cdn key
    private const val CDN_KEY = "x-oss-process=image"
    /**
     * Read once when the object initialises. EmulatorUtils caches its answer, so this matches
     * every later call.
     */
    private val isEmulator = EmulatorUtils.isEmulator()

    /**
     * 模拟器环境进行优化
     */
    sealed class Quality private constructor(val code: String) {
        // Chooses the quality segment from the argument rather than from the flag captured in
        // code; handleImageUrlWithContext uses this, while handleImageOriginUrl reads code.
        // Example: Mid gives "/quality,q_90" on a device and "/quality,q_100" on an emulator.
        fun getCode(isEmulator: Boolean): String {
            return when (this) {
                Big -> if (isEmulator) "/quality,q_100" else "/quality,q_95"
                Mid -> if (isEmulator) "/quality,q_100" else "/quality,q_90"
                Small -> if (isEmulator) "/quality,q_100" else "/quality,q_85"
            }
        }

        // code is fixed when each object is first created, from the object-level isEmulator.
        object Big : Quality(if (isEmulator) "/quality,q_100" else "/quality,q_95")

        object Mid : Quality(if (isEmulator) "/quality,q_100" else "/quality,q_90")

        object Small : Quality(if (isEmulator) "/quality,q_100" else "/quality,q_85")
    }

    sealed class Image private constructor(val code: String) {
        object Webp : Image("/format,webp")

        object Gif : Image("/format,gif")

        object PNG : Image("/format,png")

        object JPG : Image("/format,jpg")

        /**
         * An empty code means no format segment is appended.
         */
        object Original : Image("")
    }

    /**
     * 使用cdn裁剪
     * 大图
     */
    fun getFullImageBigUrl(context: Context, url: String?): String {
        return handleImageUrlWithContext(
            context = context,
            originalUrl = url,
            dpSize = 375.0,
            quality = Quality.Big,
            image = Image.Webp
        )
    }

    /**
     * 使用cdn裁剪
     * 中图
     */
    fun getFullImageMidUrl(context: Context, url: String?): String {
        return handleImageUrlWithContext(
            context = context,
            originalUrl = url,
            dpSize = 260.0,
            quality = Quality.Mid,
            image = Image.Webp
        )
    }

    /**
     * 使用cdn裁剪
     * 小图
     */
    fun getFullImageSmallUrl(context: Context, url: String?): String {
        return handleImageUrlWithContext(
            context = context,
            originalUrl = url,
            dpSize = 180.0,
            quality = Quality.Small,
            image = Image.Webp
        )
    }

    /**
     * 使用cdn裁剪
     * 头像
     */
    fun getAvatarUrl(context: Context, url: String?): String {
        return handleImageUrlWithContext(
            context = context,
            originalUrl = url,
            dpSize = 60.0,
            quality = Quality.Mid,
            image = Image.Webp
        )
    }

    /**
     * 使用cdn裁剪
     * 小头像
     */
    fun getAvatarSmallUrl(context: Context, url: String?): String {
        return handleImageUrlWithContext(
            context = context,
            originalUrl = url,
            dpSize = 30.0,
            quality = Quality.Mid,
            image = Image.Webp
        )
    }

    /**
     * 使用cdn裁剪
     * 大图
     */
    fun getImageBigUrl(context: Context, url: String?): String {
        return handleImageUrlWithContext(
            context = context,
            originalUrl = url,
            dpSize = 120.0,
            quality = Quality.Mid,
            image = Image.Webp
        )
    }

    /**
     * 中图
     */
    fun getImageMidUrl(context: Context, url: String?): String {
        return handleImageUrlWithContext(
            context = context,
            originalUrl = url,
            dpSize = 80.0,
            quality = Quality.Mid,
            image = Image.Webp
        )
    }


    /**
     * 小图
     */
    fun getImageSmallUrl(context: Context, url: String?): String {
        return handleImageUrlWithContext(
            context = context,
            originalUrl = url,
            dpSize = 48.0,
            quality = Quality.Mid,
            image = Image.Webp
        )
    }

    /**
     * gif图
     */
    fun getImageGifUrl(context: Context, url: String?): String {
        return handleImageUrlWithContext(
            context = context,
            originalUrl = url,
            dpSize = 375.0,
            quality = Quality.Mid,
            image = Image.Gif
        )
    }

    /**
     * Without a Context no resize is possible, because dp2px needs the display density, so only
     * quality and format are appended.
     */
    fun getOriginImageMidUrl(url: String?): String {
        return handleImageOriginUrl(originalUrl = url, Quality.Mid, Image.Webp)
    }

    /**
     * A null dpSize skips the resize segment, so this builds the same string as the overload above
     * but goes through the Context-based path.
     */
    fun getOriginImageMidUrl(context: Context, url: String?): String {
        return handleImageUrlWithContext(
            context = context,
            originalUrl = url,
            dpSize = null,
            quality = Quality.Mid,
            image = Image.Webp
        )
    }

    private fun handleImageOriginUrl(
        originalUrl: String?,
        quality: Quality,
        image: Image,
    ): String {
        // Null, empty or whitespace-only URLs return "" instead of a bare parameter string.
        if (originalUrl.isNullOrBlank()) {
            return ""
        }
        // 构造CDN拼接参数
        val cdnParams = "${CDN_KEY}${quality.code}${image.code}"

        // A URL ending in "?" takes the parameters directly, one with an existing query gets "&",
        // and one without "?" gets "?". Example: "a.jpg?v=1" becomes
        // "a.jpg?v=1&x-oss-process=image/quality,q_90/format,webp".
        return if (originalUrl.contains("?")) {
            if (originalUrl.endsWith("?")) {
                "$originalUrl$cdnParams"
            } else {
                "$originalUrl&$cdnParams"
            }
        } else {
            "$originalUrl?$cdnParams"
        }
    }

    /**
     * 需要context
     * 如果是模拟器环境不做尺寸裁剪
     */
    private fun handleImageUrlWithContext(
        context: Context,
        originalUrl: String?,
        dpSize: Double?,
        quality: Quality,
        image: Image,
    ): String {
        if (originalUrl.isNullOrBlank()) {
            return ""
        }
        // Queried again here; the cached result in EmulatorUtils keeps this consistent with the
        // Quality objects.
        val isEmulator = EmulatorUtils.isEmulator()

        // 构造CDN拼接参数
        val cdnParams = "${CDN_KEY}${
            if (dpSize != null && !isEmulator) {
                "/resize,w_${dp2px(context, dpSize)},m_lfit"
            } else {
                ""
            }
        }${quality.getCode(isEmulator)}${image.code}"
        // Example from getAvatarUrl at density 3.0: 60 dp gives w_180, so "a.png" becomes
        // "a.png?x-oss-process=image/resize,w_180,m_lfit/quality,q_90/format,webp".
        return if (originalUrl.contains("?")) {
            if (originalUrl.endsWith("?")) {
                "$originalUrl$cdnParams"
            } else {
                "$originalUrl&$cdnParams"
            }
        } else {
            "$originalUrl?$cdnParams"
        }
    }

    fun dp2px(context: Context, dpValue: Double): Int {
        val scale = context.resources.displayMetrics.density
        // Adding 0.5 before truncating rounds positive values to the nearest pixel: 180 dp at
        // density 2.625 is 472.5, plus 0.5 gives 473.
        return (dpValue * scale + 0.5).toInt()
    }
}
