package com.ld.acc.core.sdk

import android.content.Context
import me.kang.vm.core.SettingConfig

/**
 * Supplies settings: the host context's package name as the main package, and a GMS-visibility
 * flag chosen by the caller.
 */
internal class MainSettingConfig(private val base: Context, private val showGmsApps: Boolean) : SettingConfig() {
    override fun getMainPackageName(): String {
        return base.packageName
    }

    override fun isShowGmsApps(): Boolean {
        return showGmsApps
    }
}
