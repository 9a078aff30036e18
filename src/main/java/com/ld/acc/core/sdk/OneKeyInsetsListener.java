package com.ld.acc.core.sdk;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class OneKeyInsetsListener implements OnApplyWindowInsetsListener {
    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        // Holds no state; the delegate's returned insets are this listener's result.
        return OneKeyLoginViewDelegate.Companion.applyNavigationBarInset(view, windowInsetsCompat);
    }
}
