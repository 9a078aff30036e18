/*
 * Chooses the SVIP package source from the refresh flag: the repository's live list when true, its
 * cache otherwise. The ApiResponse is returned as the repository gives it.
 */
package com.ld.acc.core.widget

import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.util.LogUtils

/**
 * 根据刷新标记选择加载SVIP包列表的数据来源。
 */
internal suspend fun fetchPremiumProPackages(
    operations: LdBoostBridgeOperations,
    needRefresh: Boolean
): ApiResponse<String> {
    return if (needRefresh) {
        LogUtils.d("JSBridge", "刷新SVIP会员套餐数据...")
        operations.accountRepository.getPremiumProPackageList()
    } else {
        LogUtils.d("JSBridge", "获取SVIP会员套餐缓存数据...")
        operations.accountRepository.getPremiumProPackageListCache()
    }
}
