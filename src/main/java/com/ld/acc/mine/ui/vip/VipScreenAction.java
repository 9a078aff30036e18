/*
 * Stores two untyped objects and casts them, per variant, into the argument pair of a VIP screen
 * action. Variant 0 passes a CoroutineScope and SheetState to partialExpandSheet. The other
 * variants pass a WebViewControl together with either a Function0, the VipViewModel for
 * navigateBack, or a State for logScrollState.
 */
package com.ld.acc.mine.ui.vip;

import androidx.compose.material3.SheetState;
import androidx.compose.runtime.State;

import com.ld.acc.core.widget.WebViewControl;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;

public final class VipScreenAction implements Function0 {
    // Selects which lambda body this instance runs.
    public final int variant;
    public final Object first;
    public final Object second;

    public VipScreenAction(Object obj, Object obj2, int i) {
        this.variant = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                // first and second hold different types in each branch, so whoever constructs this
                // must match them to the variant. A mismatch throws ClassCastException only at
                // invoke time.
                CoroutineScope coroutineScope = (CoroutineScope) this.first;
                return VipScreenKt$VipScreen$2$1.partialExpandSheet((SheetState) this.second, coroutineScope);
            case 1:
                return VipScreenKt.injectAndRun((WebViewControl) this.first, (Function0) this.second);
            case 2:
                return VipScreenKt.navigateBack((WebViewControl) this.first, (VipViewModel) this.second);
            default:
                return VipScreenKt.logScrollState((WebViewControl) this.first, (State) this.second);
        }
    }
}
