/*
 * Supplies a fixed sequence of LoadingState values for Compose previews, covering loading,
 * success, errors built from a message or from network exceptions, and empty states both with
 * default fields and with message and action text.
 */
package com.ld.acc.ui.component

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import java.net.SocketTimeoutException
import java.net.UnknownHostException

// LoadingState 预览参数提供者
internal class LoadingStatePreviewParameterProvider :
    PreviewParameterProvider<LoadingState> {
    override val values: Sequence<LoadingState> = sequenceOf(
        LoadingState.Loading,
        LoadingState.Success,
        LoadingState.Error("网络连接失败"),
        LoadingState.Error(throwable = UnknownHostException("Network error")),
        LoadingState.Error(throwable = SocketTimeoutException("Timeout")),
        LoadingState.Empty(),
        LoadingState.Empty(message = "暂无收藏内容", actionText = "去发现")
    )
}
