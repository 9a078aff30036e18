package com.ld.sdk.charge.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 通过根布局可见区域的变化估算软键盘高度（可见高度减少超过屏幕 1/4 视为弹出）。
 */
public class KeyboardHeightMonitor implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final List<KeyboardListener> listeners = new ArrayList<>();
    private boolean keyboardShown;

    public KeyboardHeightMonitor(View rootView) {
        this.rootView = rootView;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    public void removeListener(KeyboardListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = rootView.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        if (!keyboardShown && keyboardHeight > screenHeight / 4) {
            keyboardShown = true;
            for (KeyboardListener listener : new ArrayList<>(listeners)) {
                listener.onKeyboardPopup(keyboardHeight);
                listener.onKeyboardShow(keyboardHeight);
            }
        } else if (keyboardShown && keyboardHeight <= screenHeight / 4) {
            keyboardShown = false;
            for (KeyboardListener listener : new ArrayList<>(listeners)) {
                listener.onKeyboardDismiss();
                listener.onKeyboardHide();
            }
        }
    }
}
