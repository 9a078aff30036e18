/*
 * Load state for a screen: loading, success, error with an optional message or throwable, or empty
 * with optional message, action text, title and icon resource.
 */
package com.ld.acc.ui.component

sealed class LoadingState {

    /** 加载中 */
    object Loading : LoadingState()

    /** 加载成功 */
    object Success : LoadingState()

    /** 加载失败 */
    data class Error(
        val message: String? = null,
        val throwable: Throwable? = null
    ) : LoadingState()

    /** 数据为空 */
    data class Empty(
        val message: String? = null,
        val actionText: String? = null,
        val title: String? = null,
        val iconRes: Int? = null
    ) : LoadingState()
}
