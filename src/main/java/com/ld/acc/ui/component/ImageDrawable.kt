/*
 * Shows an icon from a given Drawable or, failing that, from the installed app named by
 * packageName, turning it into a bitmap on the IO dispatcher. The remembered painter state starts
 * null, so the bundled default icon shows until loading finishes or when no icon is found.
 */
package com.ld.acc.ui.component

import android.graphics.drawable.Drawable
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.DpSize
import androidx.core.graphics.drawable.toBitmap
import com.ld.acc.ui.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Upper bound in pixels for the longer side of a bitmap built from the drawable's intrinsic size
 * when no size is given.
 */
private const val MAX_BITMAP_SIZE = 192

@Composable
fun ImageDrawable(
    modifier: Modifier = Modifier,
    drawable: Drawable? = null,
    packageName: String? = null,
    contentDescription: String? = null,
    scale: ContentScale = ContentScale.FillHeight,
    size: DpSize? = null,
) {
    val context = LocalContext.current
    val density = LocalDensity.current
    val painterState = remember { mutableStateOf<Painter?>(null) }
    // Reruns only when drawable, packageName or size changes.
    LaunchedEffect(drawable, packageName, size) {
        withContext(Dispatchers.IO) {
            var iconDrawable = drawable
            // A passed drawable wins; packageName is looked up only when drawable is null, and any
            // exception from the lookup, such as for an uninstalled package, leaves the icon null.
            if (iconDrawable == null && !packageName.isNullOrBlank()) {
                iconDrawable = try {
                    context.packageManager.getApplicationIcon(packageName)
                } catch (_: Exception) {
                    null
                }
            }
            if (iconDrawable != null) {
                // A given size is converted from dp to pixels with the current density and used as
                // is, bypassing the size cap.
                val bitmap = if (size != null) {
                    iconDrawable.toBitmap(
                        width = with(density) { size.width.roundToPx() },
                        height = with(density) { size.height.roundToPx() }
                    )
                } else {
                    // 限制图标大小
                    val intrinsicWidth = iconDrawable.intrinsicWidth
                    val intrinsicHeight = iconDrawable.intrinsicHeight
                    val maxSize = MAX_BITMAP_SIZE
                    
                    if (intrinsicWidth > maxSize || intrinsicHeight > maxSize) {
                        // Scales the longer side down to the cap and keeps the aspect ratio: a
                        // 512x256 icon gives scale 0.375 and a 192x96 bitmap, and coerceAtLeast(1)
                        // stops a very thin side from rounding to zero.
                        val scale = maxSize.toFloat() / maxOf(intrinsicWidth, intrinsicHeight)
                        iconDrawable.toBitmap(
                            width = (intrinsicWidth * scale).toInt().coerceAtLeast(1),
                            height = (intrinsicHeight * scale).toInt().coerceAtLeast(1)
                        )
                    } else {
                        iconDrawable.toBitmap(intrinsicWidth, intrinsicHeight)

                    }
                }
                painterState.value = BitmapPainter(bitmap.asImageBitmap())
            } else {
                // Clearing the painter when new inputs yield no icon keeps the previous icon from
                // staying on screen.
                painterState.value = null
            }
        }
    }
    (painterState.value)?.let {
        Image(
            painter = it,
            contentDescription = contentDescription,
            modifier = modifier
        )
    } ?: run {
        Image(
            painter = painterResource(R.drawable.ic_image_icon_default),
            contentDescription = contentDescription,
            modifier = modifier,
            contentScale = scale
        )
    }
}
