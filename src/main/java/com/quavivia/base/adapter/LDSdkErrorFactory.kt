/*
 * Builds the SDK's error objects: each function returns a new QuaviViaErrorImpl that pairs a fixed
 * numeric code with a message fetched from LDSdkText at call time. The text is therefore in
 * whichever language TextLocalizer holds when the error is created, not when it is shown.
 */
package com.quavivia.base.adapter

import com.quavivia.base.i18n.LDSdkText

object LDSdkErrorFactory {
    @JvmStatic
    fun unknown() = QuaviViaErrorImpl(
        errorCode = -1,
        errorMessage = LDSdkText.unknownError()
    )

    @JvmStatic
    fun accNotInitialized() = QuaviViaErrorImpl(
        errorCode = 10003,
        errorMessage = LDSdkText.accNotInitialized()
    )

    @JvmStatic
    fun vpnPermissionRequired() = QuaviViaErrorImpl(
        errorCode = 10004,
        errorMessage = LDSdkText.vpnPermissionRequired()
    )

    @JvmStatic
    fun vpnPermissionRevoked() = QuaviViaErrorImpl(
        errorCode = 10010,
        errorMessage = LDSdkText.vpnPermissionRevoked()
    )

    @JvmStatic
    fun topActivityNull() = QuaviViaErrorImpl(
        errorCode = 10007,
        errorMessage = LDSdkText.topActivityNull()
    )

    @JvmStatic
    fun topActivityNotFragment() = QuaviViaErrorImpl(
        errorCode = 10008,
        errorMessage = LDSdkText.topActivityNotFragment()
    )

    /**
     * Shares code -1 with unknown(), so only the message tells these two errors apart.
     */
    @JvmStatic
    fun accAdapterMediationIsNull() = QuaviViaErrorImpl(
        errorCode = -1,
        errorMessage = LDSdkText.accAdapterMediationIsNull()
    )

    @JvmStatic
    fun accPlatformsEmpty() = QuaviViaErrorImpl(
        errorCode = 10000,
        errorMessage = LDSdkText.accPlatformsEmpty()
    )

    @JvmStatic
    fun noAvailableAccUnit() = QuaviViaErrorImpl(
        errorCode = 10001,
        errorMessage = LDSdkText.noAvailableAccUnit()
    )

    @JvmStatic
    fun accAdapterNotImplemented(tag: String) = QuaviViaErrorImpl(
        errorCode = 10002,
        errorMessage = LDSdkText.accAdapterNotImplemented(tag)
    )

    /**
     * Example: startAccParamInvalid("abc") gives code 10014, with abc quoted inside the localized
     * message.
     */
    @JvmStatic
    fun startAccParamInvalid(regionId: String) = QuaviViaErrorImpl(
        errorCode = 10014,
        errorMessage = LDSdkText.invalidStartAccRegionId(regionId)
    )
}
