package com.ld.acctor.ui

/**
 * 应用首页的UI状态模型。
 *
 * 这是一个不可变的数据类。
 * [HomeViewModel] 中的 `_uiState` 会持有此类的一个实例，
 * 并通过 `StateFlow` 暴露给 UI 层进行观察。
 *
 * @property hasNotificationPermission 标记应用是否获得了发送通知的系统权限。
 * @property shouldRequestPermission 控制UI是否应该显示或尝试请求通知权限。
 *                                   这个标志由 ViewModel 控制。
 */
data class HomeUiState(
    val hasNotificationPermission: Boolean = false,
    val shouldRequestPermission: Boolean = true
)
