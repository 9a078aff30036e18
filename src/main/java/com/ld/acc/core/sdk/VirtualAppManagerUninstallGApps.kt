/*
 * Asks VirtualBoxCore to uninstall GApps and turns the outcome into a Boolean: true if the call
 * returns, false if it throws an Exception.
 */
package com.ld.acc.core.sdk

import com.ld.acc.core.util.LogUtils
import me.kang.virtual.export.VirtualBoxCore

suspend fun uninstallGApps(): Boolean {
    return try {
        LogUtils.d("VirtualAppManager", "uninstallGApps")
        VirtualBoxCore.uninstallGApps(-1)
        LogUtils.d("VirtualAppManager", "uninstallGApps success")
        return true
    } catch (e: Exception) {
        LogUtils.e("VirtualAppManager", "uninstallGApps failed", e)
        return false
    }
}
