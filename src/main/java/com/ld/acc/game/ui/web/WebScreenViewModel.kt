/*
 * Keeps JavaScript script text for the web screen, one flow per script type, and starts and stops
 * the accelerator's local HTTP proxy. getScriptContent creates a type's flow on first request and
 * launches a load from the config repository. refreshScript reloads only types that already have a
 * flow. waitForScript polls the repository directly and pushes what it finds into an existing
 * flow. The proxy starts on the first read of httpProxyStart, and onScreenDisposed stops it only
 * when the caller asks.
 */
package com.ld.acc.game.ui.web

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.ld.acc.core.data.module.JsScriptType
import com.ld.acc.core.data.repository.ConfigRepository
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.sdk.accelerator.AcceleratorSdkManager
import com.ld.acc.core.sdk.accelerator.model.HttpProxyInfo
import com.ld.acc.core.util.LogUtils
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * WebView页面ViewModel
 *
 * 负责管理WebView页面所需的JS脚本内容
 */
@HiltViewModel
class WebScreenViewModel @Inject constructor(
    val acceleratorSdkManager: AcceleratorSdkManager,
    private val configRepository: ConfigRepository,
    @ApplicationContext private val context: Context
) : BaseViewModel() {
    companion object {
        private const val TAG = "WebScreenViewModel"
        private const val SCRIPT_CHECK_INTERVAL_MS = 500L  // 脚本检查间隔
        private const val MAX_WAIT_TIME_MS = 30000L       // 最大等待时间30秒
    }
    /**
     * Filled only by getScriptContent and never cleared, so each type keeps a single flow for the
     * life of the ViewModel.
     */
    private val _scriptContentMap = mutableMapOf<JsScriptType, MutableStateFlow<String?>>()

    /**
     * 代理浏览（proxyNode）：在本页的作用域中启动一次加速器的本地 HTTP 代理，启动中打开的登录页不会取消它
     */
    val httpProxyStart: Deferred<Result<HttpProxyInfo>> by lazy { viewModelScope.async { acceleratorSdkManager.startHttpProxy() } }

    /**
     * A missing script and a failed load both leave the flow at null, so collectors see the same
     * value in either case.
     */
    private suspend fun loadScript(scriptType: JsScriptType, stateFlow: MutableStateFlow<String?>) {
        try {
            val content = configRepository.getJsScript(scriptType)
            stateFlow.value = content
            if (content == null) {
                LogUtils.w(TAG, "脚本不存在: ${scriptType.key}")
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "加载脚本失败: ${scriptType.key}", e)
            stateFlow.value = null
        }
    }

    fun getScriptContent(scriptType: JsScriptType): StateFlow<String?> {
        // getOrPut launches the load only on the first call for a type. Later calls get a
        // read-only view of the same flow, which stays null until the load finishes.
        return _scriptContentMap.getOrPut(scriptType) {
            val stateFlow = MutableStateFlow<String?>(null)
            viewModelScope.launch {
                loadScript(scriptType, stateFlow)
            }
            stateFlow
        }.asStateFlow()
    }

    fun refreshScript(scriptType: JsScriptType) {
        viewModelScope.launch {
            // Types never requested through getScriptContent have no entry, so refreshing them
            // does nothing.
            _scriptContentMap[scriptType]?.let { stateFlow ->
                loadScript(scriptType, stateFlow)
            }
        }
    }

    /**
     * 等待并获取JS脚本内容（挂起函数，不会阻塞线程）
     *
     * @param scriptType 脚本类型
     * @return 脚本内容，超时时返回null
     */
    suspend fun waitForScript(scriptType: JsScriptType): String? {
        val startTime = System.currentTimeMillis()
        LogUtils.d(TAG, "开始等待脚本: ${scriptType.key}")

        // With a 500 ms interval and a 30000 ms limit, the loop polls about 60 times at most, plus
        // the time each repository call takes.
        while (System.currentTimeMillis() - startTime < MAX_WAIT_TIME_MS) {
            val content = configRepository.getJsScript(scriptType)
            if (content != null) {
                LogUtils.d(TAG, "脚本已准备就绪: ${scriptType.key}")
                // 更新内部状态流
                _scriptContentMap[scriptType]?.value = content
                return content
            }
            kotlinx.coroutines.delay(SCRIPT_CHECK_INTERVAL_MS)
        }

        LogUtils.w(TAG, "等待脚本超时: ${scriptType.key}")
        return null
    }

    /**
     * 页面即将销毁时，如果使用了代理，则关闭代理
     */
    fun onScreenDisposed(shouldStopProxyOnExit: Boolean) {
        // The flag alone decides; this does not check whether httpProxyStart was ever read.
        if (shouldStopProxyOnExit) {
            acceleratorSdkManager.stopHttpProxy()
        }
    }

}
