// Stand-in for the one-click phone login SDK's custom auth page view delegate (carrier SDK not rebuilt).
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    private View rootView;

    public abstract void onViewCreated(View view);

    public View getRootView() {
        return rootView;
    }

    public void attach(View view) {
        rootView = view;
        onViewCreated(view);
    }
}
