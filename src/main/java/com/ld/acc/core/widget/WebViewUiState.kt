/*
 * Immutable snapshot of a web page screen: load progress, scroll position and thresholds,
 * navigation and injection flags, the cached alpha from the last scroll calculation, and any load
 * error.
 */
package com.ld.acc.core.widget

data class WebViewUiState(
    val injectState: Boolean = false,
    val progress: Float = 0f,
    val scrollY: Float = 0f,
    val isPageLoaded: Boolean = false,
    val isScrolledToBottom: Boolean = false,
    val canGoBack: Boolean = false,
    val scrollThresholdStart: Float = 50f,
    val scrollThresholdRange: Float = 50f,
    val lastCalculatedAlpha: Float = 1f, // 缓存上次计算的alpha值
    val lastScrollYDp: Float = 0f, // 缓存上次的scrollY(dp)
    val error: Throwable? = null
)
