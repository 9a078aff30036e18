/*
 * Captures one value plus flag bits; when Compose invokes it, the class forwards them with the
 * Composer and int to one of two preview helpers.
 */
package com.ld.acc.ui.component;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function2;

/**
 * 按 kind 分派到 LoadingContentKt（捕获 LoadingState）与 SimpleTextFieldKt（捕获 String）中的 Composable lambda 实现。
 */
public final class LoadingStateComposableLambda implements Function2 {
    public final int kind;
    /**
     * Typed as Object because its real type depends on kind: a LoadingState for kind 0 and a
     * String for any other kind. The cast in invoke throws ClassCastException if the two disagree.
     */
    public final Object value;
    public final int bits;

    public LoadingStateComposableLambda(Object value, int bits, int kind) {
        this.kind = kind;
        this.value = value;
        this.bits = bits;
    }

    @Override
    public final Object invoke(Object variable, Object item) {
        switch (kind) {
            case 0: return LoadingContentKt.showAllStatesPreview((LoadingState) value, bits, (Composer) variable, (int) item);
            default: return SimpleTextFieldKt.previewTextFieldWithValue((String) value, bits, (Composer) variable, (int) item);
        }
    }
}
