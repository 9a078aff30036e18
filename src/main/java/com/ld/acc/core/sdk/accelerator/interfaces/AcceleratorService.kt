package com.ld.acc.core.sdk.accelerator.interfaces

import com.ld.acc.core.sdk.accelerator.model.AcceleratorConfig
import com.ld.acc.core.sdk.accelerator.model.AcceleratorStatus
import com.ld.acc.core.sdk.accelerator.model.AcceleratorTokenRefreshRequest
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.sdk.accelerator.model.HttpProxyInfo

import kotlin.ranges.IntRange

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * generateFluctuatingDelayData has a default body that reads no service state, so implementations
 * inherit it as is unless they override it.
 */
interface AcceleratorService : AcceleratorReactiveService {

    val sdkVersion: String

    /**
     * UID 和 Token 刷新请求流
     */
    val tokenRefreshRequests: SharedFlow<AcceleratorTokenRefreshRequest>

    /**
     * HTTP 代理信息
     */
    val httpProxyInfo: StateFlow<HttpProxyInfo?>

    /**
     * HTTP 代理状态
     */
    val httpProxyStatus: StateFlow<AcceleratorStatus>

    /**
     * 当前日志上传状态
     */
    val isLogUploadEnabled: Boolean

    /**
     * 设备唯一标识符
     */
    val deviceId: String?

    /**
     * 当前用户令牌
     */
    val currentUserToken: String?

    /**
     * 是否正在加速
     */
    val isAccelerationStarting: Boolean

    /**
     * 加速是否正在加速中
     */
    val isAccelerationSuccess: Boolean

    /**
     * 是否正在启动代理
     */
    val isHttpProxyStarting: Boolean

    /**
     * 代理是否已启动成功
     */
    val isHttpProxySuccess: Boolean

    /**
     * 日志文件路径
     */
    val logPath: String

    /**
     * 崩溃日志文件路径
     */
    val panicLogPath: String

    /**
     * 初始化加速 SDK
     *
     * 必须在其他操作之前调用
     *
     * @param config 加速配置
     * @return 初始化成功或失败结果
     */
    fun initialize(
        config: AcceleratorConfig,
    ): Result<Unit>

    /**
     * 更新 UID 和 Token
     *
     * @param uid 新的 UID
     * @param token 新的 Token
     * @return 如果更新成功返回 true，否则返回 false
     */
    fun refreshUidAndToken(uid: String, token: String): Boolean


    /**
     * 更新用户令牌
     * @param userToken 用户令牌
     * @param extraGuid 额外的 guid
     * @param extraSalt 额外的 salt
     * @param isRealSet 是否真正设置用户令牌
     * @param waitForInit 是否等待初始化完成
     * @return 如果更新成功返回 true，否则返回 false
     */
    suspend fun setUserToken(
        userToken: String,
        extraGuid: String? = null,
        extraSalt: String? = null,
        isRealSet: Boolean = false,
        waitForInit: Boolean = false
    ): Result<Boolean>

    /**
     * 删除用户令牌
     * @return 调用 sdk 返回的结果
     */
    fun deleteUserToken(): Boolean

    fun switchLogUpload(enabled: Boolean)

    // MARK: - 加速核心功能

    /**
     * 开始加速服务
     *
     * @param userId 用户ID
     * @param gameInfo 游戏信息
     * @param loginToken 登录令牌
     * @return Result<Unit> 成功或失败结果
     */
    suspend fun startAcceleration(
        userId: String,
        gameInfo: GameAcceleratorInfo,
        loginToken: String
    ): Result<Unit>

    /**
     * 停止加速服务
     *
     * @param reason 停止原因
     * @return 如果加速服务停止成功则返回 true，否则返回 false
     */
    fun stopAcceleration(reason: String? = null): Boolean

    // HTTP 代理管理

    /**
     * 开始 HTTP 代理模式
     * @param userId 用户 ID
     * @param userToken 用户令牌值
     * @param gameId 游戏 ID
     * @param packageId 游戏包名
     * @param regionId 地区 ID
     * @param regionCode 地区代码
     * @return 如果成功开始 HTTP 代理返回 true，否则返回 false
     */
    fun startHttpProxy(
        userId: String,
        userToken: String,
        gameId: Long,
        packageId: String,
        regionId: String,
        regionCode: String,
    ): Result<Boolean>

    /**
     * 停止 HTTP 代理模式
     * @return 如果成功停止 HTTP 代理返回 true，否则返回 false
     */
    fun stopHttpProxy(): Boolean

    /**
     * 完成代币刷新请求
     *
     * @param request The refresh request to complete
     * @param success Whether the token was successfully refreshed
     */
    fun completeTokenRefreshRequest(request: AcceleratorTokenRefreshRequest, success: Boolean)

    /**
     * 生成带波动的 UDP Ping 数据点
     *
     * 根据目标数据点数量和当前数据，生成合适的延迟数据。
     * 如果当前数据点不足，会生成随机的波动数据来填充。
     *
     * @param targetSize 目标数据点数量
     * @param currentData 当前的基础数据
     * @param range 随机数的范围
     * @return 带波动的延迟数据列表
     */
    fun generateFluctuatingDelayData(
        targetSize: Int,
        currentData: List<Double>,
        range: IntRange
    ): List<Double> {
        // Returns exactly targetSize points when targetSize is zero or more. A negative targetSize
        // makes takeLast throw IllegalArgumentException.
        val currentSize = currentData.size

        // With enough data only the newest points are kept; e.g. 10 points with targetSize 6
        // returns the last 6.
        if (currentSize >= targetSize) {
            // 当前点数足够，直接返回最后的 targetSize 个点
            return currentData.takeLast(targetSize)
        }

        // 需要填充的点数
        val needToFill = targetSize - currentSize

        // 生成随机波动数据（在指定范围内）
        val randomData = mutableListOf<Double>()
        // Filler goes before the real data so the measured points stay newest; e.g. 2 points with
        // targetSize 5 gets 3 random values in front.
        repeat(needToFill) {
            // range.random() throws NoSuchElementException on an empty range. Values outside
            // 0..400 are clamped, so a range of 350..500 yields many 400.0 points.
            val randomValue = range.random().toDouble()
            // 确保值在 0-400 之间
            val clampedValue = randomValue.coerceIn(0.0, 400.0)
            randomData.add(clampedValue)
        }

        // 将随机数据插入到当前数据前面，保持时间顺序
        return (randomData + currentData).takeLast(targetSize)
    }

    /**
     * 释放资源
     */
    fun unInit()
}
