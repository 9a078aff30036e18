/*
 * Opens the device's app store on this app's own details page so the user can update, but only
 * when the running package is the game package and the device is vivo/iQOO, or
 * OPPO/realme/OnePlus, judged by manufacturer or brand. The flavor and vendor checks are helpers
 * that startStoreUpdate combines to pick a vendor-specific market URI. It then starts the store
 * only if some activity resolves that intent. It returns false when no branch applies, nothing
 * resolves, or an exception is caught and logged.
 */
package com.ld.acc.base.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build

import com.ld.acc.core.util.LogUtils

object ChannelStoreUpdateUtils {
    private const val TAG = "ChannelStoreUpdateUtils"
    private const val APP_PACKAGE_NAME = "com.ldboost.app"
    private const val GAME_PACKAGE_NAME = "com.ldboost.game"

    /**
     * Whole-string match against the running package name, ignoring case.
     */
    fun isAppFlavor(context: Context): Boolean = APP_PACKAGE_NAME.equals(context.packageName, ignoreCase = true)

    fun isGameFlavor(context: Context): Boolean = GAME_PACKAGE_NAME.equals(context.packageName, ignoreCase = true)

    fun isOppoDevice(): Boolean = Build.MANUFACTURER.equals("oppo", ignoreCase = true) ||
            Build.BRAND.equals("oppo", ignoreCase = true) ||
            Build.MANUFACTURER.equals("realme", ignoreCase = true) ||
            Build.BRAND.equals("realme", ignoreCase = true) ||
            Build.MANUFACTURER.equals("oneplus", ignoreCase = true) ||
            Build.BRAND.equals("oneplus", ignoreCase = true)
    fun isVivoDevice(): Boolean = Build.MANUFACTURER.equals("vivo", ignoreCase = true) ||
            Build.BRAND.equals("vivo", ignoreCase = true) ||
            Build.MANUFACTURER.equals("iqoo", ignoreCase = true) ||
            Build.BRAND.equals("iqoo", ignoreCase = true)

    fun startStoreUpdate(context: Context): Boolean {
        return try {
            val packageName = context.packageName
            val intent = when {
                // The vivo branch is tested first, so a device matching both vendor checks gets
                // the vivo URI. Any other combination, including the app flavor, yields null and a
                // false result.
                isVivoDevice() && isGameFlavor(context) ->
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("market://details?id=$packageName&th_name=self_update")
                    }

                isOppoDevice() && isGameFlavor(context) ->
                    Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse("market://details?id=$packageName&caller=$packageName&atd=true")
                    }

                else -> null
            }
            // Resolving first means startActivity is never called for a market URI that no
            // installed app handles; the method returns false instead.
            if (intent != null && intent.resolveActivity(context.packageManager) != null) {
                // NEW_TASK is set because the passed context need not be an Activity.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                context.startActivity(intent)
                true
            } else {
                false
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "跳转商店更新失败: ${e.message}")
            false
        }
    }
}
