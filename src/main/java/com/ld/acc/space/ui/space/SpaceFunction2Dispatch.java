/*
 * Implements the Kotlin two-argument function interface with a single class whose kind field picks
 * the static helper that receives the two arguments, so one type can serve as several different
 * callbacks.
 */
package com.ld.acc.space.ui.space;

import com.ld.acc.core.data.module.SpacePromotedGameItem;

import kotlin.jvm.functions.Function2;

/**
 * 按 kind 分派到 SpaceScreenKt 与 VASpaceScreenKt 中对应的两参 lambda 实现。
 */
public final class SpaceFunction2Dispatch implements Function2 {
    public final int kind;

    public SpaceFunction2Dispatch(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object variable, Object item) {
        // Kinds 0 and 1 take an exposure item first and an int second, while kind 2 and any other
        // value take the int first. A null or non-Integer int argument throws NullPointerException
        // or ClassCastException.
        switch (kind) {
            case 0: return SpaceScreenKt.trackGameHelperExposure((GameHelperExposureItem) variable, (int) item);
            case 1: return VASpaceScreenKt.trackGameHelperExposure((VAGameHelperExposureItem) variable, (int) item);
            case 2: return SpaceScreenKt.promotedGameItemKey((int) variable, (SpacePromotedGameItem) item);
            default: return SpaceScreenKt.gameItemKey((int) variable, (SpaceGameItemUiState) item);
        }
    }
}
