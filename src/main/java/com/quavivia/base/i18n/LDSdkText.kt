/*
 * Static facade over TextLocalizer: each function reads TextLocalizer.text afresh and forwards to
 * the matching LocalizedText method. Nothing is cached here, so results follow the latest
 * setLanguage call. LDSdkErrorFactory builds its messages through this object. @JvmStatic on every
 * member lets Java code call these as plain static methods.
 */
package com.quavivia.base.i18n

import com.quavivia.base.LDSdkLanguage

object LDSdkText {
    /**
     * Reports the active language, not the text object. After setLanguage(null), this is
     * defaultLanguage().
     */
    @JvmStatic
    fun currentLanguage(): LDSdkLanguage = TextLocalizer.currentLanguage

    @JvmStatic
    fun defaultChannelName(): String = TextLocalizer.text.defaultChannelName()

    /**
     * Example: with EN active, acceleratingGame("X") returns "Accelerating - X". After
     * setLanguage(ZH_CN), the same call returns ChineseText's prefix followed by X.
     */
    @JvmStatic
    fun acceleratingGame(gameName: String): String = TextLocalizer.text.acceleratingGame(gameName)

    @JvmStatic
    fun defaultChannelDescription(): String = TextLocalizer.text.defaultChannelDescription()

    @JvmStatic
    fun defaultNotifyTitle(): String = TextLocalizer.text.defaultNotifyTitle()

    @JvmStatic
    fun accAdapterNotImplemented(tag: String): String = TextLocalizer.text.accAdapterNotImplemented(tag)

    @JvmStatic
    fun invalidStartAccRegionId(value: String): String = TextLocalizer.text.invalidStartAccRegionId(value)

    @JvmStatic
    fun startingAccelerationService(): String = TextLocalizer.text.startingAccelerationService()

    @JvmStatic
    fun accStopped(): String = TextLocalizer.text.accStopped()

    @JvmStatic
    fun unknownError(): String = TextLocalizer.text.unknownError()

    @JvmStatic
    fun accNotInitialized(): String = TextLocalizer.text.accNotInitialized()

    @JvmStatic
    fun vpnPermissionRequired(): String = TextLocalizer.text.vpnPermissionRequired()

    @JvmStatic
    fun vpnPermissionRevoked(): String = TextLocalizer.text.vpnPermissionRevoked()

    @JvmStatic
    fun topActivityNull(): String = TextLocalizer.text.topActivityNull()

    @JvmStatic
    fun topActivityNotFragment(): String = TextLocalizer.text.topActivityNotFragment()

    @JvmStatic
    fun accAdapterMediationIsNull(): String = TextLocalizer.text.accAdapterMediationIsNull()

    @JvmStatic
    fun accPlatformsEmpty(): String = TextLocalizer.text.accPlatformsEmpty()

    @JvmStatic
    fun noAvailableAccUnit(): String = TextLocalizer.text.noAvailableAccUnit()
}
