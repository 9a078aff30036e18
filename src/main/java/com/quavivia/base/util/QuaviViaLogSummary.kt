/*
 * Turns settings, request parameters, service-intent extras and start info into one-line
 * "key=value" log strings. User and device IDs are masked, auth tokens are reduced to a presence
 * flag and length, and null or blank strings print as "empty". Each summarizer reads only its
 * argument and shares the private helpers at the bottom, so the summarizers can be called in any
 * order.
 */
package com.quavivia.base.util

import android.content.Intent

import com.quavivia.base.QuaviViaSetting
import com.quavivia.base.LDSdkLanguage
import com.quavivia.base.LDStartAccInfo
import com.quavivia.base.adapter.parameters.QuaviViaAdapterRequestParameters

object QuaviViaLogSummary {
    @JvmStatic
    fun summarizeSetting(setting: QuaviViaSetting): String {
        val isTestMode = setting.isTestMode
        val isDebugMode = setting.isDebugMode
        val isFullLogEnabled = setting.isFullLogEnabled
        val isForceKillExistVpn = setting.isForceKillExistVpn
        val allowedApps = setting.allowedApplications.size
        // A null or whitespace-only path counts as not set.
        val hasStderrPath = !setting.stderrLogPath.isNullOrBlank()
        val sdkLanguage: LDSdkLanguage? = setting.sdkLanguage
        // localLogEncryptionEnabled is a fixed literal and is not read from the setting.
        return "testMode=$isTestMode" +
            ", debugMode=$isDebugMode" +
            ", fullLogEnabled=$isFullLogEnabled" +
            ", localLogEncryptionEnabled=false" +
            ", forceKillExistVpn=$isForceKillExistVpn" +
            ", allowedApps=$allowedApps" +
            ", stderrLogPathSet=$hasStderrPath" +
            ", sdkLanguage=$sdkLanguage"
    }

    @JvmStatic
    fun summarizeRequestParams(params: QuaviViaAdapterRequestParameters): String {
        return buildString {
            append("gameId=${params.gameId}")
            append(", gameName=${params.gameName.valueOrEmpty()}")
            append(", gamePackage=${params.gamePackage.valueOrEmpty()}")
            append(", regionId=${params.regionId.valueOrEmpty()}")
            append(", userId=${params.userId.maskIdentifier()}")
            append(", deviceId=${params.deviceId.maskIdentifier()}")
            append(", authToken=${params.authToken.describeAuthToken()}")
            append(", autoDualChannel=${params.isAutoDualChannel}")
            append(", googlePlayBoost=${params.googlePlayBoost}")
            append(", testMode=${params.isTestMode}")
            append(", debugMode=${params.isDebugMode}")
            append(", forceKillExistVpn=${params.isForceKillExistVpn}")
            // A null icon defaults to -1, and only a positive value counts as set, so 0 also logs
            // false.
            append(", notifySmallIconSet=${(params.notifySmallIcon ?: -1) > 0}")
            append(", notifyLargeIconSet=${(params.notifyLargeIcon ?: -1) > 0}")
        }
    }

    @JvmStatic
    fun summarizeServiceIntent(intent: Intent?): String {
        if (intent == null) {
            return "intent=null"
        }
        return buildString {
            // A missing extra yields -1, and any value of 0 or below logs "empty".
            append("gameId=${intent.getLongExtra("gameId", -1L).takeIf { it > 0L } ?: "empty"}")
            append(", gameName=${intent.getStringExtra("gameName").valueOrEmpty()}")
            append(", gamePackage=${intent.getStringExtra("gamePackage").valueOrEmpty()}")
            append(", regionId=${intent.getStringExtra("regionId").valueOrEmpty()}")
            append(", accelId=${intent.getStringExtra("accelId").valueOrEmpty()}")
            append(", userId=${intent.getStringExtra("userId").maskIdentifier()}")
            append(", authToken=${intent.getStringExtra("authToken").describeAuthToken()}")
            append(", autoDualChannel=${intent.getBooleanExtra("autoDualChannel", false)}")
            // The hasExtra check separates a missing extra, logged as "unset", from an explicit
            // false.
            append(", googlePlayBoost=${intent.takeIf { it.hasExtra("googlePlayBoost") }?.getBooleanExtra("googlePlayBoost", false) ?: "unset"}")
            append(", notifySmallIconSet=${intent.getIntExtra("notifySmallIcon", -1) > 0}")
            append(", notifyLargeIconSet=${intent.getIntExtra("notifyLargeIcon", -1) > 0}")
        }
    }

    @JvmStatic
    fun summarizeStartInfo(info: LDStartAccInfo): String {
        return buildString {
            append("gameId=${info.gameId}")
            append(", gameName=${info.gameName.valueOrEmpty()}")
            append(", gamePackage=${info.gamePackage.valueOrEmpty()}")
            append(", regionId=${info.regionId.valueOrEmpty()}")
            append(", accelId=${info.accelId.valueOrEmpty()}")
            append(", userId=${info.userId.maskIdentifier()}")
            append(", deviceId=${info.deviceId.maskIdentifier()}")
            append(", authToken=${info.authToken.describeAuthToken()}")
            append(", autoDualChannel=${info.isAutoDualChannel}")
            append(", googlePlayBoost=${info.googlePlayBoost}")
            // Here any non-null value, including 0, logs true.
            append(", notifySmallIconSet=${info.notifySmallIcon != null}")
            append(", notifyLargeIconSet=${info.notifyLargeIcon != null}")
        }
    }

    /**
     * Null, "" and whitespace-only strings all become "empty".
     */
    private fun String?.valueOrEmpty(): String = this?.takeIf { it.isNotBlank() } ?: "empty"

    private fun String?.describeAuthToken(): String {
        // Only the length is revealed; for example, a 32-character token logs as
        // "present(len=32)".
        return if (isNullOrBlank()) "absent" else "present(len=$length)"
    }

    // 日志脱敏：只保留前 3 位和后 2 位
    private fun String?.maskIdentifier(): String {
        val value = this?.takeIf { it.isNotBlank() } ?: return "empty"
        // Values of six characters or fewer are hidden entirely; for example, "abc123" becomes
        // "***".
        if (value.length <= 6) {
            return "***"
        }
        // Longer values keep three leading and two trailing characters; for example, "user12345"
        // becomes "use***45".
        return "${value.take(3)}***${value.takeLast(2)}"
    }
}
