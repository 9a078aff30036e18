package com.ld.acc.ui.widget.alpha;

import android.view.View;

import java.lang.ref.WeakReference;

/**
 * 按下、禁用时改变 View 透明度的辅助类：按下或禁用时为半透明，否则不透明
 */
public class AlphaViewHelper {
    private static final float NORMAL_ALPHA = 1f;
    private static final float PRESSED_ALPHA = 0.5f;
    private static final float DISABLED_ALPHA = 0.5f;

    private final WeakReference<View> mTarget;
    private boolean mChangeAlphaWhenPress = true;
    private boolean mChangeAlphaWhenDisable = true;

    public AlphaViewHelper(View target) {
        mTarget = new WeakReference<>(target);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        mChangeAlphaWhenPress = changeAlphaWhenPress;
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        mChangeAlphaWhenDisable = changeAlphaWhenDisable;
        View target = mTarget.get();
        if (target != null) {
            onEnabledChanged(target, target.isEnabled());
        }
    }

    public void onPressedChanged(View current, boolean pressed) {
        View target = mTarget.get();
        if (target == null || !current.isEnabled()) {
            return;
        }
        target.setAlpha(mChangeAlphaWhenPress && pressed ? PRESSED_ALPHA : NORMAL_ALPHA);
    }

    public void onEnabledChanged(View current, boolean enabled) {
        View target = mTarget.get();
        if (target == null) {
            return;
        }
        target.setAlpha(mChangeAlphaWhenDisable && !enabled ? DISABLED_ALPHA : NORMAL_ALPHA);
    }
}
