/*
 * Stores one Boolean flag in DataStore that records whether feedback has a new reply. Both the
 * read and the write catch any exception and log it instead of throwing, so callers get a plain
 * result even when storage fails.
 */
package com.ld.acc.core.data.storage

import android.content.Context
import com.ld.acc.core.util.DataStoreUtils
import com.ld.acc.core.util.LogUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 反馈红点状态缓存管理器
 * 负责持久化反馈红点状态
 * 使用 DataStore 存储
 */
@Singleton
class FeedbackBadgeStorage @Inject constructor(
    @ApplicationContext private val context: Context
) {
    
    companion object {
        private const val TAG = "FeedbackBadgeStorage"
        /**
         * Both methods use this key, so whatever saveBadgeState writes is what getBadgeState reads
         * back.
         */
        private const val KEY_FEEDBACK_BADGE_STATE = "feedback_badge_state"
    }
    
    /**
     * 读取缓存的反馈红点状态
     * 
     * @return DataStore 中存储的红点状态，如果读取失败或未设置，返回 false（默认无新回复）
     */
    suspend fun getBadgeState(): Boolean {
        return try {
            DataStoreUtils.get<Boolean>(context, KEY_FEEDBACK_BADGE_STATE)
        } catch (e: Exception) {
            LogUtils.e(TAG, "读取红点状态缓存失败，返回默认值 false", e)
            // A failed read returns the same value as a stored false, so callers cannot tell the
            // two apart.
            false
        }
    }
    
    /**
     * 将反馈红点状态保存到缓存
     * 
     * @param hasNewReply true 表示有新回复，false 表示无新回复
     * @return true 表示保存成功，false 表示保存失败
     */
    suspend fun saveBadgeState(hasNewReply: Boolean): Boolean {
        return try {
            DataStoreUtils.put(context, KEY_FEEDBACK_BADGE_STATE, hasNewReply)
            // Success only means that put returned without throwing.
            true
        } catch (e: Exception) {
            LogUtils.e(TAG, "保存红点状态到缓存失败", e)
            false
        }
    }
}
