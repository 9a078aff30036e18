/*
 * Frees the WebView and every video player in the background on the application scope. invoke
 * returns before either release has run.
 */
package com.ld.acc.base.domain.usecase

import com.ld.acc.core.util.getAppContext
import com.ld.acc.core.widget.WebViewManager
import com.ld.video.state.VideoPlayerManager
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Singleton
class ReleaseResourceUseCase @Inject constructor(
    private val webViewManager: WebViewManager,
    private val applicationScope: CoroutineScope
)  {
    operator fun invoke(): Boolean {
        applicationScope.launch {
            webViewManager.destroy()
            // Within the one coroutine, player release runs on the main thread and only after the
            // WebView destroy has finished.
            withContext(Dispatchers.Main) {
                // 释放所有播放器资源
                VideoPlayerManager.getInstance(getAppContext()).releaseAll()
            }
        }
        // Always true, whether or not the launched cleanup later succeeds.
        return true
    }
}
