package com.ld.acc.core.sdk;

import android.view.View;

public final class OneKeyLoginRunnable implements Runnable {
    public final int kind;
    public final View view;

    public OneKeyLoginRunnable(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final void run() {
        // Kind 0 runs the oneKeyLoginPrepare$2 lambda on the view, every other kind the $3 one.
        switch (this.kind) {
            case 0:
                UserSdkManager$oneKeyLoginPrepare$2.invoke$lambda$0(view);
                return;
            default:
                UserSdkManager$oneKeyLoginPrepare$3.invoke$lambda$0(view);
                return;
        }
    }
}
