/*
 * Broadcasts app-wide messages to every collector of appEvents. Each public method wraps one
 * AppMessage variant and emits it without suspending. Because replay is 1, a collector that
 * subscribes later still receives the most recent message.
 */
package com.ld.acc.core.navigation

import androidx.compose.runtime.internal.StabilityInferred
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

@Singleton
@StabilityInferred(parameters = 0)
class AppMessenger @Inject constructor() {
    // replay = 1 缓存最近一条消息，另有 1 个额外缓冲位
    private val _appEvents = MutableSharedFlow<AppMessage>(
        replay = 1,
        extraBufferCapacity = 1
    )
    val appEvents: SharedFlow<AppMessage> = _appEvents.asSharedFlow()
    fun navigateToTab(destination: TopLevelDestination): Boolean {
        // tryEmit returns false when subscribers have not yet taken the buffered messages and the
        // buffer is full; with no subscribers it succeeds and keeps the message for replay.
        return _appEvents.tryEmit(AppMessage.NavigateToTab(destination))
    }
    fun navigateToVASpaceWithGmsCheck(): Boolean {
        return _appEvents.tryEmit(AppMessage.NavigateToVASpaceWithGmsCheck)
    }
    fun notifyModifyBindPhoneSucceeded(): Boolean {
        return _appEvents.tryEmit(AppMessage.ModifyBindPhoneSucceeded)
    }
    /**
     * jwtToken may be null and is passed on unchanged.
     */
    fun notifyRealNameAuthSucceeded(hadAuthRealName: Boolean, jwtToken: String?): Boolean {
        return _appEvents.tryEmit(
            AppMessage.RealNameAuthSucceeded(
                hadAuthRealName = hadAuthRealName,
                jwtToken = jwtToken
            )
        )
    }
    fun refreshFeedbackBadge(): Boolean {
        return _appEvents.tryEmit(AppMessage.RefreshFeedbackBadge)
    }

    /**
     * 刷新虚拟空间列表的事件
     */
    fun refreshVASpace(): Boolean {
        return _appEvents.tryEmit(AppMessage.RefreshVASpace)
    }
}
