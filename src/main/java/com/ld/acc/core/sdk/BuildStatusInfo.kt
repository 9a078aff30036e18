/*
 * Builds a text report of VirtualAppManager: whether it is initialized, whether the plugin engine
 * is installed and, only once initialized, the installed app count with up to five package names.
 */
package com.ld.acc.core.sdk

import android.content.Context

/**
 * 生成当前状态信息
 */
private suspend fun buildStatusInfo(context: Context): String {
    return buildString {
        appendLine("=== VirtualAppManager Status ===")
        appendLine("Initialized: ${VirtualAppManager.initialized}")
        // The engine is only queried after initialization; before that the line reads N/A.
        appendLine("Plugin Engine Installed: ${if (VirtualAppManager.initialized) VirtualAppManager.isPluginEngineInstall() else "N/A"}")
        if (VirtualAppManager.initialized) {
            try {
                val installedApps = VirtualAppManager.getAllInstallApps(context)
                // A null list is reported as a count of 0.
                appendLine("Installed Apps Count: ${installedApps?.size ?: 0}")
                installedApps?.take(5)?.forEach { app ->
                    appendLine("  - ${app.pkgName}")
                }
                // Example: with 8 apps, five names are listed, then "... and 3 more apps".
                if (installedApps != null && installedApps.size > 5) {
                    appendLine("  ... and ${installedApps.size - 5} more apps")
                }
            } catch (e: Exception) {
                // A failure goes into the report instead of being thrown.
                appendLine("Failed to get installed apps: ${e.message}")
            }
        }
        appendLine("================================")
    }
}
