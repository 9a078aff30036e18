/*
 * Result for a Compose DisposableEffect that, on disposal, stops the view model's HTTP proxy only
 * when shouldStopProxyOnExit is true.
 */
package com.ld.acc.game.ui.web

import androidx.compose.runtime.DisposableEffectResult

private class ProxyStopOnDispose(private val shouldStopProxyOnExit: Boolean, private val viewModel: WebScreenViewModel) : DisposableEffectResult {
    override fun dispose() {
        // 页面即将销毁时，如果使用了代理，则关闭代理
        if (shouldStopProxyOnExit) {
            viewModel.acceleratorSdkManager.stopHttpProxy()
        }
    }
}
