package com.ld.acc.core.navigation

import androidx.compose.runtime.internal.StabilityInferred

/**
 * 应用内消息事件。
 */
@StabilityInferred(parameters = 1)
sealed class AppMessage {

    // --- 导航事件 ---

    /**
     * 导航到指定的一级页面Tab。
     */
    @StabilityInferred(parameters = 1)
    data class NavigateToTab(val destination: TopLevelDestination) : AppMessage()

    /**
     * 带有 GMS 预检查的 VASpace 导航。
     */
    @StabilityInferred(parameters = 1)
    data object NavigateToVASpaceWithGmsCheck : AppMessage()


    // --- 社交与用户事件 ---

    /**
     * 实名认证成功事件。
     */
    @StabilityInferred(parameters = 1)
    data class RealNameAuthSucceeded(
        val hadAuthRealName: Boolean,
        val jwtToken: String?
    ) : AppMessage()

    /**
     * 反馈回复后红点刷新事件。
     */
    @StabilityInferred(parameters = 1)
    data object RefreshFeedbackBadge : AppMessage()

    /**
     * 修改绑定手机号成功事件。
     */
    @StabilityInferred(parameters = 1)
    data object ModifyBindPhoneSucceeded : AppMessage()

    /// 刷新虚拟空间列表
    @StabilityInferred(parameters = 1)
    data object RefreshVASpace : AppMessage()

}
