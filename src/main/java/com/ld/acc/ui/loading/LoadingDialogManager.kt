package com.ld.acc.ui.loading

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * 全局 Loading 弹窗管理器。
 *
 * 通过 Hilt 注入，各个页面/模块只需调用 [show] / [dismiss]
 * 即可控制 Loading 弹窗状态，不直接与 Compose UI 耦合。
 *
 * 具备自动关闭能力：调用 [show] 时可指定 [timeoutMs]（默认 5 秒），超时后自动调用 [dismiss]，
 * 避免因调用方遗漏 dismiss 导致弹窗永久卡住。
 */
@HiltViewModel
class LoadingDialogManager @Inject constructor() : ViewModel() {

    private val _state = MutableStateFlow(LoadingDialogState.HIDDEN)

    /** 外部订阅弹窗状态的 StateFlow */
    val state: StateFlow<LoadingDialogState> = _state.asStateFlow()

    /** 当前自动关闭任务 */
    private var timeoutJob: Job? = null

    /**
     * 显示 Loading 弹窗。
     * @param message 可选的提示消息
     * @param timeoutMs 自动关闭超时时间（毫秒，默认 5000）
     * @param cancelOnOutside 点击外部是否可关闭
     * @param cancelable 是否可通过后退按钮取消
     */
    fun show(
        message: String? = null,
        timeoutMs: Long = LoadingDialogState.DEFAULT_TIMEOUT_MS,
        cancelOnOutside: Boolean = false,
        cancelable: Boolean = false,
    ) {
        // Cancel the earlier countdown first, so a timer from a previous show cannot hide this
        // newer dialog early; every show restarts the full timeout.
        timeoutJob?.cancel()
        _state.value = LoadingDialogState(
            isVisible = true,
            message = message,
            timeoutMs = timeoutMs,
            cancelOnOutside = cancelOnOutside,
            cancelable = cancelable,
        )
        // 超时自动关闭
        timeoutJob = viewModelScope.launch {
            // A zero or negative timeoutMs makes delay return at once, so the dialog is hidden
            // almost immediately.
            delay(timeoutMs)
            dismiss()
        }
    }

    /**
     * 隐藏 Loading 弹窗
     */
    fun dismiss() {
        // This also cancels the timer when dismiss runs from inside it; nothing suspends
        // afterwards, so the state write below still happens.
        timeoutJob?.cancel()
        _state.value = LoadingDialogState.HIDDEN
    }

    /**
     * 判断当前是否正在显示 Loading 弹窗
     */
    val isShowing: Boolean
        get() = _state.value.isVisible

    override fun onCleared() {
        super.onCleared()
        timeoutJob?.cancel()
    }
}
