package com.ld.acc.space.ui.boost

import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.ui.component.LoadingState

/**
 * 加速页面状态
 */
data class BoostUiState(
    val loadingState: LoadingState = LoadingState.Loading,
    val pageState: BoostPageState = BoostPageState.ACCELERATING,
    /**
     * 是否处于从“加速中”切换过来的过渡阶段
     */
    val isTransitionFromAccelerating: Boolean = false,
    /**
     * 当前游戏ID
     */
    val gameId: Long = 0,
    /**
     * 缓存的加速游戏信息
     */
    val cachedGameInfo: GameAcceleratorInfo? = null,
    /**
     * 是否展示加速节点选择
     */
    val showServerSelector: Boolean = false,
    /**
     * 服务器列表
     */
    val availableServers: List<GameServer> = emptyList(),
    /**
     * 选中服务器
     */
    val selectedServer: GameServer? = null,
    /**
     * 是否正在切换服务器
     */
    val isServerSwitching: Boolean = false,
    /**
     * 是否显示VPN授权对话框
     */
    val showVpnAllowDialog: Boolean = false,
    /**
     * 用户评分
     */
    val userRating: Int = 0,
    /**
     * 错误提示
     */
    val error: String? = null,
    /**
     * 成功提示
     */
    val successMessage: String? = null,
    /**
     * 是否展示加载进度
     */
    val showProgress: Boolean = false,
    /**
     * 是否展示速度表
     */
    val showSpeedometer: Boolean = false,
    /**
     * 是否展示底部功能入口
     */
    val showBottomFeatures: Boolean = false,
    /**
     * 自动打开游戏的倒计时（秒）
     */
    val autoOpenGameCountdown: Int? = null,
    /**
     * 入场动画序列：加载动画、内容、摇杆
     */
    val showLoadingAnimation: Boolean = false,
    val showContent: Boolean = false,
    val showJoystick: Boolean = false,
    val showPermissionOptimizationDialog: Boolean = false,
    /**
     * 是否显示 Google Play 加速的「使用情况访问权限」弹窗
     */
    val showGooglePlayBoostUsageAccessDialog: Boolean = false,
    val googlePlayBoostUsageAccessEventCode: Int? = null
)
