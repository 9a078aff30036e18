package com.ld.acc.base.domain.usecase

import com.ld.acc.core.data.module.UpdateInfo

/**
 * 版本检查结果
 */
sealed class CheckUpdateResult {
    /**
     * 不需要更新
     */
    object NoUpdateNeeded : CheckUpdateResult()

    /**
     * 有可用更新
     * @property updateInfo 更新信息
     */
    data class NeedUpdate(val updateInfo: UpdateInfo) : CheckUpdateResult()

    /**
     * 检查更新失败
     * @property error 错误信息
     */
    data class Error(val error: String) : CheckUpdateResult()
}
