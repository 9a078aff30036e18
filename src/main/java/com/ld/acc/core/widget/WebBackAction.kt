package com.ld.acc.core.widget

/**
 * Back-press outcomes, kept separate from WebBackMode, which carries integer codes.
 */
enum class WebBackAction {
    GO_BACK,
    CLOSE,
    CALLBACK
}

/**
 * 按返回键配置与能否后退决定返回键的处理
 */
fun resolveWebBackAction(backConfig: WebBackConfig, canGoBack: Boolean): WebBackAction =
    when (backConfig.mode) {
        WebBackMode.CLOSE -> WebBackAction.CLOSE
        WebBackMode.BACK_OR_CLOSE -> if (canGoBack) WebBackAction.GO_BACK else WebBackAction.CLOSE
        WebBackMode.CALLBACK -> WebBackAction.CALLBACK
    }
