/*
 * Holds shared constants for the SDK: server base URLs, connection and read timeouts, the expected
 * success code, notification channel and notification defaults, cache, library and patch directory
 * names, keys for parameter maps, and two event action strings. Three notification texts are
 * mutable fields first filled from LDSdkText when the object initialises, and
 * refreshLocalizedDefaults re-reads them, so they follow a language change only after it is
 * called.
 */
package com.quavivia.base

import com.quavivia.base.i18n.LDSdkText

object LDConst {
    /**
     * A var rather than a const, so it can be reassigned; the logger factory resolver uses it as
     * its logcat tag.
     */
    var TAG = "LD_LOG"
    @JvmField
    val DEFAULT_SPACE_BASE_TEST_URL = "https://test-api.accel.example"
    @JvmField
    val DEFAULT_SPACE_BASE_URL = "https://api.accel.example"
    /**
     * 1000 * 60 gives 60,000, the same value as the read timeout below.
     */
    const val DEFAULT_CONNECT_TIME_OUT: Int = 1000 * 60
    const val DEFAULT_READ_TIME_OUT: Int = 1000 * 60
    const val DEFAULT_SUCCESS_CODE: Int = 200
    @JvmField
    var DEFAULT_CHANNEL_NAME: String = LDSdkText.defaultChannelName()
    @JvmField
    var DEFAULT_CHANNEL_DESC: String = LDSdkText.defaultChannelDescription()
    const val DEFAULT_CHANNEL_ID = "torlaBex"
    @JvmField
    var DEFAULT_NOTIFY_CONTENT_TITLE: String = LDSdkText.defaultNotifyTitle()
    const val DEFAULT_CACHE_DIR_NAME = "quavivia"
    const val DEFAULT_NOTIFY_ID = 10
    const val DEFAULT_NOTIFY_REQUEST_CODE = 1000
    const val DEFAULT_KEY_LD_LOG_PATH = "ld_sdk_log_path"
    const val DEFAULT_SO_DIR_NAME = "ld_so_default"
    const val DEFAULT_PLUGIN_DIR_NAME = "ld_patch_default"
    const val SO_DIR_NAME = "ld_so_file"
    const val DOWNLOAD_PLUGIN_DIR_NAME = "ld_patch_file"

    const val KEY_ACCEL_ID = "accelId"
    const val KEY_REGION_ID = "regionId"
    const val KEY_USER_ID = "userId"
    const val KEY_GAME_ID = "gameId"
    const val KEY_DEVICE_ID = "deviceId"
    const val KEY_AUTH_TOKEN = "authToken"
    const val KEY_NOTIFY_LARGE_ICON = "notifyLargeIcon"
    const val KEY_NOTIFY_SMALL_ICON = "notifySmallIcon"
    const val KEY_GAME_NAME = "gameName"
    const val KEY_GAME_PACKAGE = "gamePackage"
    const val KEY_AUTO_DUAL_CHANNEL = "autoDualChannel"
    const val KEY_GOOGLE_PLAY_BOOST = "googlePlayBoost"
    const val KEY_TRACE_TARGETS_DELAY_MILLIS = "traceTargetsDelayMillis"

    const val SERVICE_CLOSE = "com.ld.acc.event.SERVICE_CLOSE"
    const val SERVICE_REFRESH_TOKEN = "com.ld.acc.event.SERVICE_REFRESH_TOKEN"

    /**
     * Overwrites the three localized fields from LDSdkText; any value copied out of them earlier
     * keeps the old text.
     */
    internal fun refreshLocalizedDefaults() {
        DEFAULT_CHANNEL_NAME = LDSdkText.defaultChannelName()
        DEFAULT_CHANNEL_DESC = LDSdkText.defaultChannelDescription()
        DEFAULT_NOTIFY_CONTENT_TITLE = LDSdkText.defaultNotifyTitle()
    }
}
