/*
 * A no-argument Kotlin function used as a click handler. It passes a delay, the real `onClick`
 * action and a mutable last-click timestamp to one of two `runIfIntervalElapsed` helpers.
 */
package com.ld.acc.ui.modifier;

public final class DebounceClickableLambda implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final long delayMillis;
    public final kotlin.jvm.functions.Function0 onClick;
    /**
     * Shared with the code that created this object. Keeping the timestamp in a `MutableLongState`
     * lets a later invocation see a time recorded by an earlier one.
     */
    public final androidx.compose.runtime.MutableLongState lastClickTime;

    public DebounceClickableLambda(long delay, kotlin.jvm.functions.Function0 onClick, androidx.compose.runtime.MutableLongState lastClickTime, int kind) {
        this.kind = kind;
        this.delayMillis = delay;
        this.onClick = onClick;
        this.lastClickTime = lastClickTime;
    }

    @Override
    public final Object invoke() {
        // 0 routes to the helper under `debounceClickable$1`; every other value routes to the one
        // under `$2`.
        switch (kind){
            case 0:
                return com.ld.acc.ui.modifier.DebounceClickableKt$debounceClickable$1.invoke$runIfIntervalElapsed(this.delayMillis, this.onClick, this.lastClickTime);
            default:
                return com.ld.acc.ui.modifier.DebounceClickableKt$debounceClickable$2.invoke$runIfIntervalElapsed(this.delayMillis, this.onClick, this.lastClickTime);
        }
    }
}
