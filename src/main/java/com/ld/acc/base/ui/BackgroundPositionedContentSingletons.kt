/*
 * Holds ready-made composable lambdas for a preview that draws a background image with labels laid
 * over it. backgroundPreview passes a drawable and sampleLabels to BackgroundPositionedContent.
 * sampleLabels then places three text labels by named regions, and three boxed labels by fractions
 * of the size it is given for left, top, width and height. Because the lambdas are properties of
 * an object, each is created once and reused on every call.
 */
package com.ld.acc.base.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import com.ld.acc.ui.R

internal object BackgroundPositionedContentSingletons {
    // Sample labels placed in regions and at relative positions of the background
    @JvmField
    val sampleLabels: @Composable BoxScope.(IntSize) -> Unit = { canvasSize ->
          Text(
              text = "顶部标题",
              modifier = Modifier.positionInRegion(
                  size = canvasSize,
                  region = CommonRegions.topCenter
              ),
              color = Color.Black
          )
          Text(
              text = "中间内容区域",
              modifier = Modifier.positionInRegion(
                  size = canvasSize,
                  region = CommonRegions.middleCenter
              ),
              color = Color.Black
          )
          Text(
              text = "底部按钮",
              modifier = Modifier.positionInRegion(
                  size = canvasSize,
                  region = CommonRegions.bottomCenter
              ),
              color = Color.Black
          )
          Box(
              modifier = Modifier.positionInBackground(
                  size = canvasSize,
                  leftPercent = 0.05f,
                  topPercent = 0.05f,
                  widthPercent = 0.2f,
                  heightPercent = 0.1f
              ),
              contentAlignment = Alignment.Center
          ) {
            // Taking the fractions as given, this box spans 0.05 to 0.25 of the width and 0.05 to
            // 0.15 of the height, and contentAlignment centres the label inside it.
            Text("左上", color = Color.Black)
          }
          Box(
              modifier = Modifier.positionInBackground(
                  size = canvasSize,
                  leftPercent = 0.75f,
                  topPercent = 0.75f,
                  widthPercent = 0.2f,
                  heightPercent = 0.1f
              ),
              contentAlignment = Alignment.Center
          ) {
            // The right edge is 0.75 + 0.2 = 0.95 and the bottom is 0.75 + 0.1 = 0.85. That leaves
            // the same 0.05 side margin as the top-left box.
            Text("右下", color = Color.Black)
          }
          Box(
              modifier = Modifier.positionInBackground(
                  size = canvasSize,
                  leftPercent = 0.45f,
                  topPercent = 0.4f,
                  widthPercent = 0.2f,
                  heightPercent = 0.1f
              ),
              contentAlignment = Alignment.Center
          ) {
            // The box midpoint falls at 0.45 + 0.1 = 0.55 across and 0.4 + 0.05 = 0.45 down.
            Text("中心", color = Color.Black)
          }
        }

    /**
     * Whatever IntSize BackgroundPositionedContent invokes sampleLabels with becomes canvasSize for
     * every region and ratio placement above.
     */
    @JvmField
    val backgroundPreview: @Composable () -> Unit = {
        BackgroundPositionedContent(
            backgroundImage = painterResource(R.drawable.ic_bg_upgrade),
            content = sampleLabels
        )
      }
}
