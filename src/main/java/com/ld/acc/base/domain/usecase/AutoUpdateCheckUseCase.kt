/*
 * Decides whether an available app update found by CheckAppUpdateUseCase should surface as a
 * dialog. forceCheck maps the check result straight to an AutoUpdateResult, while performAutoCheck
 * also passes each NeedUpdate through shouldShowDialog. That filter reads and writes three
 * DataStore keys, which clearCache also resets. A non-force update shows at most once per calendar
 * day per version, and not at all if its version equals the stored dismissed version. Both public
 * calls run on Dispatchers.IO and turn exceptions into Error results.
 */
package com.ld.acc.base.domain.usecase

import android.content.Context
import com.ld.acc.core.data.module.UpdateInfo
import com.ld.acc.core.util.DataStoreUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AutoUpdateCheckUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
    private val checkAppUpdateUseCase: CheckAppUpdateUseCase
) {

    companion object {
        /**
         * Version compared against each non-force update; a match suppresses the dialog.
         */
        private const val KEY_DISMISSED_VERSION = "auto_update_dismissed_version"
        /**
         * Day of the last non-force decision; paired with the version key, not used alone.
         */
        private const val KEY_LAST_NON_FORCE_CHECK_DATE = "auto_update_last_non_force_check_date"
        private const val KEY_LAST_NON_FORCE_VERSION = "auto_update_last_non_force_version"
    }

    /**
     * 获取当前日期字符串（yyyy-MM-dd）
     */
    private fun getCurrentDateString(): String =
        SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())

    /**
     * 判断是否需要显示更新弹窗
     *
     * 强制更新总是显示；非强制更新同一天同一版本只显示一次，
     * 已被忽略的版本不再显示。出错时默认显示。
     */
    private suspend fun shouldShowDialog(updateInfo: UpdateInfo): Boolean {
        return try {
            val currentDate = getCurrentDateString()
            val version = updateInfo.version ?: ""
            // Force updates return before any DataStore read or write, so they never change the
            // daily records.
            if (updateInfo.isForceUpdate()) {
                return true
            }

            val lastCheckDate = DataStoreUtils.get<String>(context, KEY_LAST_NON_FORCE_CHECK_DATE)
            val lastVersion = DataStoreUtils.get<String>(context, KEY_LAST_NON_FORCE_VERSION)
            // Both must match: after "1.2.0" is shown, a second call the same day returns false,
            // but "1.3.0" that day passes.
            if (lastCheckDate == currentDate && lastVersion == version) {
                // 今天已针对该版本检查过
                return false
            }

            val dismissedVersion = DataStoreUtils.get<String>(context, KEY_DISMISSED_VERSION)
            if (version == dismissedVersion) {
                // 用户已忽略该版本，只记录本次检查
                DataStoreUtils.put(context, KEY_LAST_NON_FORCE_CHECK_DATE, currentDate)
                DataStoreUtils.put(context, KEY_LAST_NON_FORCE_VERSION, version)
                return false
            }

            // Written before the dialog is shown, so the version counts as shown that day even if
            // the UI never displays it.
            DataStoreUtils.put(context, KEY_LAST_NON_FORCE_CHECK_DATE, currentDate)
            DataStoreUtils.put(context, KEY_LAST_NON_FORCE_VERSION, version)
            true
        } catch (e: Exception) {
            // Any storage failure shows the dialog rather than suppressing it.
            true
        }
    }

    /**
     * 清除自动更新相关的缓存
     */
    suspend fun clearCache() = withContext(Dispatchers.IO) {
        // Keys are overwritten with empty strings rather than removed; failures are silently
        // ignored.
        try {
            DataStoreUtils.put(context, KEY_DISMISSED_VERSION, "")
            DataStoreUtils.put(context, KEY_LAST_NON_FORCE_CHECK_DATE, "")
            DataStoreUtils.put(context, KEY_LAST_NON_FORCE_VERSION, "")
        } catch (e: Exception) {
            Unit
        }
    }

    /**
     * 强制检查更新，有更新即显示弹窗
     */
    suspend fun forceCheck(currentVersion: String): AutoUpdateResult = withContext(Dispatchers.IO) {
        try {
            // Skips shouldShowDialog, so it neither honours nor updates the dismissed and daily
            // records.
            when (val updateResult = checkAppUpdateUseCase(currentVersion)) {
                is CheckUpdateResult.NeedUpdate -> AutoUpdateResult.ShowDialog(updateResult.updateInfo)
                is CheckUpdateResult.NoUpdateNeeded -> AutoUpdateResult.NoAction
                is CheckUpdateResult.Error -> AutoUpdateResult.Error(updateResult.error)
            }
        } catch (e: Exception) {
            AutoUpdateResult.Error("强制检查更新失败: ${e.message}")
        }
    }

    /**
     * 自动检查更新，是否弹窗由 shouldShowDialog 决定
     */
    suspend fun performAutoCheck(currentVersion: String): AutoUpdateResult = withContext(Dispatchers.IO) {
        try {
            when (val updateResult = checkAppUpdateUseCase(currentVersion)) {
                is CheckUpdateResult.NeedUpdate -> {
                    val updateInfo = updateResult.updateInfo
                    // Only this branch touches stored state; NoUpdateNeeded and Error leave the
                    // records unchanged.
                    if (shouldShowDialog(updateInfo)) {
                        AutoUpdateResult.ShowDialog(updateInfo)
                    } else {
                        AutoUpdateResult.NoAction
                    }
                }
                is CheckUpdateResult.NoUpdateNeeded -> AutoUpdateResult.NoAction
                is CheckUpdateResult.Error -> AutoUpdateResult.Error(updateResult.error)
            }
        } catch (e: Exception) {
            AutoUpdateResult.Error("自动检查更新失败: ${e.message}")
        }
    }
}
