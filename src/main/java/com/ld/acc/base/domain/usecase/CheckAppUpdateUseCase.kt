/*
 * Asks the account repository whether an app upgrade exists and turns each response kind, and any
 * thrown Exception, into a CheckUpdateResult instead of letting it propagate.
 */
package com.ld.acc.base.domain.usecase

import androidx.compose.runtime.internal.StabilityInferred
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.net.response.ApiResponse
import javax.inject.Inject

@StabilityInferred(parameters = 0)
class CheckAppUpdateUseCase @Inject constructor(
    private val repository: AccountRepository,
    private val versionComparator: VersionComparatorUseCase,
) {
    suspend operator fun invoke(
        currentVersion: String,
    ): CheckUpdateResult {
        return try {
            val response = repository.checkUpgrade()
            when(response) {
                is ApiResponse.Success -> {
                    // Success gives NeedUpdate carrying the server data only when that data says
                    // an update is needed; otherwise it gives NoUpdateNeeded.
                    if (response.data.isNeedUpdate()) {
                        CheckUpdateResult.NeedUpdate(response.data)
                    } else {
                        CheckUpdateResult.NoUpdateNeeded
                    }
                }
                is ApiResponse.BizError -> {
                    // An empty business error message falls back to the fixed failure text.
                    CheckUpdateResult.Error(
                        response.errorMessage.takeIf { it.isNotEmpty() } ?: "检查更新失败"
                    )
                }
                is ApiResponse.UnknownError -> {
                    CheckUpdateResult.Error(
                        "检查更新失败: ${response.throwable.message}"
                    )
                }
            }
        } catch (e: Exception) {
            CheckUpdateResult.Error(
                "检查更新失败: ${e.message}"
            )
        }
    }
}
