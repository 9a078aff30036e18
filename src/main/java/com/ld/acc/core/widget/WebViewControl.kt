/*
 * Turns calls from the UI into WebView commands and passes scroll position and page state to a
 * shared view model. Each public command method launches a coroutine on the given scope that emits
 * a WebViewEvent into one shared flow. handleControlEvents collects that flow on the main thread
 * and hands each event to lambdas supplied by the WebView host. Because the flow keeps no replay
 * or buffer, an event emitted while no collector is running is dropped, so handleControlEvents
 * must already be collecting before commands or scroll updates take effect. Most state reads go
 * straight to the view model, while the back-key configuration is held here as Compose state.
 */
package com.ld.acc.core.widget

import android.webkit.ValueCallback
import android.webkit.WebView
import androidx.compose.runtime.Stable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.ld.acc.core.navigation.AppNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.debounce
import org.json.JSONObject

/**
 * WebView 控制类
 */
@Stable
class WebViewControl(
    private val scope: CoroutineScope,
    internal val viewModel: WebViewViewModel,
    defaultBackConfig: WebBackConfig
) {
    // WebView 事件流
    private val webViewEvents = MutableSharedFlow<WebViewEvent>()
    
    // 本地状态，只在 WebView 场景下使用（UI 相关状态）
    private var currentBackConfig by mutableStateOf(defaultBackConfig)
    
    // 基础数据状态委托给 ViewModel（通过只读属性）
    val isPageLoaded: Boolean get() = viewModel.isPageLoaded
    /**
     * Each getter reads the view model on every access, so values always reflect its current state
     * and nothing is cached here.
     */
    val scrollY: Float get() = viewModel.scrollY
    val progress: Float get() = viewModel.progress
    val canGoBack: Boolean get() = viewModel.canGoBack
    val isScrolledToBottom: Boolean get() = viewModel.isScrolledToBottom
    val error: Throwable? get() = viewModel.error
    val injectState: Boolean get() = viewModel.injectState // 脚本注入开关状态
    /**
     * Backed by Compose state, so composables reading it recompose when updateBackConfig replaces
     * the value.
     */
    val backConfig: WebBackConfig get() = currentBackConfig // 返回键配置

    fun navigator(): AppNavigator = viewModel.navigator

    /**
     * 加载指定的URL
     */
    fun loadUrl(url: String) {
        // emit is a suspend call, so it runs in a launched coroutine; the call returns before the
        // WebView has acted on the URL.
        scope.launch {
            webViewEvents.emit(WebViewEvent.LoadUrl(url))
        }
    }
    
    /**
     * 重新加载当前页面
     */
    fun reload() {
        scope.launch {
            webViewEvents.emit(WebViewEvent.Reload)
        }
    }
    
    /**
     * 清除浏览历史
     */
    fun clearHistory() {
        scope.launch {
            webViewEvents.emit(WebViewEvent.ClearHistory)
        }
    }

    /**
     * 返回上一页
     */
    fun goBack() {
        scope.launch {
            webViewEvents.emit(WebViewEvent.GoBack)
        }
    }

    /**
     * 执行 JavaScript 代码
     */
    fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>? = null) {
        scope.launch {
            webViewEvents.emit(WebViewEvent.EvaluateJavascript(script, resultCallback))
        }
    }

    /**
     * 转换脚本注入状态
     * @return 新的注入状态
     */
    fun inject(): Boolean {
        // The toggled value is read first, then a reload is queued so the page loads again under
        // the new injection state.
        val newState = viewModel.toggleInjectState()
        // 重新加载页面
        reload()
        return newState
    }

    /**
     * 处理返回键逻辑
     */
    fun handleBack(onClose: () -> Unit) {
        // The action is chosen from the current config and whether the WebView history allows
        // going back.
        when (resolveWebBackAction(backConfig, canGoBack)) {
            WebBackAction.GO_BACK -> goBack()
            WebBackAction.CLOSE -> onClose()
            WebBackAction.CALLBACK -> {
                // quote wraps the name in double quotes and escapes special characters, so it is
                // inserted into the script as a string literal used as a window property key.
                val jsCallbackFuncName = JSONObject.quote(backConfig.callbackName)
                // No result callback is passed; a missing or failing page callback is only logged
                // to the page console.
                evaluateJavascript(
                    """
                    try {
                        const callback = window[$jsCallbackFuncName];
                        if (typeof callback === 'function') {
                            callback({ source: 'nativeBack' });
                        } else {
                            console.error('返回键回调函数未找到:', $jsCallbackFuncName);
                        }
                    } catch (e) {
                        console.error('执行返回键回调时出错:', e);
                    }
                    """.trimIndent()
                )
            }
        }
    }
    
    /**
     * 检查滚动位置，并在需要时设置已滚动到底部
     * @param webView WebView 实例
     */
    internal fun checkAndSetScrolledToBottomIfNeeded(webView: WebView) {
        // 获取内容高度和视图高度（单位：像素）
        val contentHeightPx = (webView.contentHeight * webView.scale).toInt()
        // contentHeight is in CSS pixels, so it is scaled to match height in device pixels.
        // Example: contentHeight 1000 at scale 2.0 gives 2000; with height 800, scrollY 1190 gives
        // 1990 >= 1990, so the bottom counts as reached.
        val webViewHeightPx = webView.height
        
        // 只有确保内容高度已经计算出来才检查
        if (contentHeightPx <= 0 || webViewHeightPx <= 0) return
        
        // 获取当前垂直滚动位置
        val scrollY = webView.scrollY
        
        // 检查是否接近底部
        val isNearBottom = if (contentHeightPx > webViewHeightPx) {
            // 只有当内容足够长时才检查滚动到底部
            scrollY + webViewHeightPx >= contentHeightPx - 10 // 留出10像素的误差范围
        } else {
            // 如果内容不足一个屏幕，认为始终已经"接近底部"
            true
        }
        
        // 只有当状态变化时才更新 ViewModel
        if (isNearBottom && !isScrolledToBottom) {
            // Only ever sets the flag to true; nothing in this class resets it.
            viewModel.setScrolledToBottom(true)
        }
    }

    /**
     * 处理控制事件
     * 此方法应该在协程作用域中被调用
     */
    internal suspend fun handleControlEvents(
        initScrollY: Int,
        reload: () -> Unit = {},
        clearHistory: () -> Unit = {},
        loadUrl: (String) -> Unit = {},
        goBack: () -> Unit = {},
        evaluateJavascript: (String, ValueCallback<String>?) -> Unit = { _, _ -> },
        onScrollChanged: (Int) -> Unit = {}
    ) {
        // Runs on the main thread so the host lambdas can touch the WebView. Collecting a shared
        // flow never completes, so this call suspends until its coroutine is cancelled. The
        // initial scroll value is stored before collection starts.
        withContext(Dispatchers.Main) {
            // 设置初始滚动位置到 ViewModel
            viewModel.updateScrollY(initScrollY.toFloat())
            
            // Debounce applies only to scroll events, so when scroll events arrive less than 16 ms
            // apart only the last one reaches the handler. Command events are delivered
            // immediately; a scroll still pending when a command arrives is replaced by it.
            webViewEvents
                .debounce { if (it is WebViewEvent.ScrollChanged) 16L else 0L } // 16ms 延迟，约等于一帧
                .collect { event ->
                    when (event) {
                        is WebViewEvent.Reload -> reload()
                        is WebViewEvent.ClearHistory -> clearHistory()
                        is WebViewEvent.LoadUrl -> loadUrl(event.url)
                        is WebViewEvent.GoBack -> goBack()
                        is WebViewEvent.EvaluateJavascript -> evaluateJavascript(event.script, event.resultCallback)
                        is WebViewEvent.ScrollChanged -> {
                            // 更新 ViewModel 中的滚动位置
                            viewModel.updateScrollY(event.scrollY.toFloat())
                            // 调用原始的滚动处理函数
                            onScrollChanged(event.scrollY)
                        }
                    }
                }
        }
    }
    
    /**
     * 计算基于滚动位置的透明度
     * 
     * @return 计算出的透明度
     */
    fun calculateScrollBasedAlpha(density: Float): Float {
        // Only density is passed in; the scroll value used comes from the view model.
        return viewModel.calculateScrollBasedAlpha(density)
    }

    /**
     * 判断是否已有滚动数据
     * 
     * @return 是否有有效滚动数据
     */
    fun hasScrollData(): Boolean {
        // Delegates directly; the rule for what counts as valid data lives in the view model.
        return viewModel.hasScrollData()
    }
    
    /**
     * 更新返回键配置
     * 
     * @param backConfig 新的返回键配置
     */
    internal fun updateBackConfig(backConfig: WebBackConfig) {
        // Later handleBack calls use this config, because backConfig reads this state.
        currentBackConfig = backConfig
    }
    
    /**
     * 标记页面加载完成
     */
    internal fun markPageLoaded() {
        // Marks the load in the view model, which isPageLoaded reads.
        viewModel.markPageLoaded()
    }

    /**
     * 处理WebView滚动事件的内部调用函数
     * 
     * @param scrollY 当前垂直滚动位置
     */
    internal fun updateScrollPosition(scrollY: Int) {
        // 使用 SharedFlow 发送事件
        scope.launch {
            // Scroll updates share the command flow, so the view model's scrollY changes only
            // after the debounced event is collected, not when this is called.
            webViewEvents.emit(WebViewEvent.ScrollChanged(scrollY))
        }
    }

    /**
     * WebView 事件类型
     */
    sealed interface WebViewEvent {
        /**
         * Every event except ScrollChanged is a command delivered without debounce delay.
         */
        data class LoadUrl(val url: String) : WebViewEvent
        data object Reload : WebViewEvent
        data object ClearHistory : WebViewEvent
        data object GoBack : WebViewEvent
        data class EvaluateJavascript(val script: String, val resultCallback: ValueCallback<String>?) : WebViewEvent
        data class ScrollChanged(val scrollY: Int) : WebViewEvent
    }
}
