/*
 * Turns app actions (acceleration, downloads, search, payments, page views, game helpers, ad
 * attribution and login) into analytics events on AnalyticsManager. Each function fills a params
 * builder with fixed snake_case keys, adds an optional key only when its argument is non-null,
 * then passes the event name and the built params to trackEvent in one call. Builders are created
 * either with the ParamsBuilder constructor or with paramsBuilder() on the manager. The game
 * helper events share a small pipeline: the source is normalised by toGameHelperSource, names come
 * from toGameHelperNames, and the jump type comes from jumpType. Both helper events are skipped
 * when the source is not recognised.
 */
package com.ld.acc.core.analytics

import com.ld.acc.core.analytics.AnalyticsManager.ParamsBuilder
import com.ld.acc.core.data.module.GameAssistant

/**
 * Records a tap on the acceleration button. The four required fields are always sent. Each
 * nullable argument adds its key only when it is given, so an absent value is left out of the
 * event rather than sent as null. gameId goes in through put as a Long, while most other events
 * pass game_id as a String.
 */
fun AnalyticsManager.trackAccelerationButtonClick(
    sourceEntrance: String,
    gameId: Long,
    gameName: String,
    packageName: String,
    regionId: String? = null,
    regionName: String? = null,
    memberType: Int? = null,
    isFirstAccel: Boolean? = null,
    accelId: String? = null,
    recommModuleId: String? = null,
    recommModuleName: String? = null,
    partner: Int? = null
) {
    val builder = ParamsBuilder()
        .putString("source_entrance", sourceEntrance)
        .put("game_id", gameId)
        .putString("game_name", gameName)
        .putString("package_name", packageName)
    // Each let block runs only for a non-null value. Calling with only the required arguments
    // gives an event with exactly four keys.
    regionId?.let { builder.putString("region_id", it) }
    regionName?.let { builder.putString("region_name", it) }
    memberType?.let { builder.putNumber("member_type", it) }
    isFirstAccel?.let { builder.putBoolean("is_first_accel", it) }
    accelId?.let { builder.putString("accel_id", it) }
    // The recommendation module arguments are sent under the gamelibrarymodule_id and
    // gamelibrarymodule_name keys, not under names that match the parameters.
    recommModuleId?.let { builder.putString("gamelibrarymodule_id", it) }
    recommModuleName?.let { builder.putString("gamelibrarymodule_name", it) }
    partner?.let { builder.putNumber("partner", it) }
    trackEvent("AccelerationButtonClick", builder.build())
}

/**
 * The event name sent is "InstallButtonClick". fileSize is passed through as text with no
 * formatting or unit added here.
 */
fun AnalyticsManager.trackDownloadInstallButtonClick(
    gameId: String,
    gameName: String,
    packageName: String,
    installType: String,
    fileSize: String,
    sourceEntrance: String,
    recommModuleId: String? = null,
    recommModuleName: String? = null
) {
    val builder = ParamsBuilder()
        .putString("game_id", gameId)
        .putString("game_name", gameName)
        .putString("package_name", packageName)
        .putString("install_type", installType)
        .putString("file_size", fileSize)
        .putString("source_entrance", sourceEntrance)
    recommModuleId?.let { builder.putString("gamelibrarymodule_id", it) }
    recommModuleName?.let { builder.putString("gamelibrarymodule_name", it) }
    trackEvent("InstallButtonClick", builder.build())
}

/**
 * The event carries only where the search was opened from.
 */
fun AnalyticsManager.trackSearchButtonClick(sourceEntrance: String) {
    trackEvent("SearchButtonClick", ParamsBuilder()
        .putString("source_entrance", sourceEntrance)
        .build())
}

/**
 * The click is recorded with the query text and the rank of the result. All values are passed as
 * strings, so resultRank is not sent as a number.
 */
fun AnalyticsManager.trackSearchResultClick(
    sourceEntrance: String,
    sourceModule: String,
    searchContent: String,
    positionContent: String,
    gameId: String,
    gameName: String,
    resultRank: String
) {
    trackEvent("SearchResultClick", paramsBuilder()
        .putString("source_entrance", sourceEntrance)
        .putString("source_module", sourceModule)
        .putString("search_content", searchContent)
        .putString("position_content", positionContent)
        .putString("game_id", gameId)
        .putString("game_name", gameName)
        .putString("result_rank", resultRank)
        .build())
}

/**
 * payAmount is sent as a number through putNumber, while the member and channel identifiers are
 * sent as strings.
 */
fun AnalyticsManager.trackMemberPaymentRequest(
    memberId: String,
    memberName: String,
    payAmount: Double,
    paymentChannel: String
) {
    trackEvent("MemberPaymentRequest", paramsBuilder()
        .putString("member_id", memberId)
        .putString("member_name", memberName)
        .putNumber("pay_amount", payAmount)
        .putString("payment_channel", paymentChannel)
        .build())
}

/**
 * Pairs with trackMemberPaymentRequest through the same member and channel keys, and adds order_id
 * and payment_status for the outcome.
 */
fun AnalyticsManager.trackMemberPaymentResult(
    memberId: String,
    memberName: String,
    payAmount: Double,
    orderId: String,
    paymentChannel: String,
    paymentStatus: String
) {
    trackEvent("MemberPaymentResult", paramsBuilder()
        .putString("member_id", memberId)
        .putString("member_name", memberName)
        .putNumber("pay_amount", payAmount)
        .putString("order_id", orderId)
        .putString("payment_channel", paymentChannel)
        .putString("payment_status", paymentStatus)
        .build())
}

/**
 * accel_id links this request to the other acceleration events that carry the same id.
 */
fun AnalyticsManager.trackVpnPermissionRequest(requestType: String, accelId: String) {
    trackEvent("VPNPermissionRequest", paramsBuilder()
        .putString("request_type", requestType)
        .putString("accel_id", accelId)
        .build())
}

/**
 * denyCount is sent as a number so the result can be grouped by how many times permission was
 * refused.
 */
fun AnalyticsManager.trackVpnPermissionResult(
    permitGranted: Boolean,
    denyCount: Int,
    accelId: String
) {
    trackEvent("VPNPermissionResult", paramsBuilder()
        .putBoolean("permit_granted", permitGranted)
        .putNumber("deny_count", denyCount)
        .putString("accel_id", accelId)
        .build())
}

/**
 * Builds a PageView event. page_name is always present, and entry_type and source_entrance are
 * added only when non-null.
 */
fun AnalyticsManager.trackPageView(
    pageName: String,
    entryType: String? = null,
    sourceEntrance: String? = null,
    extraParams: Map<String, Any>? = null
) {
    val builder = ParamsBuilder().putString("page_name", pageName)
    entryType?.let { builder.putString("entry_type", it) }
    sourceEntrance?.let { builder.putString("source_entrance", it) }

    // Extra entries are added after the fixed keys and keep their native type where possible. For
    // example, mapOf("tab" to 3, "ok" to true, "ids" to listOf(1)) gives putNumber("tab", 3),
    // putBoolean("ok", true) and putString("ids", "[1]"). A key that repeats a fixed key is put a
    // second time, and which value wins depends on the builder.
    extraParams?.forEach { (key, value) ->
        when (value) {
            is String -> builder.putString(key, value)
            is Number -> builder.putNumber(key, value)
            is Boolean -> builder.putBoolean(key, value)
            else -> builder.putString(key, value.toString())
        }
    }

    trackEvent("PageView", builder.build())
}

/**
 * Uses the same layout as trackPageView but always sends duration as a number. The caller decides
 * the unit of duration.
 */
fun AnalyticsManager.trackPageStayDuration(
    pageName: String,
    duration: Long,
    sourceEntrance: String? = null,
    exitType: String? = null,
    extraParams: Map<String, Any>? = null
) {
    val builder = ParamsBuilder()
        .putString("page_name", pageName)
        .putNumber("duration", duration)
    sourceEntrance?.let { builder.putString("source_entrance", it) }
    exitType?.let { builder.putString("exit_type", it) }

    // Uses the same type dispatch as trackPageView. Any value that is not a String, Number or
    // Boolean falls back to its toString() text.
    extraParams?.forEach { (key, value) ->
        when (value) {
            is String -> builder.putString(key, value)
            is Number -> builder.putNumber(key, value)
            is Boolean -> builder.putBoolean(key, value)
            else -> builder.putString(key, value.toString())
        }
    }

    trackEvent("PageStayDuration", builder.build())
}

/**
 * The caller picks the event name. The extras are handed to putAll as one map instead of going
 * through the per-type dispatch used by the page events. With the default empty map, only
 * page_name is sent.
 */
fun AnalyticsManager.trackItemExposure(
    eventName: String,
    pageName: String,
    extraParams: Map<String, Any> = emptyMap()
) {
    val builder = paramsBuilder()
        .put("page_name", pageName)
        .putAll(extraParams)
    trackEvent(eventName, builder.build())
}

/**
 * Sent at launch with whether the app was side-loaded and the installer store name the caller
 * supplies.
 */
fun AnalyticsManager.trackAppLaunch(
    isSideLoaded: Boolean,
    installerStore: String
) {
    trackEvent(
        "AppLaunch",
        ParamsBuilder()
            .putBoolean("is_side_loaded", isSideLoaded)
            .putString("installer_store", installerStore)
            .build()
    )
}

/**
 * index is sent as a number, so it can be compared by banner position, while bannerId and
 * slideType stay as text.
 */
fun AnalyticsManager.trackGameBannerClick(
    index: Int,
    bannerId: String,
    slideType: String,
    positionContent: String,
    gameId: String,
    gameName: String
) {
    trackEvent(
        "GameLibraryBannerClick",
        paramsBuilder()
            .putNumber("index", index)
            .putString("banner_id", bannerId)
            .putString("slide_type", slideType)
            .putString("position_content", positionContent)
            .putString("game_id", gameId)
            .putString("game_name", gameName)
            .build()
    )
}

/**
 * The event name sent is "GameLibraryClick". The four module keys are always sent. The content and
 * game keys are each added only when non-null, so a module-level click can leave them all out.
 */
fun AnalyticsManager.trackGameModuleClick(
    pageName: String,
    moduleId: String,
    moduleName: String,
    moduleType: String,
    contentId: String? = null,
    contentType: String? = null,
    contentSwitchingType: String? = null,
    gameId: String? = null,
    gameName: String? = null,
    moreButton: Boolean? = null
) {
    val builder = paramsBuilder()
        .putString("page_name", pageName)
        .putString("module_id", moduleId)
        .putString("module_name", moduleName)
        .putString("module_type", moduleType)

    contentId?.let { builder.putString("content_id", it) }
    contentType?.let { builder.putString("content_type", it) }
    // contentSwitchingType is stored under "content_switch_type", which is shorter than the
    // parameter name.
    contentSwitchingType?.let { builder.putString("content_switch_type", it) }
    gameId?.let { builder.putString("game_id", it) }
    gameName?.let { builder.putString("game_name", it) }
    moreButton?.let { builder.putBoolean("more_button", it) }

    trackEvent("GameLibraryClick", builder.build())
}

/**
 * Normalises an entry source for the game helper events. Three accepted values pass through
 * unchanged, "va_space" becomes "Gamecloud", and anything else gives null. The helper trackers
 * treat null as a reason to send nothing. Matching is exact and case-sensitive, so "gamelist"
 * gives null.
 */
fun String.toGameHelperSource(): String? = when (this) {
    "GameList", "GameDetail", "Gamecloud" -> this
    "va_space" -> "Gamecloud"
    else -> null
}

/**
 * Classifies a helper as "inner" or "outer" from its fields. It is "inner" when isDownloadGuide
 * (called with GameAssistant's companion in scope) is true, or when assistantType is 1, or when
 * assistantType is 2 and actionValue starts with "http", or when assistantType is 3 and actionType
 * is 2. Every other case is "outer". A null actionValue fails the == true test. A value starting
 * "https" also matches, because it begins with "http".
 */
private fun GameAssistant.jumpType(): String {
    return if (with(GameAssistant) { isDownloadGuide() } || assistantType == 1) {
        "inner"
    } else if (assistantType == 2 && actionValue?.startsWith("http") == true) {
        "inner"
    } else if (assistantType == 3 && actionType == 2) {
        "inner"
    } else {
        "outer"
    }
}

/**
 * Joins the non-blank titles with a comma and no space, skipping null and blank titles. For
 * example, titles "A", null, " " and "B" give "A,B". An empty list gives "".
 */
fun List<GameAssistant>.toGameHelperNames(): String {
    return mapNotNull { assistant ->
        assistant.title?.takeIf { it.isNotBlank() }
    }.joinToString(",")
}

/**
 * Builds the shared params for the helper show event. game_id is turned into a String, while
 * helperfunction_count is the full list size as an Int. Because blank titles are dropped only from
 * the names, the four-item list above gives count 4 with names "A,B". The receiver is not used in
 * the body.
 */
fun AnalyticsManager.gameHelperParams(
    gameId: Long,
    gameName: String,
    packageName: String,
    helpers: List<GameAssistant>
): Map<String, Any> = mapOf(
    "game_id" to gameId.toString(),
    "game_name" to gameName,
    "package_name" to packageName,
    "helperfunction_count" to helpers.size,
    "helperfunction_name" to helpers.toGameHelperNames()
)

/**
 * Records a tap on a single helper. If the source does not map through toGameHelperSource, the
 * function returns before building anything and no event is sent.
 */
fun AnalyticsManager.trackGameHelperClick(
    sourceEntrance: String,
    gameId: Long,
    gameName: String,
    packageName: String,
    helper: GameAssistant
) {
    val resolvedSourceEntrance = sourceEntrance.toGameHelperSource() ?: return
    val builder = paramsBuilder()
        .putString("source_entrance", resolvedSourceEntrance)
        .putString("game_id", gameId.toString())
        .putString("game_name", gameName)
        .putString("package_name", packageName)
    // A helper with a null title is sent with an empty helperfunction_name rather than leaving the
    // key out. jump_type comes from jumpType above.
    trackEvent(
        "GameHelperClick",
        builder
            .putString("helperfunction_name", helper.title.orEmpty())
            .putString("jump_type", helper.jumpType())
            .build()
    )
}

/**
 * Records that a set of helpers was shown, under prompt_source rather than source_entrance.
 */
fun AnalyticsManager.trackGameHelperShow(
    promptSource: String,
    gameId: Long,
    gameName: String,
    packageName: String,
    helpers: List<GameAssistant>
) {
    // An empty list returns before the source is checked, so nothing is sent unless there is at
    // least one helper and a recognised source.
    if (helpers.isEmpty()) return
    val resolvedPromptSource = promptSource.toGameHelperSource() ?: return
    trackEvent(
        "GameHelperShow",
        paramsBuilder()
            .putString("prompt_source", resolvedPromptSource)
            .putAll(gameHelperParams(gameId, gameName, packageName, helpers))
            .build()
    )
}

/**
 * Opens the download lifecycle. Later pause, resume and finish events add download_id and
 * file_size to identify the same download.
 */
fun AnalyticsManager.trackDownloadStart(
    gameId: String,
    gameName: String,
    packageName: String,
    downloadType: String
) {
    trackEvent(
        "DownloadStart",
        ParamsBuilder()
            .putString("game_id", gameId)
            .putString("game_name", gameName)
            .putString("package_name", packageName)
            .putString("download_type", downloadType)
            .build()
    )
}

/**
 * All values are sent as strings, including instantSpeed and fileSize, so their format is whatever
 * the caller passes.
 */
fun AnalyticsManager.trackDownloadPause(
    gameId: String,
    gameName: String,
    packageName: String,
    downloadId: String,
    downloadType: String,
    instantSpeed: String,
    pauseReason: String,
    fileSize: String
) {
    trackEvent(
        "DownloadPause",
        ParamsBuilder()
            .putString("game_id", gameId)
            .putString("game_name", gameName)
            .putString("package_name", packageName)
            .putString("download_id", downloadId)
            .putString("download_type", downloadType)
            .putString("instant_speed", instantSpeed)
            .putString("pause_reason", pauseReason)
            .putString("file_size", fileSize)
            .build()
    )
}

/**
 * Uses the same keys as trackDownloadFinish. Only the event name tells the two apart.
 */
fun AnalyticsManager.trackDownloadResume(
    gameId: String,
    gameName: String,
    packageName: String,
    downloadId: String,
    downloadType: String,
    fileSize: String
) {
    trackEvent(
        "DownloadResume",
        ParamsBuilder()
            .putString("game_id", gameId)
            .putString("game_name", gameName)
            .putString("package_name", packageName)
            .putString("download_id", downloadId)
            .putString("download_type", downloadType)
            .putString("file_size", fileSize)
            .build()
    )
}

fun AnalyticsManager.trackDownloadFinish(
    gameId: String,
    gameName: String,
    packageName: String,
    downloadId: String,
    downloadType: String,
    fileSize: String
) {
    trackEvent(
        "DownloadFinish",
        ParamsBuilder()
            .putString("game_id", gameId)
            .putString("game_name", gameName)
            .putString("package_name", packageName)
            .putString("download_id", downloadId)
            .putString("download_type", downloadType)
            .putString("file_size", fileSize)
            .build()
    )
}

/**
 * The event name sent is "Install". The event carries download_id, which the later InstallSuccess
 * event does not.
 */
fun AnalyticsManager.trackDownloadInstall(
    gameId: String,
    gameName: String,
    packageName: String,
    downloadId: String
) {
    trackEvent(
        "Install",
        ParamsBuilder()
            .putString("game_id", gameId)
            .putString("game_name", gameName)
            .putString("package_name", packageName)
            .putString("download_id", downloadId)
            .build()
    )
}

/**
 * Carries only the game identity, so it cannot be tied to a particular download_id.
 */
fun AnalyticsManager.trackDownloadInstallSuccess(
    gameId: String,
    gameName: String,
    packageName: String
) {
    trackEvent(
        "InstallSuccess",
        ParamsBuilder()
            .putString("game_id", gameId)
            .putString("game_name", gameName)
            .putString("package_name", packageName)
            .build()
    )
}

/**
 * user_id is always sent, and reg_time only when regTime is non-null. The unit of the timestamp is
 * the caller's choice.
 */
fun AnalyticsManager.trackAdRegister(userId: String, regTime: Long? = null) {
    val builder = paramsBuilder().putString("user_id", userId)
    regTime?.let { builder.putNumber("reg_time", it) }
    trackEvent("ad_register", builder.build())
}

/**
 * login_time and reg_time are each added on their own, so any mix of the two may be present.
 */
fun AnalyticsManager.trackAdLogin(userId: String, loginTime: Long? = null, regTime: Long? = null) {
    val builder = paramsBuilder().putString("user_id", userId)
    loginTime?.let { builder.putNumber("login_time", it) }
    regTime?.let { builder.putNumber("reg_time", it) }
    trackEvent("ad_login", builder.build())
}

/**
 * user_id and relate_id are required. The order timestamps and amount are added only when given,
 * and amount is sent as a number.
 */
fun AnalyticsManager.trackAdRecharge(
    userId: String,
    relateId: String,
    regTime: Long? = null,
    orderTime: Long? = null,
    amount: Double? = null
) {
    val builder = paramsBuilder()
        .putString("user_id", userId)
        .putString("relate_id", relateId)
    regTime?.let { builder.putNumber("reg_time", it) }
    orderTime?.let { builder.putNumber("order_time", it) }
    amount?.let { builder.putNumber("amount", it) }
    trackEvent("ad_recharge", builder.build())
}

/**
 * Called with no argument, this sends an ad_active event with an empty params map.
 */
fun AnalyticsManager.trackAdActive(activeTime: Long? = null) {
    val builder = paramsBuilder()
    activeTime?.let { builder.putNumber("active_time", it) }
    trackEvent("ad_active", builder.build())
}

/**
 * The event name is always "ad_custom", and the specific action goes in custom_event, which
 * defaults to "click_speedup".
 */
fun AnalyticsManager.trackAdAccSuccess(
    userId: String,
    customEvent: String = "click_speedup"
) {
    trackEvent(
        "ad_custom",
        paramsBuilder()
            .putString("user_id", userId)
            .putString("custom_event", customEvent)
            .build()
    )
}

/**
 * init_latency is sent as a number, and init_result as text from the caller.
 */
fun AnalyticsManager.trackSdkInitialize(
    initLatency: Long,
    initResult: String,
    engineType: String,
    accelId: String
) {
    trackEvent(
        "SDKInitialize",
        ParamsBuilder()
            .putNumber("init_latency", initLatency)
            .putString("init_result", initResult)
            .putString("engine_type", engineType)
            .putString("accel_id", accelId)
            .build()
    )
}

/**
 * Unlike trackAccelerationButtonClick, every field here is a required String, including gameId and
 * memberType. Only partner is optional and added as a number.
 */
fun AnalyticsManager.trackAccelerationStart(
    sourceEntrance: String,
    gameId: String,
    gameName: String,
    packageName: String,
    memberType: String,
    regionId: String,
    regionName: String,
    engineType: String,
    accelId: String,
    partner: Int? = null
) {
    val builder = ParamsBuilder()
        .putString("source_entrance", sourceEntrance)
        .putString("game_id", gameId)
        .putString("game_name", gameName)
        .putString("package_name", packageName)
        .putString("member_type", memberType)
        .putString("region_id", regionId)
        .putString("region_name", regionName)
        .putString("engine_type", engineType)
        .putString("accel_id", accelId)
    partner?.let { builder.putNumber("partner", it) }
    trackEvent("AccelerationStart", builder.build())
}

/**
 * Extends the start event with the outcome. latencyAfter (a Float) and packetLoss (a Double) go
 * through putNumber, and resultCode stays as text.
 */
fun AnalyticsManager.trackAccelerationResult(
    sourceEntrance: String,
    gameId: String,
    gameName: String,
    packageName: String,
    memberType: String,
    regionId: String,
    regionName: String,
    accelResult: String,
    resultCode: String,
    engineType: String,
    latencyAfter: Float,
    packetLoss: Double,
    accelId: String,
    partner: Int? = null
) {
    val builder = ParamsBuilder()
        .putString("source_entrance", sourceEntrance)
        .putString("game_id", gameId)
        .putString("game_name", gameName)
        .putString("package_name", packageName)
        .putString("member_type", memberType)
        .putString("region_id", regionId)
        .putString("region_name", regionName)
        .putString("accel_result", accelResult)
        .putString("result_code", resultCode)
        .putString("engine_type", engineType)
        .putNumber("latency_after", latencyAfter)
        .putNumber("packet_loss", packetLoss)
        .putString("accel_id", accelId)
    partner?.let { builder.putNumber("partner", it) }
    trackEvent("AccelerationResult", builder.build())
}

/**
 * Carries the stop type and reason but no source_entrance, unlike the start and result events.
 */
fun AnalyticsManager.trackAccelerationStop(
    stopType: String,
    stopReason: String,
    gameId: String,
    gameName: String,
    packageName: String,
    memberType: String,
    regionId: String,
    regionName: String,
    engineType: String,
    accelId: String,
    partner: Int? = null
) {
    val builder = ParamsBuilder()
        .putString("game_id", gameId)
        .putString("game_name", gameName)
        .putString("package_name", packageName)
        .putString("stop_type", stopType)
        .putString("stop_reason", stopReason)
        .putString("member_type", memberType)
        .putString("region_id", regionId)
        .putString("region_name", regionName)
        .putString("engine_type", engineType)
        .putString("accel_id", accelId)
    partner?.let { builder.putNumber("partner", it) }
    trackEvent("AccelerationStop", builder.build())
}

/**
 * Records the network type before and after a change, linked to the running session by accel_id.
 */
fun AnalyticsManager.trackNetworkChange(
    networkBefore: String,
    networkAfter: String,
    accelId: String
) {
    trackEvent(
        "NetworkChange",
        ParamsBuilder()
            .putString("network_before", networkBefore)
            .putString("network_after", networkAfter)
            .putString("accel_id", accelId)
            .build()
    )
}

/**
 * interruptDuration is sent as a number, and its unit is set by the caller.
 */
fun AnalyticsManager.trackAccelerationInterrupt(
    interruptDuration: Long,
    interruptReason: String,
    accelId: String
) {
    trackEvent(
        "AccelerationInterrupt",
        ParamsBuilder()
            .putNumber("interrupt_duration", interruptDuration)
            .putString("interrupt_reason", interruptReason)
            .putString("accel_id", accelId)
            .build()
    )
}

/**
 * Sends both accel_latency and accel_current_latency as numbers, so a summary value and a current
 * reading can travel together for the same accel_id.
 */
fun AnalyticsManager.trackAccelerationMetrics(
    gameId: String,
    gameName: String,
    packageName: String,
    regionId: String,
    regionName: String,
    memberType: String,
    engineType: String,
    accelLatency: Float,
    accelCurrentLatency: Float,
    accelPacketLoss: Double,
    accelId: String,
    partner: Int? = null
) {
    val builder = ParamsBuilder()
        .putString("game_id", gameId)
        .putString("game_name", gameName)
        .putString("package_name", packageName)
        .putString("region_id", regionId)
        .putString("region_name", regionName)
        .putString("member_type", memberType)
        .putString("engine_type", engineType)
        .putNumber("accel_latency", accelLatency)
        .putNumber("accel_current_latency", accelCurrentLatency)
        .putNumber("accel_packet_loss", accelPacketLoss)
        .putString("accel_id", accelId)
    partner?.let { builder.putNumber("partner", it) }
    trackEvent("AccelerationMetrics", builder.build())
}

/**
 * Records that the failure dialog was shown, using the same keys as the button-click event below
 * except for button_name.
 */
fun AnalyticsManager.trackAccelerationFailureDialogShow(
    errorCode: String,
    accelId: String,
    gameId: String,
    gameName: String,
    packageName: String
) {
    trackEvent(
        "AccelerationFailureDialogShow",
        ParamsBuilder()
            .putString("error_code", errorCode)
            .putString("accel_id", accelId)
            .putString("game_id", gameId)
            .putString("game_name", gameName)
            .putString("package_name", packageName)
            .build()
    )
}

/**
 * button_name tells which dialog action was taken for the given errorCode.
 */
fun AnalyticsManager.trackAccelerationFailureDialogButtonClick(
    errorCode: String,
    buttonName: String,
    accelId: String,
    gameId: String,
    gameName: String,
    packageName: String
) {
    trackEvent(
        "AccelerationFailureDialogButtonClick",
        ParamsBuilder()
            .putString("error_code", errorCode)
            .putString("button_name", buttonName)
            .putString("accel_id", accelId)
            .putString("game_id", gameId)
            .putString("game_name", gameName)
            .putString("package_name", packageName)
            .build()
    )
}

/**
 * startType is passed through as text describing how the game was launched.
 */
fun AnalyticsManager.trackGameStart(
    gameId: String,
    gameName: String,
    packageName: String,
    startType: String
) {
    trackEvent(
        "GameStart",
        ParamsBuilder()
            .putString("game_id", gameId)
            .putString("game_name", gameName)
            .putString("package_name", packageName)
            .putString("start_type", startType)
            .build()
    )
}

/**
 * The event name sent is "GameLibraryTagTabSwitch". It records the tab left and the tab entered,
 * plus the time as a number.
 */
fun AnalyticsManager.trackGameTagSwitch(
    tabName: String,
    tabId: String,
    fromTabName: String,
    fromTabId: String,
    duration: Long,
    switchType: String
) {
    trackEvent(
        "GameLibraryTagTabSwitch",
        paramsBuilder()
            .putString("tab_name", tabName)
            .putString("tab_id", tabId)
            .putString("from_tab_name", fromTabName)
            .putString("from_tab_id", fromTabId)
            .putNumber("duration", duration)
            .putString("switch_type", switchType)
            .build()
    )
}

/**
 * failure_reason is sent only when non-null, so a successful login usually carries just the type
 * and result.
 */
fun AnalyticsManager.trackLoginResult(loginType: String, loginResult: String, failureReason: String? = null) {
    val builder = ParamsBuilder()
        .putString("login_type", loginType)
        .putString("login_result", loginResult)
    failureReason?.let { builder.putString("failure_reason", it) }
    trackEvent("LoginResult", builder.build())
}
