/*
 * Pairs a captured object with an int and exposes them as a no-argument Kotlin function that
 * returns whatever the helper chosen by kind computes from the two.
 */
package com.ld.acc.ui.component;

import androidx.compose.animation.core.Animatable;

import kotlin.jvm.functions.Function0;

/**
 * 按 kind 分派到 RefreshableListKt 与 AnimatedImageSequenceIndicatorKt 中捕获一个对象和一个 int 的无参 lambda 实现。
 */
public final class RefreshableIndexThunk implements Function0 {
    public final int kind;
    /**
     * Must be a RefreshableListState for kinds 0 and 1 and an Animatable for any other kind; the
     * cast in invoke checks this at call time.
     */
    public final Object target;
    /**
     * Handed to every helper as its second argument, after target.
     */
    public final int count;

    public RefreshableIndexThunk(Object target, int count, int kind){
        this.kind = kind;
        this.target = target;
        this.count = count;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: return RefreshableListKt$RefreshableList$2$1.shouldTriggerLoadMore((RefreshableListState) target, count);
            case 1: return RefreshableListKt$RefreshableListIndexed$2$1.isNearEnd((RefreshableListState) target, count);
            default: return AnimatedImageSequenceIndicatorKt.frameIndex((Animatable) target, count);
        }
    }
}
