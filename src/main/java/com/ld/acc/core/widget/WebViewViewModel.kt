/*
 * Holds a single WebViewUiState in Compose state and replaces it with copy() on every change, so
 * readers always see a whole new snapshot. The setters feed in progress, scroll, navigation,
 * injection and error values from the web view. calculateScrollBasedAlpha turns scrollY into an
 * alpha between 0 and 1 and writes the result back into the state as a cache. markPageLoaded seeds
 * that cache with 0 or 1, depending on whether an error is set.
 */
package com.ld.acc.core.widget

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf

import com.ld.acc.core.auth.UserStateReader
import com.ld.acc.core.data.repository.AccountRepository
import com.ld.acc.core.navigation.BaseViewModel
import com.ld.acc.core.navigation.OpenRouterResultContract

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlin.math.abs
import kotlin.ranges.coerceIn

/**
 * WebView的ViewModel，管理WebView的UI状态
 */
@HiltViewModel
class WebViewViewModel @Inject constructor(
    val webViewManager: WebViewManager,
    val userStateReader: UserStateReader,
    val accountRepository: AccountRepository,
    val openRouterResultContracts: Set<@JvmSuppressWildcards OpenRouterResultContract>
) : BaseViewModel() {

    // UI状态
    private val _uiState = mutableStateOf(WebViewUiState())
    /**
     * Read-only view for Compose; only this class writes _uiState.
     */
    val uiState: State<WebViewUiState> = _uiState


    /**
     * 更新加载进度（限制在0到1之间）
     */
    fun updateProgress(progress: Float) {
        // Values outside the range are clamped, so 1.3 becomes 1 and -0.2 becomes 0.
        _uiState.value = _uiState.value.copy(progress = progress.coerceIn(0f, 1f))
    }

    /**
     * 更新滚动位置
     */
    fun updateScrollY(scrollY: Float) {
        _uiState.value = _uiState.value.copy(scrollY = scrollY)
    }

    /**
     * 设置页面是否滚动到底部
     */
    fun setScrolledToBottom(isAtBottom: Boolean) {
        // Writes only on a real change, so repeated calls with the same value produce no new
        // snapshot.
        if (_uiState.value.isScrolledToBottom != isAtBottom) {
            _uiState.value = _uiState.value.copy(isScrolledToBottom = isAtBottom)
        }
    }

    /**
     * 更新是否可以返回
     */
    fun updateCanGoBack(canGoBack: Boolean) {
        if (_uiState.value.canGoBack != canGoBack) {
            _uiState.value = _uiState.value.copy(canGoBack = canGoBack)
        }
    }

    /**
     * 更新注入状态
     */
    fun updateInjectState(state: Boolean) {
        _uiState.value = _uiState.value.copy(injectState = state)
    }

    /**
     * 切换注入状态
     */
    fun toggleInjectState(): Boolean {
        // Returns the value after the flip, computed from the snapshot before the write.
        val newState = !_uiState.value.injectState
        updateInjectState(newState)
        return newState
    }

    /**
     * 更新错误信息
     */
    fun updateError(error: Throwable?) {
        _uiState.value = _uiState.value.copy(error = error)
    }

    /**
     * 标记页面已加载
     */
    fun markPageLoaded() {
        // Seeds the alpha cache with 0 when there is no error and 1 when an error is set;
        // lastScrollYDp is left as it is.
        _uiState.value = _uiState.value.copy(
            isPageLoaded = true,
            lastCalculatedAlpha = if (_uiState.value.error == null) 0f else 1f
        )
    }

    /**
     * 计算基于滚动位置的透明度（使用dp单位，适配不同屏幕密度）
     */
    fun calculateScrollBasedAlpha(density: Float): Float {
        // 缓存优化：如果有错误，直接返回不透明
        if (_uiState.value.error != null) return 1f

        // Converts pixels to dp so the thresholds work the same at any density, e.g. 150 px at
        // density 2 gives 75 dp.
        val currentScrollYDp = _uiState.value.scrollY / density

        // 缓存优化：如果滚动位置没有显著变化，返回缓存的结果
        if (abs(currentScrollYDp - _uiState.value.lastScrollYDp) < 0.5f) {
            // Moves under half a dp reuse the cached alpha. Since lastScrollYDp starts at 0,
            // positions within 0.5 dp of the top return whatever markPageLoaded or the default
            // stored.
            return _uiState.value.lastCalculatedAlpha
        }

        // 计算新的透明度
        val newAlpha = when {
            currentScrollYDp <= _uiState.value.scrollThresholdStart -> 0f
            currentScrollYDp >= _uiState.value.scrollThresholdStart + _uiState.value.scrollThresholdRange -> 1f
            else -> {
                // With start 50 and range 50, 75 dp gives t = 0.5 and alpha 0.25 × 2 = 0.5; the
                // curve eases in and out between 50 and 100 dp.
                val rawProgress =
                    (currentScrollYDp - _uiState.value.scrollThresholdStart) / _uiState.value.scrollThresholdRange
                // smoothstep平滑曲线：t² * (3 - 2t)
                ((3f - 2f * rawProgress) * (rawProgress * rawProgress)).coerceIn(0f, 1f)
            }
        }

        // 更新缓存
        _uiState.value = _uiState.value.copy(
            lastCalculatedAlpha = newAlpha,
            lastScrollYDp = currentScrollYDp
        )

        // The cache write above replaces the snapshot, so observers of uiState are notified each
        // time the alpha is recomputed.
        return newAlpha
    }


    /**
     * Shortcuts to fields of the current snapshot, each read through _uiState.value.
     */
    val canGoBack: Boolean
        get() = _uiState.value.canGoBack
    val injectState: Boolean
        get() = _uiState.value.injectState
    val isScrolledToBottom: Boolean
        get() = _uiState.value.isScrolledToBottom
    val isPageLoaded: Boolean
        get() = _uiState.value.isPageLoaded
    val scrollY: Float
        get() = _uiState.value.scrollY
    val progress: Float
        get() = _uiState.value.progress
    val error: Throwable?
        get() = _uiState.value.error


    /**
     * True once the page has loaded or once any nonzero scroll, even a negative one, has been
     * recorded.
     */
    fun hasScrollData(): Boolean {
        // 满足任意条件即返回true
        return _uiState.value.scrollY != 0f || _uiState.value.isPageLoaded
    }

    /**
     * 清除错误
     */
    fun clearError() {
        // Skips the write when no error is set, so no needless new snapshot is produced.
        if (_uiState.value.error != null) {
            _uiState.value = _uiState.value.copy(error = null)
        }
    }

}
