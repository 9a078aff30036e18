/*
 * Loads the signed-in user's profile from the local user SDK and account details from the server's
 * V2 endpoint, then merges them into the current user base info held in the user state. Callers
 * choose which sources to load through bit flags. Both parts are applied to one copied snapshot,
 * and that snapshot is written back once at the end. The login state is checked before any fetch.
 * The call fails only when every requested part fails; if at least one part loads, it reports
 * success and the errors are only logged.
 */
package com.ld.acc.core.domain.usecase

import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.auth.UserStateWriter
import com.ld.acc.core.data.module.UserAccountInfo
import com.ld.acc.core.data.module.toUser
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.net.response.ApiResponse
import com.ld.acc.core.net.response.getOrNull
import com.ld.acc.core.sdk.UserSdkManager
import com.ld.acc.core.util.LogUtils
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 获取用户信息用例
 *
 * 从接口获取用户账户信息并更新到UserState
 */
@Singleton
class FetchUserInfoUseCase @Inject constructor(
    private val repository: AccountRepository,
    private val userState: UserStateReader,
    private val userStateWriter: UserStateWriter
) {
    /**
     * 用户信息获取标志
     */
    object FetchUserInfoFlags {
        /**
         * These values are bits that can be combined: ALL is SDK_USER or ACCOUNT_INFO (1 or 2
         * gives 3), so a caller can pass either bit alone or both together.
         */
        const val SDK_USER = 1      // 仅获取SDK用户信息
        const val ACCOUNT_INFO = 2  // 仅获取账户信息V2
        const val ALL = 3           // 获取全部用户信息
        const val NONE = 0          // 不获取
    }

    companion object {
        private const val TAG = "FetchUserInfoUseCase"
    }

    /**
     * 检查是否包含指定标志
     * @param value 标志值
     * @param flag 要检查的标志
     */
    private fun hasFlag(value: Int, flag: Int): Boolean {
        // For example, value 3 with flag 2 gives 3 and 2 = 2, which is true. Value 2 with flag 1
        // gives 0, which is false. NONE (0) matches no flag at all.
        return (value and flag) != 0
    }
    
    /**
     * 从接口获取账户信息
     * 
     * @return 获取结果
     */
    private suspend fun fetchAccountInfo(): Result<UserAccountInfo> {
        return try {
            // 1. 检查用户登录状态
            if (!userState.isLogin()) {
                LogUtils.e(TAG, "用户未登录，无法获取账户信息")
                return Result.failure(Exception("用户未登录"))
            }
            
            // 2. 请求接口
            val response = repository.getAccountInfo()
            
            // 3. 处理响应
            val userAccountInfo = response.getOrNull()
            if (response is ApiResponse.Success && userAccountInfo != null) {
                return Result.success(userAccountInfo)
            } else {
                val errorMessage = when (response) {
                    is ApiResponse.BizError -> response.errorMessage.takeIf { it.isNotEmpty() } ?: "获取用户信息失败"
                    is ApiResponse.UnknownError -> response.throwable.message ?: "网络错误"
                    else -> "获取用户信息失败"
                }
                LogUtils.e(TAG, "获取账户信息失败: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取账户信息异常", e)
            Result.failure(e)
        }
    }
    
    /**
     * 从接口获取账户信息V2
     *
     * @return 获取结果
     */
    private suspend fun fetchAccountInfoV2(): Result<UserAccountInfo> {
        return try {
            // 1. 检查用户登录状态
            if (!userState.isLogin()) {
                LogUtils.e(TAG, "用户未登录，无法获取账户信息")
                return Result.failure(Exception("用户未登录"))
            }

            // 2. 请求接口
            val response = repository.getAccountInfoV2()

            // 3. 处理响应
            val userAccountInfo = response.getOrNull()
            // A Success response with a null payload also goes to the else branch, where the when
            // falls through to the generic message. So a success result from this method always
            // carries a non-null value.
            if (response is ApiResponse.Success && userAccountInfo != null) {
                return Result.success(userAccountInfo)
            } else {
                val errorMessage = when (response) {
                    is ApiResponse.BizError -> response.errorMessage.takeIf { it.isNotEmpty() } ?: "获取用户信息失败"
                    is ApiResponse.UnknownError -> response.throwable.message ?: "网络错误"
                    else -> "获取用户信息失败"
                }
                LogUtils.e(TAG, "获取账户信息V2失败: $errorMessage")
                Result.failure(Exception(errorMessage))
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "获取账户信息V2异常", e)
            Result.failure(e)
        }
    }

    /**
     * 获取所有用户信息并更新到UserState
     * 包括SDK用户信息 和 账户信息V2
     *
     * @param flags 标志位，控制获取哪些信息（默认获取全部）
     *              - SDK_USER: 获取SDK用户信息
     *              - ACCOUNT_INFO: 获取账户信息V2
     *              - ALL: 获取全部信息（默认）
     *
     * @return 获取结果
     */
    suspend fun  fetchAllUserInfoV2(flags: Int =  FetchUserInfoFlags.ALL): Result<Boolean> {
        // 检查用户登录态
        if (!userState.isLogin()) {
            return Result.failure(Exception("用户未登录"))
        }
        
        return try {
            // 如果没有设置任何标志，直接返回成功
            if (flags == FetchUserInfoFlags.NONE) {
                // Returns success without touching the user state. A value with no known bit set,
                // such as 4, also passes both hasFlag checks as false and ends with success and no
                // update.
                return Result.success(true)
            }
            
            var updated = false
            val errors = mutableListOf<String>()
            
            // 获取当前用户信息
            var updatedUserBaseInf = userState.userBaseInfo()
            
            // 处理 SDK 用户信息
            if (hasFlag(flags, FetchUserInfoFlags.SDK_USER)) {
                // SDK errors are caught here rather than by the outer catch, so a failing SDK read
                // still lets the account fetch run.
                try {
                    val sdkUserInfo = UserSdkManager.getUserInfoLocal()
                    val userInfo = sdkUserInfo?.toUser()
                    
                    if (userInfo != null) {
                        updatedUserBaseInf = updatedUserBaseInf.copy(userInfo = userInfo)
                        updated = true
                    } else {
                        LogUtils.w(TAG, "SDK用户信息获取失败: 未登录或为空")
                        errors.add("SDK用户信息获取失败: 未登录或为空")
                    }
                } catch (e: Exception) {
                    LogUtils.e(TAG, "SDK用户信息获取失败: ${e.message}", e)
                    errors.add("SDK用户信息获取失败: ${e.message}")
                }
            }
            
            // 处理账户信息 -- 使用v2
            if (hasFlag(flags, FetchUserInfoFlags.ACCOUNT_INFO)) {
                val accountResult = fetchAccountInfoV2()
                if (accountResult.isSuccess && accountResult.getOrNull() != null) {
                    // The non-null assertion holds because fetchAccountInfoV2 only returns success
                    // with a non-null value.
                    updatedUserBaseInf = updatedUserBaseInf.copy(userAccInfo = accountResult.getOrNull()!!)
                    updated = true
                } else {
                    errors.add("账户信息V2获取失败: ${accountResult.exceptionOrNull()?.message}")
                    LogUtils.w(TAG, "账户信息V2获取失败: ${accountResult.exceptionOrNull()?.message}")
                }
            }
            
            // 更新用户状态
            if (updated) {
                // The state is written only if some part changed. When every part fails, the
                // stored user info stays exactly as it was.
                userStateWriter.updateUserBaseInfo(updatedUserBaseInf)
            }
            
            // 返回结果
            if (errors.isEmpty()) {
                Result.success(true)
            } else {
                LogUtils.w(TAG, "部分用户信息V2获取失败: ${errors.joinToString("; ")}")
                // Partial success still counts as success. For example, with ALL, if the SDK part
                // loads and the account part fails, the result is success(true) and the error is
                // only logged.
                if (updated) {
                    // 部分成功
                    Result.success(true)
                } else {
                    // 全部失败
                    Result.failure(Exception(errors.joinToString("; ")))
                }
            }
        } catch (e: Exception) {
            // Catches anything thrown outside the per-part handling, such as reading the snapshot
            // or writing the state.
            LogUtils.e(TAG, "批量获取用户信息V2异常", e)
            Result.failure(e)
        }
    }
    
    /**
     * 刷新用户信息到最新
     * 仅获取SDK用户信息
     *
     * @return 获取结果
     */
    suspend fun refreshUserInfo(): Result<Boolean> {
        // Reads only the SDK's locally held user info and makes no account request, though it
        // still needs the user to be logged in.
        return fetchAllUserInfoV2(FetchUserInfoFlags.SDK_USER)
    }
}
