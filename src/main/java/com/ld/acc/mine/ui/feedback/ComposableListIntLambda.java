/*
 * Implements a two-argument Kotlin function. Its invoke casts the arguments to a List and an int,
 * then passes both to one of five static handlers, chosen by the variant fixed at construction.
 */
package com.ld.acc.mine.ui.feedback;

import java.util.List;

import kotlin.jvm.functions.Function2;

// Shared (List, Int) lambda; the variant picks which composable body runs.
public final class ComposableListIntLambda implements Function2 {
    public final int variant;
    public ComposableListIntLambda(int i) { this.variant = i; }

    @Override
    public final Object invoke(Object arg0, Object arg1) {
        int currentVariant = variant;
        List list = (List) arg0;
        // Unboxing throws NullPointerException when arg1 is null, and the cast throws
        // ClassCastException when arg1 is not an Integer.
        int intValue = (Integer) arg1;
        switch (currentVariant) {
            case 0: return ComposableSingletons$FeedbackDetailScreenKt$1$1.discardList(list, intValue);
            case 1: return ComposableSingletons$FeedbackDetailScreenKt$7$1.onSelectionChanged(list, intValue);
            case 2: return ComposableSingletons$FeedbackDetailScreenKt$9$1.onSelectionChanged(list, intValue);
            case 3: return ComposableSingletons$FeedbackDetailScreenKt$11$1.discardList(list, intValue);
            // Every variant outside 0 to 3, negatives included, lands here; for example, variant 7
            // runs the $13$1 discardList handler.
            default: return ComposableSingletons$FeedbackDetailScreenKt$13$1.discardList(list, intValue);
        }
    }
}
