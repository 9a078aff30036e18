/*
 * Lays out the body of the version-update dialog as a padded, full-width box. Inside it, a centred
 * column holds the update content and, only for optional updates, a close button that calls
 * onDismiss. The download state comes in as a State and is read here, so the content follows each
 * change to it.
 */
package com.ld.acc.base.ui.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.ld.ldownload.ApkState
import com.ld.ldownload.IApkDownloadTask

@Composable
private fun VersionUpdateDialogBody(
    modifier: Modifier,
    updateInfo: VersionUpdateInfo,
    logoImage: Painter,
    logoDecorImage: Painter,
    downloadTask: IApkDownloadTask,
    onDismiss: () -> Unit,
    downloadState: State<ApkState>
) {
    // Padding comes before fillMaxWidth, so the box fills the width left after 24 dp on each side,
    // and its height wraps its content.
    Box(
        modifier = modifier
            .padding(horizontal = 24.dp)
            .fillMaxWidth()
            .wrapContentHeight()
            .fitSize(24f),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Reading downloadState.value here subscribes this composable, so it recomposes and
            // passes a fresh ApkState whenever the download state changes.
            VersionUpdateContent(
                updateInfo = updateInfo,
                logoImage = logoImage,
                logoDecorImage = logoDecorImage,
                downloadTask = downloadTask,
                state = downloadState.value
            )

            // Optional updates can be dismissed
            if (!updateInfo.isForceUpdate) {
                // Tapping only invokes onDismiss, so hiding the dialog is up to the caller.
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.padding(top = 24.dp)
                ) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
        }
    }
}
