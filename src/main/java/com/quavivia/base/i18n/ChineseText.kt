/*
 * Chinese text for every LocalizedText message, which TextLocalizer picks for LDSdkLanguage.ZH_CN
 * and also at startup when "zh-CN" resolves. Each function returns a fixed string, except
 * acceleratingGame, accAdapterNotImplemented and invalidStartAccRegionId, which interpolate their
 * argument.
 */
package com.quavivia.base.i18n

object ChineseText : LocalizedText {
    override fun defaultChannelName(): String = "星云加速器"

    override fun acceleratingGame(gameName: String): String = "正在为您加速 - $gameName"

    override fun defaultChannelDescription(): String = "您正在使用星云加速服务"

    override fun defaultNotifyTitle(): String = "星云加速器"

    override fun accAdapterNotImplemented(tag: String): String = "acc adapter sdk $tag 未实现"

    /**
     * The value is wrapped in escaped double quotes, so leading or trailing spaces stay visible in
     * the message.
     */
    override fun invalidStartAccRegionId(value: String): String =
        "regionId 必须为数字区域ID，当前传入：\"$value\""

    override fun startingAccelerationService(): String = "正在启动加速服务"

    override fun accStopped(): String = "已停止加速"

    override fun unknownError(): String = "未知错误"

    override fun accNotInitialized(): String = "SDK 未初始化"

    override fun vpnPermissionRequired(): String = "用户未授权 VPN 权限"

    override fun vpnPermissionRevoked(): String = "加速器权限被拒绝,请授权"

    override fun topActivityNull(): String = "top Activity 为空"

    override fun topActivityNotFragment(): String = "top Activity 不是 FragmentActivity"

    override fun accAdapterMediationIsNull(): String = "accAdapterMediation 为空"

    override fun accPlatformsEmpty(): String = "accPlatforms 为空"

    override fun noAvailableAccUnit(): String = "所有 accUnits 都不可用"
}
