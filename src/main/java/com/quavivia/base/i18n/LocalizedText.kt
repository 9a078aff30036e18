/*
 * Contract for one language's SDK messages, seventeen functions in all, implemented by ChineseText
 * and EnglishText and forwarded by LDSdkText. Adding a message means writing it in both objects
 * and, to expose it, adding a forwarder in LDSdkText.
 */
package com.quavivia.base.i18n

interface LocalizedText {
    fun defaultChannelName(): String
    fun acceleratingGame(gameName: String): String
    fun defaultChannelDescription(): String
    fun accAdapterNotImplemented(tag: String): String
    fun defaultNotifyTitle(): String
    fun invalidStartAccRegionId(value: String): String
    fun startingAccelerationService(): String
    fun accStopped(): String
    fun unknownError(): String
    fun accNotInitialized(): String
    fun vpnPermissionRequired(): String
    fun vpnPermissionRevoked(): String
    fun topActivityNull(): String
    fun topActivityNotFragment(): String
    fun accAdapterMediationIsNull(): String
    fun accPlatformsEmpty(): String
    fun noAvailableAccUnit(): String
}
