/*
 * Holds fixed composable lambdas that render DownloadButton samples with the package name
 * com.example.app and click handlers that do nothing. Each sample pairs a height and a width
 * fraction with either DownloadButtonDefaults.compact() or relaxed(), and shows ApkState.None or
 * ApkState.Downloading. The Surface wrappers add 16 dp of padding around another lambda from this
 * object. They read that lambda only when they are composed, so the order of the properties does
 * not affect them.
 */
package com.ld.ldownload.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.ld.ldownload.ApkState
import com.ld.ldownload.Progress

/**
 * Internal, so the samples can be reused within the module but not outside it. Each property is
 * created once along with the object, so every composition reuses the same lambda instance.
 */
internal object ComposableSingletonsDownloadButton {
  /**
   * Compact sample at 42 dp high with fillMaxWidth(0.6f). Inside a parent 300 dp wide, the button
   * is 180 dp wide.
   */
  val lambda1: @Composable () -> Unit = {
      DownloadButton(
          state = ApkState.None("com.example.app"),
          label = "1.0.0",
          onAction = { },
          modifier = Modifier.height(42.dp).fillMaxWidth(0.6f),
          config = DownloadButtonDefaults.compact()
      )
  }

  /**
   * Relaxed counterpart of lambda1, taller at 48 dp and wider at fillMaxWidth(0.8f), which gives
   * 240 dp in a 300 dp parent.
   */
  val lambda2: @Composable () -> Unit = {
      DownloadButton(
          state = ApkState.None("com.example.app"),
          label = "1.0.0",
          onAction = { },
          modifier = Modifier.height(48.dp).fillMaxWidth(0.8f),
          config = DownloadButtonDefaults.relaxed()
      )
  }

  /**
   * Places lambda2 on a Surface, so the button draws over the theme's surface color with 16 dp of
   * space on every side.
   */
  val lambda3: @Composable () -> Unit = {
      Surface(modifier = Modifier.padding(16.dp), content = lambda2)
  }

  /**
   * Same state, size and config as lambda1; only the label changes to "2.0.0", so the two samples
   * differ in label text alone.
   */
  val lambda4: @Composable () -> Unit = {
      DownloadButton(
          state = ApkState.None("com.example.app"),
          label = "2.0.0",
          onAction = { },
          modifier = Modifier.height(42.dp).fillMaxWidth(0.6f),
          config = DownloadButtonDefaults.compact()
      )
  }

  val lambda5: @Composable () -> Unit = {
      DownloadButton(
          state = ApkState.None("com.example.app"),
          label = "2.0.0",
          onAction = { },
          modifier = Modifier.height(48.dp).fillMaxWidth(0.8f),
          config = DownloadButtonDefaults.relaxed()
      )
  }

  val lambda6: @Composable () -> Unit = {
      Surface(modifier = Modifier.padding(16.dp), content = lambda5)
  }

  /**
   * Downloading state carrying Progress(50, 100) under the compact config. lambda8 uses
   * Progress(60, 100) under relaxed, so the two progress samples differ in value as well as in
   * layout.
   */
  val lambda7: @Composable () -> Unit = {
      DownloadButton(
          state = ApkState.Downloading("com.example.app", Progress(50, 100)),
          label = "1.0.0",
          onAction = { },
          modifier = Modifier.height(42.dp).fillMaxWidth(0.6f),
          config = DownloadButtonDefaults.compact()
      )
  }

  val lambda8: @Composable () -> Unit = {
      DownloadButton(
          state = ApkState.Downloading("com.example.app", Progress(60, 100)),
          label = "1.0.0",
          onAction = { },
          modifier = Modifier.height(48.dp).fillMaxWidth(0.8f),
          config = DownloadButtonDefaults.relaxed()
      )
  }

  val lambda9: @Composable () -> Unit = {
      Surface(modifier = Modifier.padding(16.dp), content = lambda8)
  }

  /**
   * Side-by-side comparison: the Row sets the compact column and the relaxed column 16 dp apart
   * and centers them vertically. Each Column stacks its heading and three buttons 8 dp apart.
   */
  val lambda10: @Composable () -> Unit = {
      Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(8.dp)) {
          // This heading reads "compact layout" and labels the column of compact() buttons.
          Text("紧凑布局", style = MaterialTheme.typography.titleSmall)
          // Plain fillMaxWidth() takes the column's full width rather than a fraction, so every
          // button in a column matches the widest child.
          DownloadButton(
              state = ApkState.None("com.example.app"),
              label = "1.0.0",
              onAction = { },
              modifier = Modifier.height(36.dp).fillMaxWidth(),
              config = DownloadButtonDefaults.compact()
          )
          DownloadButton(
              state = ApkState.None("com.example.app"),
              label = "2.0.0",
              onAction = { },
              modifier = Modifier.height(36.dp).fillMaxWidth(),
              config = DownloadButtonDefaults.compact()
          )
          DownloadButton(
              state = ApkState.Downloading("com.example.app", Progress(50, 100)),
              label = "1.0.0",
              onAction = { },
              modifier = Modifier.height(36.dp).fillMaxWidth(),
              config = DownloadButtonDefaults.compact()
          )
        }
        // Mirrors the compact column using relaxed() and 42 dp buttons instead of 36 dp; its
        // heading reads "relaxed layout".
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(8.dp)) {
          Text("宽松布局", style = MaterialTheme.typography.titleSmall)
          DownloadButton(
              state = ApkState.None("com.example.app"),
              label = "1.0.0",
              onAction = { },
              modifier = Modifier.height(42.dp).fillMaxWidth(),
              config = DownloadButtonDefaults.relaxed()
          )
          DownloadButton(
              state = ApkState.None("com.example.app"),
              label = "2.0.0",
              onAction = { },
              modifier = Modifier.height(42.dp).fillMaxWidth(),
              config = DownloadButtonDefaults.relaxed()
          )
          DownloadButton(
              state = ApkState.Downloading("com.example.app", Progress(60, 100)),
              label = "1.0.0",
              onAction = { },
              modifier = Modifier.height(42.dp).fillMaxWidth(),
              config = DownloadButtonDefaults.relaxed()
          )
        }
      }
  }

  /**
   * Padded Surface around the comparison Row, the same wrapping that lambda3, lambda6 and lambda9
   * give to single buttons.
   */
  val lambda11: @Composable () -> Unit = {
      Surface(modifier = Modifier.padding(16.dp), content = lambda10)
  }
}
