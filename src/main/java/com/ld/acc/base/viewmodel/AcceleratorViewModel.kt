/*
 * Bridges the accelerator SDK manager to the UI. SDK state flows and getters pass straight through
 * from the manager, and the network description is mapped from the network state manager. Each
 * command method starts a coroutine in viewModelScope, calls the manager, and reports the outcome
 * by setting successMessage or errorMessage. The UI is expected to call the matching clear method
 * once it has shown a message.
 */
package com.ld.acc.base.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.sdk.accelerator.model.AcceleratorEventState
import com.ld.acc.core.sdk.accelerator.model.AcceleratorProgress
import com.ld.acc.core.sdk.accelerator.model.AcceleratorUiState
import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo
import com.ld.acc.core.sdk.accelerator.model.PingTestState
import com.ld.acc.core.sdk.accelerator.model.PingTestType
import com.ld.acc.core.sdk.accelerator.model.TimingState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class AcceleratorViewModel @Inject constructor(
    private val acceleratorSdkManager: AcceleratorSdkManager,
    private val networkStateManager: NetworkStateManager
) : ViewModel() {

    companion object {
        private const val TAG = "AcceleratorViewModel"
    }

    // 状态和错误管理
    private val _isOperating = MutableStateFlow(false)
    val isOperating: StateFlow<Boolean> = _isOperating.asStateFlow()
    
    /**
     * Holds only the latest error. A newer failure overwrites one the UI has not shown yet, and
     * null means there is nothing to show.
     */
    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()
    
    /**
     * Success counterpart of errorMessage, with the same overwrite and null rules. The two
     * messages are set independently, so neither resets the other.
     */
    private val _successMessage = MutableStateFlow<String?>(null)
    val successMessage: StateFlow<String?> = _successMessage.asStateFlow()
    
    // 网络状态
    val networkDescription: StateFlow<String> = networkStateManager.getNetworkState().map { it.networkDescription }.distinctUntilChanged()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), "未知")
    
    // SDK 状态
    val isInitialized: StateFlow<Boolean> = acceleratorSdkManager.isInitialized
    /**
     * These properties hand out the manager's own StateFlow references, so collectors see the
     * manager's updates directly without extra buffering here.
     */
    val currentGameInfo: StateFlow<GameAcceleratorInfo?> = acceleratorSdkManager.currentGameInfo
    val uiState: StateFlow<AcceleratorUiState> = acceleratorSdkManager.uiState
    val accelerationProgress: StateFlow<AcceleratorProgress> = acceleratorSdkManager.accelerationProgress
    val pingTestState: StateFlow<PingTestState> = acceleratorSdkManager.pingTestState
    val timingState: StateFlow<TimingState> = acceleratorSdkManager.timingState
    val eventState: StateFlow<AcceleratorEventState> = acceleratorSdkManager.eventState
    
    // SDK 信息
    val currentUserToken: String? get() = acceleratorSdkManager.currentUserToken
    /**
     * Custom getters query the manager on every read instead of caching, so each access reflects
     * the current SDK value.
     */
    val deviceId: String? get() = acceleratorSdkManager.deviceId
    val sdkVersion: String get() = acceleratorSdkManager.sdkVersion
    val isAccelerationStarting get() = acceleratorSdkManager.isAccelerationStarting()
    val isAccelerationSuccess get() = acceleratorSdkManager.isAccelerationSuccess()
    val isLogUploadEnabled: Boolean get() = acceleratorSdkManager.isLogUploadEnabled()
    
    /**
     * Resets the message to null so the same error is not shown again when the UI re-collects.
     */
    fun clearErrorMessage() {
        _errorMessage.value = null
    }
    
    fun clearSuccessMessage() {
        _successMessage.value = null
    }
    
    /**
     * 启动 Ping 测试
     */
    fun startPingTask(
        speedPingType: PingTestType,
        sendPkgNum: Int = 4,
        timerSecond: Int = 5,
        udPingZoneList: List<String>? = null
    ) {
        // Returns at once, and the outcome arrives later through one of the two message flows.
        viewModelScope.launch {
            try {
                // The arguments pass through unchanged, so a call with only a type sends 4
                // packages, uses 5 seconds and a null zone list.
                val success = acceleratorSdkManager.startPingTask(
                    speedPingType, sendPkgNum, timerSecond, udPingZoneList
                )
                // The manager's Boolean decides the branch: true sets only the success text and
                // false sets only the error text. A thrown exception instead produces an error
                // that includes its message.
                if (success) {
                    _successMessage.value = "Ping 测试已启动"
                } else {
                    _errorMessage.value = "启动 Ping 测试失败"
                }
            } catch (e: Exception) {
                _errorMessage.value = "启动 Ping 测试异常: ${e.message}"
            }
        }
    }
    
    /**
     * 启动计时任务
     */
    fun startTimingTask() {
        viewModelScope.launch {
            try {
                // Follows the same true, false or exception branching as startPingTask.
                val success = acceleratorSdkManager.startTimingTask()
                if (success) {
                    _successMessage.value = "计时任务已启动"
                } else {
                    _errorMessage.value = "启动计时任务失败"
                }
            } catch (e: Exception) {
                _errorMessage.value = "启动计时任务异常: ${e.message}"
            }
        }
    }
    
    /**
     * 停止 Ping 测试
     */
    fun stopPingTask() {
        viewModelScope.launch {
            try {
                // The stop call yields no result, so success is reported whenever it returns
                // without throwing.
                acceleratorSdkManager.stopPingTask()
                _successMessage.value = "Ping 测试已停止"
            } catch (e: Exception) {
                _errorMessage.value = "停止 Ping 测试异常: ${e.message}"
            }
        }
    }
    
    /**
     * 停止计时任务
     */
    fun stopTimingTask() {
        viewModelScope.launch {
            try {
                acceleratorSdkManager.stopTimingTask()
                _successMessage.value = "计时任务已停止"
            } catch (e: Exception) {
                _errorMessage.value = "停止计时任务异常: ${e.message}"
            }
        }
    }
    
    /**
     * 切换日志上传状态
     */
    fun switchLogUpload(enabled: Boolean) {
        viewModelScope.launch {
            try {
                acceleratorSdkManager.switchLogUpload(enabled)
                // The text follows the requested flag rather than a read-back of
                // isLogUploadEnabled.
                _successMessage.value = if (enabled) "日志上传已启用" else "日志上传已禁用"
            } catch (e: Exception) {
                _errorMessage.value = "切换日志上传状态异常: ${e.message}"
            }
        }
    }
}
