/*
 * Renders the full-width import bar pinned above the navigation bar; clicking it launches the
 * caller's launcher, whose Uri result goes to the callback registered with it.
 */
package com.ld.acc.space.ui.space

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.ld.acc.ui.component.advancedShadow

/**
 * 底部 BottomBar 内容
 * 用于显示导入游戏按钮，占满宽度
 */
internal class SelectUnimportedGameBottomBarContent (
    private val launcher: ManagedActivityResultLauncher<Array<String>, Uri?>
) {
    @Composable
    operator fun invoke() {
        // The white background comes before navigationBarsPadding so it extends under the
        // navigation bar, while the last padding only insets the button.
        BottomImportBar(
            Modifier
                .fillMaxWidth() // 按钮占满宽度
                .advancedShadow(alpha = 0.07f, offsetY = (-1).dp)
                .background(Color.White)
                .navigationBarsPadding()
                .padding(horizontal = 15.dp, vertical = 12.dp),
            { launchFilePicker(launcher) }
        )
    }

    private companion object {
        private fun launchFilePicker(launcher: ManagedActivityResultLauncher<Array<String>, Uri?>) {
            launcher.launch(arrayOf("*/*"))
        }
    }
}
