package com.ld.acc.auth.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.platform.SoftwareKeyboardController

/**
 * 登录页点击手势处理：非方式选择模式下点击时清除焦点、收起软键盘，
 * 并通知手机号输入框已失去焦点。
 *
 * @param uiState 当前登录页 UI 状态。
 * @param focusManager 当前界面的焦点管理器。
 * @param keyboardController 当前软键盘控制器。
 * @param onPhoneFocusChanged 手机号输入框焦点变化回调。
 * @return 供 pointerInput 使用的手势处理器。
 */
internal fun LoginContentTapHandler(
    uiState: LoginUiState,
    focusManager: FocusManager,
    keyboardController: SoftwareKeyboardController?,
    onPhoneFocusChanged: (Boolean) -> Unit,
): PointerInputEventHandler = PointerInputEventHandler {
    // The mode check reads the uiState passed in when this handler was built, not any later state.
    detectTapGestures(
        onTap = {
            if (uiState.loginMode != LoginMode.MethodSelection) {
                focusManager.clearFocus()
                // With a null controller, only hiding the keyboard is skipped. Focus clearing and
                // the callback still run.
                keyboardController?.hide()
                onPhoneFocusChanged(false)
            }
        },
    )
}
