package com.ld.sdk.charge.util;

/**
 * 软键盘弹出/收起。充值页面与收银台弹窗各用其中一组回调，另一组默认不处理。
 */
public interface KeyboardListener {
    default void onKeyboardPopup(int height) {
    }

    default void onKeyboardDismiss() {
    }

    default void onKeyboardShow(int height) {
    }

    default void onKeyboardHide() {
    }
}
