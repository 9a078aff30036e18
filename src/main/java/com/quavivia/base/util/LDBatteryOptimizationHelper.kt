/*
 * Tries to open a settings screen where the user can exempt this app from battery optimization.
 * buildOptimizationIntents picks vendor-specific candidates by matching the device brand and
 * manufacturer. openBatteryOptimizationSettings appends the app-details screen and the main
 * settings screen as fallbacks. tryStartIntents then walks the combined list in order and starts
 * the first intent that resolves to an activity. No state is kept between calls, so the position
 * in the list alone decides priority.
 */
package com.quavivia.base.util

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings

object LDBatteryOptimizationHelper {

    /**
     * Returns an empty list when no branch matches, so the caller goes straight to its generic
     * fallbacks.
     */
    private fun buildOptimizationIntents(context: Context): List<Intent> {
        val intents = mutableListOf<Intent>()
        val pkg = context.packageName
        val pm = context.packageManager
        // Brand and manufacturer are joined and lowercased so that a match in either field selects
        // a branch; for example, "Redmi" plus "Xiaomi" becomes "redmi xiaomi" and hits the first
        // branch.
        val brand = "${Build.BRAND} ${Build.MANUFACTURER}".lowercase()

        // Branches are tested top to bottom and only the first match adds intents, so a string
        // containing both "huawei" and "honor" gets the Huawei list only.
        when {
            // ===== Xiaomi / Redmi / POCO / Samsung =====
            brand.contains("xiaomi") || brand.contains("redmi") || brand.contains("poco") ||
            brand.contains("samsung") -> {
                // 请求忽略电池优化
                intents += Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS).apply {
                    // The "package:" URI names this app as the subject of the exemption request.
                    data = Uri.parse("package:$pkg")
                }
                // Android 12+ 应用耗电详情页
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    intents += Intent("android.settings.VIEW_ADVANCED_POWER_USAGE_DETAIL").apply {
                        data = Uri.parse("package:$pkg")
                    }
                }
                // 电池优化列表页
                intents += Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS)
            }

            // ===== HUAWEI =====
            brand.contains("huawei") -> {
                // 华为手机管家首页
                pm.getLaunchIntentForPackage("com.huawei.systemmanager")?.let { intents += it }
                // 电源管理页
                intents += Intent().apply {
                    // Explicit components are added without checking that they exist;
                    // tryStartIntents skips any that do not resolve.
                    component = ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.power.ui.HwPowerManagerActivity"
                    )
                }
                // 受保护应用页
                intents += Intent().apply {
                    component = ComponentName(
                        "com.huawei.systemmanager",
                        "com.huawei.systemmanager.optimize.process.ProtectActivity"
                    )
                }
            }

            // ===== HONOR =====
            brand.contains("honor") -> {
                // 荣耀手机管家（优先于华为包名）
                pm.getLaunchIntentForPackage("com.hihonor.systemmanager")?.let { intents += it }
                // 兼容使用华为包名的荣耀机型
                pm.getLaunchIntentForPackage("com.huawei.systemmanager")?.let { intents += it }
                // getLaunchIntentForPackage returns null for a package that is not installed, so
                // only installed manager apps are added here.
                pm.getLaunchIntentForPackage("com.huawei.devicemanager")?.let { intents += it }
                // 荣耀电源管理页
                intents += Intent().apply {
                    component = ComponentName(
                        "com.hihonor.systemmanager",
                        "com.hihonor.systemmanager.power.ui.HwPowerManagerActivity"
                    )
                }
            }

            // ===== vivo / iQOO =====
            brand.contains("vivo") || brand.contains("iqoo") -> {
                // Launch intents for installed apps come before the fixed component intents, so
                // they are tried first.
                pm.getLaunchIntentForPackage("com.vivo.abe")?.let { intents += it }
                pm.getLaunchIntentForPackage("com.iqoo.powersaving")?.let { intents += it }
                // 后台高耗电管理页
                intents += Intent().apply {
                    component = ComponentName(
                        "com.vivo.abe",
                        "com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity"
                    )
                }
                // 省电管理页
                intents += Intent().apply {
                    component = ComponentName(
                        "com.iqoo.powersaving",
                        "com.iqoo.powersaving.PowerSavingManagerActivity"
                    )
                }
            }
        }

        return intents
    }

    /**
     * 尝试启动 [intents] 列表中的每一个 Intent，直到成功。
     * @return 是否成功启动了至少一个 Intent
     */
    private fun tryStartIntents(context: Context, intents: List<Intent>): Boolean {
        // The first intent that resolves and starts ends the loop, so later entries are reached
        // only when earlier ones fail.
        for (intent in intents) {
            try {
                // FLAG_ACTIVITY_NEW_TASK is added because the context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // When no activity handles an intent it is skipped without a log line.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                    // Component-only intents carry no action, so their success is logged as
                    // "null".
                    LogUtil.d("LDBatteryOpt", "Successfully started: ${intent.action}")
                    return true
                }
            } catch (e: Exception) {
                // Any exception from resolving or starting is logged, and the loop moves on to the
                // next candidate.
                LogUtil.e(
                    "LDBatteryOpt",
                    "Failed to start: ${intent.action}, " +
                            "error=${e::class.java.simpleName}: ${e.message}"
                )
            }
        }
        // Reached only when every candidate failed to resolve or threw.
        return false
    }

    /**
     * 引导用户前往电池优化设置页（按厂商设置页→应用详情页→系统设置首页逐级降级）。
     *
     * @return 是否成功跳转到设置页面
     */
    @JvmStatic
    @SuppressLint("BatteryLife")
    fun openBatteryOptimizationSettings(context: Context): Boolean {
        // The order in which intents are appended sets the fallback order: vendor screens, then
        // app details, then main settings.
        val intents = mutableListOf<Intent>()

        // 第一优先级：按厂商定位电池/后台耗电设置页
        intents += buildOptimizationIntents(context)

        // 第二优先级：应用详情页
        intents += Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", context.packageName, null)
        }

        // 第三优先级：设置首页兜底
        intents += Intent(Settings.ACTION_SETTINGS)

        return tryStartIntents(context, intents)
    }
}
