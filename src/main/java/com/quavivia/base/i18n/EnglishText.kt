/*
 * English text for every LocalizedText message. TextLocalizer chooses it for LDSdkLanguage.EN and
 * at startup when LDSdkLanguage.fromCode("zh-CN") yields null. Its functions mirror ChineseText
 * one for one, so a message added to the interface must be written in both objects.
 */
package com.quavivia.base.i18n

object EnglishText : LocalizedText {
    /**
     * Returns the same string as defaultNotifyTitle, so the channel name and the notification
     * title match.
     */
    override fun defaultChannelName(): String = "Nebula Accelerator"

    override fun acceleratingGame(gameName: String): String = "Accelerating - $gameName"

    override fun defaultChannelDescription(): String = "Acceleration service is active"

    override fun defaultNotifyTitle(): String = "Nebula Accelerator"

    override fun accAdapterNotImplemented(tag: String): String = "acc adapter sdk $tag is no implemented"

    /**
     * Example: invalidStartAccRegionId("cn-1") yields a message ending in got: followed by "cn-1"
     * in quotes.
     */
    override fun invalidStartAccRegionId(value: String): String =
        "regionId must be a numeric region ID, got: \"$value\""

    override fun startingAccelerationService(): String = "Starting acceleration service"

    override fun accStopped(): String = "Acceleration stopped"

    override fun unknownError(): String = "Unknown Error"

    override fun accNotInitialized(): String = "Acc Not Initialized"

    override fun vpnPermissionRequired(): String = "VPN permission is required"

    override fun vpnPermissionRevoked(): String = "VPN permission was revoked. Please grant it again."

    override fun topActivityNull(): String = "top Activity is null"

    override fun topActivityNotFragment(): String = "top Activity is not instanceof FragmentActivity"

    override fun accAdapterMediationIsNull(): String = "accAdapterMediation is null"

    override fun accPlatformsEmpty(): String = "accPlatforms is empty"

    override fun noAvailableAccUnit(): String = "no fill in all accUnits"
}
