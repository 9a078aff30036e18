/*
 * Records that the Google Play boost usage access prompt was dismissed by storing true under a
 * fixed DataStore key.
 */
package com.ld.acc.space.ui.boost

import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.getAppContext

private suspend fun saveGooglePlayBoostUsageAccessPromptDismissedIfNeeded() {
    try {
        DataStoreUtils.put(
            context = getAppContext(),
            key = "google_play_boost_usage_access_prompt_dismissed",
            value = true
        )
    } catch (error: Exception) {
        // Exceptions from the write are logged under the BoostViewModel tag and not rethrown, so
        // the caller carries on.
        LogUtils.e("BoostViewModel", "保存 Google Play Background Boost 使用情况访问权限弹窗状态失败", error)
    }
}
