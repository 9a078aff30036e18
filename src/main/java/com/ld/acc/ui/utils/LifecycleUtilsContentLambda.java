/*
 * A Kotlin two-argument function that captures a timeout, a label, an action and two ints. Given a
 * `Composer` and an int, it forwards everything to one of three throttled lifecycle composables in
 * `LifecycleUtilsKt`.
 */
package com.ld.acc.ui.utils;

public final class LifecycleUtilsContentLambda implements kotlin.jvm.functions.Function2 {

    public final int kind;
    public final int firstInt;
    public final int secondInt;
    public final java.lang.String label;
    public final kotlin.jvm.functions.Function0 action;
    public final long timeout;

    /**
     * The parameters arrive in the order timeout, label, action, first int, second int, kind,
     * which is not the order of the fields.
     */
    public LifecycleUtilsContentLambda(long j, java.lang.String str, kotlin.jvm.functions.Function0 function0, int i, int i2, int kind) {
        this.kind = kind;
        this.timeout = j;
        this.label = str;
        this.action = function0;
        this.firstInt = i;
        this.secondInt = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // 0 calls `RecomposeOnStartThrottle`, 1 calls `RecomposeOnResumeThrottle`, and any other
        // value calls `RecomposeOnPauseThrottle`. In each case `obj` must be a `Composer` and
        // `obj2` a non-null `Integer`.
        switch(this.kind){
            case 0:
                return com.ld.acc.ui.utils.LifecycleUtilsKt.RecomposeOnStartThrottle(this.timeout, this.label, this.action, this.firstInt, this.secondInt, (androidx.compose.runtime.Composer)obj, ((java.lang.Integer)obj2).intValue());
            case 1:
                return com.ld.acc.ui.utils.LifecycleUtilsKt.RecomposeOnResumeThrottle(this.timeout, this.label, this.action, this.firstInt, this.secondInt, (androidx.compose.runtime.Composer)obj, ((java.lang.Integer)obj2).intValue());
            default:
                return com.ld.acc.ui.utils.LifecycleUtilsKt.RecomposeOnPauseThrottle(this.timeout, this.label, this.action, this.firstInt, this.secondInt, (androidx.compose.runtime.Composer)obj, ((java.lang.Integer)obj2).intValue());
        }
    }
}
