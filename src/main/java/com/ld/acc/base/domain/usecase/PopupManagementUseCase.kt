/*
 * Fetches popup items from the account repository, keeps those with a non-null popType that the
 * config repository approves by id and showRate, and caches the filtered list in memory. The cache
 * is reused until clearCache runs or a caller passes forceRefresh. Failures other than
 * cancellation return an empty list without touching the cache, so the next call tries again.
 */
package com.ld.acc.base.domain.usecase

import com.ld.acc.core.data.module.PopupDataItem
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.core.util.LogUtils
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException

/**
 * 弹窗管理用例
 * 负责获取和管理需要显示的弹窗列表
 */
class PopupManagementUseCase @Inject constructor(
    private val accountRepository: AccountRepository,
    private val configRepository: ConfigRepository,
) {
    /**
     * Null means nothing is cached. An empty list is a valid cached value, so an empty or failed
     * repository response (mapped to emptyList) is not refetched until clearCache or forceRefresh.
     */
    private var cachedPopupList: List<PopupDataItem>? = null
    /**
     * 清除弹窗列表缓存
     */
    fun clearCache() {
        cachedPopupList = null
        LogUtils.d(TAG, "已清除弹窗列表缓存")
    }
    /**
     * 获取过滤后的弹窗列表
     *
     * @param forceRefresh 是否强制刷新（绕过缓存）
     * @return 需要显示的弹窗列表
     */
    suspend fun getFilteredPopupList(forceRefresh: Boolean = false): List<PopupDataItem> {
        // 如果有缓存且不强制刷新，返回缓存
        if (!forceRefresh && cachedPopupList != null) {
            return cachedPopupList!!
        }

        try {
            // 从仓库获取原始数据
            val originalPopupDataList = accountRepository.getPopupDataList().getOrNull() ?: emptyList()

            // 过滤符合显示条件的弹窗（根据弹窗ID和频率判断）
            val filteredList = originalPopupDataList.filter { popupItem ->
                if (popupItem.popType == null) {
                    // Items without a popType are dropped before the frequency check, so
                    // shouldShowPopup is never consulted for them.
                    false
                } else {
                    configRepository.shouldShowPopup(popupItem.id, popupItem.showRate)
                }
            }

            // 更新缓存
            cachedPopupList = filteredList
            return filteredList
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being swallowed as an empty
            // result by the generic catch below.
            throw e
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取弹窗列表失败", e)
            return emptyList()
        }
    }

    companion object {
        private const val TAG = "PopupManagementUseCase"
    }
}
