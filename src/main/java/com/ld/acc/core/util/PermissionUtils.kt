package com.ld.acc.core.util

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.VpnService
import android.os.Build
import android.os.Process
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat

/**
 * 通知、VPN、电池优化等权限相关工具
 */
object PermissionUtils {

    private const val TAG = "PermissionUtils"
    private const val ACTION_VPN_SETTINGS = "android.net.vpn.SETTINGS"

    fun hasNotificationPermission(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Android 13 起通知需要运行时权限 */
    fun needsNotificationPermission(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU

    fun openNotificationSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        if (!start(context, intent)) {
            start(context, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}")))
        }
    }

    /** 已获得 VPN 授权时 VpnService.prepare 返回 null */
    fun hasVpnPermission(context: Context): Boolean = VpnService.prepare(context) == null

    /**
     * 是否有其他应用的 VPN 正在运行（本应用自己的 VPN 不算）
     */
    fun isOtherVpnActive(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.allNetworks.any { network ->
            val capabilities = manager.getNetworkCapabilities(network) ?: return@any false
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || capabilities.ownerUid != Process.myUid())
        }
    }

    /**
     * 正在运行的系统 VPN 应用名称，系统不提供时返回通用名称
     */
    fun getActiveSystemVpnAppName(context: Context): String {
        val packageName = Settings.Secure.getString(context.contentResolver, "always_on_vpn_app")
        if (!packageName.isNullOrEmpty()) {
            try {
                val info = context.packageManager.getApplicationInfo(packageName, 0)
                return info.loadLabel(context.packageManager).toString()
            } catch (e: Exception) {
                LogUtils.w(TAG, "读取VPN应用名称失败: ${e.message}")
            }
        }
        return "其他VPN应用"
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun canHandleVpnIntent(context: Context): Boolean =
        Intent(ACTION_VPN_SETTINGS).resolveActivity(context.packageManager) != null

    fun openSystemVpnSettings(context: Context) {
        start(context, Intent(ACTION_VPN_SETTINGS))
    }

    @SuppressLint("BatteryLife")
    fun openBatteryOptimizationSettings(context: Context) {
        val request = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, Uri.parse("package:${context.packageName}"))
        if (!start(context, request)) {
            start(context, Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
        }
    }

    private fun start(context: Context, intent: Intent): Boolean = try {
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        true
    } catch (e: Exception) {
        LogUtils.w(TAG, "无法打开设置页: ${intent.action}, ${e.message}")
        false
    }
}
