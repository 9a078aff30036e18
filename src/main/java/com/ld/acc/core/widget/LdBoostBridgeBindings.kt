/*
 * Stores the host's current callbacks so bridge code can go through the forwarding methods instead
 * of holding the host. update replaces all four callbacks together, and detach swaps them for
 * no-ops. Each forwarder calls whichever callback is stored at the moment it runs.
 */
package com.ld.acc.core.widget

/**
 * 统一管理桥接对外暴露的可变回调。
 */
internal class LdBoostBridgeBindings {

    private var onLoginRequestedCallback: () -> Unit = {}
    private var onLoginFinishedCallback: (Boolean) -> Unit = {}
    /**
     * Unlike the others, this callback is nullable, so its forwarder can report that no handler is
     * registered.
     */
    private var onHomeBottomBarVisibleRequestedCallback: ((Boolean) -> Boolean)? = null
    private var onBackConfigChangedCallback: (WebBackConfig) -> Unit = {}

    fun update(
        onLoginRequested: () -> Unit,
        onLoginFinished: (Boolean) -> Unit,
        onHomeBottomBarVisibleRequested: ((Boolean) -> Boolean)?,
        onBackConfigChanged: (WebBackConfig) -> Unit,
    ) {
        onLoginRequestedCallback = onLoginRequested
        onLoginFinishedCallback = onLoginFinished
        onHomeBottomBarVisibleRequestedCallback = onHomeBottomBarVisibleRequested
        onBackConfigChangedCallback = onBackConfigChanged
    }

    fun detach() {
        onLoginRequestedCallback = {}
        onLoginFinishedCallback = {}
        onHomeBottomBarVisibleRequestedCallback = null
        onBackConfigChangedCallback = {}
    }

    fun onLoginRequested() {
        onLoginRequestedCallback()
    }

    fun onLoginFinished(success: Boolean) {
        onLoginFinishedCallback(success)
    }

    fun onHomeBottomBarVisibleRequested(visible: Boolean): Boolean {
        // Returns false when no callback is set, as after detach or when update passed null.
        // Otherwise it returns the callback's own answer.
        return onHomeBottomBarVisibleRequestedCallback?.invoke(visible) ?: false
    }

    fun onBackConfigChanged(config: WebBackConfig) {
        onBackConfigChangedCallback(config)
    }
}
