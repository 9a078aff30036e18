/*
 * An `AppCompatImageView` that tells an `AlphaViewHelper` about every enabled or pressed change,
 * so the helper can adjust the view's alpha. Only the three-argument constructor turns on press
 * handling. The setters configure the helper, which is created on first use.
 */
package com.ld.acc.ui.widget.alpha;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class AlphaImageView extends AppCompatImageView {
    private AlphaViewHelper mAlphaViewHelper;

    public AlphaImageView(Context context) {
        super(context);
    }


    public AlphaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlphaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setChangeAlphaWhenPress(true);
    }

    /**
     * Built lazily rather than in a constructor, so any setter works no matter which constructor
     * ran. Each view keeps at most one helper.
     */
    private AlphaViewHelper getAlphaViewHelper() {
        if (mAlphaViewHelper == null) {
            mAlphaViewHelper = new AlphaViewHelper(this);
        }
        return mAlphaViewHelper;
    }

    public void setChangeAlphaWhenDisable(boolean changeAlphaWhenDisable) {
        getAlphaViewHelper().setChangeAlphaWhenDisable(changeAlphaWhenDisable);
    }

    public void setChangeAlphaWhenPress(boolean changeAlphaWhenPress) {
        getAlphaViewHelper().setChangeAlphaWhenPress(changeAlphaWhenPress);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The base state changes before the helper is notified, so the helper always sees the new
        // enabled value on the view.
        super.setEnabled(enabled);
        getAlphaViewHelper().onEnabledChanged(this, enabled);
    }

    @Override
    public void setPressed(boolean pressed) {
        // The same order as `setEnabled`: pressed state is applied first, then passed on to the
        // helper.
        super.setPressed(pressed);
        getAlphaViewHelper().onPressedChanged(this, pressed);
    }
}
