/*
 * Holds one captured description string and acts as a one-argument function over a
 * SemanticsPropertyReceiver. It passes the string and the receiver to the helper selected by kind,
 * which sets semantics on that receiver.
 */
package com.ld.acc.ui.component;

import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import kotlin.jvm.functions.Function1;

/**
 * 按 kind 分派到 LoadingContentKt 与 LoadingWheelKt 中设置 semantics 属性的 lambda 实现，description 为捕获的字符串。
 */
public final class LoadingSemanticsLambda implements Function1 {
    public final int kind;
    public final String description;

    public LoadingSemanticsLambda(String description, int kind) {
        this.kind = kind;
        this.description = description;
    }

    @Override
    public final Object invoke(Object variable) {
        // Kinds 0–3 reach LoadingContentKt helpers and kind 4 reaches LoadingWheelKt. Kind 5 and
        // any other value use loadingWheelDescription. Every case passes the description first and
        // the receiver second.
        switch (kind) {
            case 0: return LoadingContentKt.applyEmptyContentDescription(description, (SemanticsPropertyReceiver) variable);
            case 1: return LoadingContentKt.applyErrorContentDescription(description, (SemanticsPropertyReceiver) variable);
            case 2: return LoadingContentKt.emptyStateDescription(description, (SemanticsPropertyReceiver) variable);
            case 3: return LoadingContentKt.errorStateDescription(description, (SemanticsPropertyReceiver) variable);
            case 4: return LoadingWheelKt.loadingModeDescription(description, (SemanticsPropertyReceiver) variable);
            default: return LoadingWheelKt.loadingWheelDescription(description, (SemanticsPropertyReceiver) variable);
        }
    }
}
