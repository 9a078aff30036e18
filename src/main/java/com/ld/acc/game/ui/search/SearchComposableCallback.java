/*
 * Routes a no-argument Compose callback, chosen by kind, to one of eleven static handlers spread
 * over several ComposableSingletons$SearchScreenKt holder classes.
 */
package com.ld.acc.game.ui.search;

import kotlin.jvm.functions.Function0;

public final class SearchComposableCallback
implements Function0 {
    public final int kind;

    public SearchComposableCallback(int kind) {
        this.kind = kind;
    }

    public final Object invoke() {
        // Mapping: 0 goes to $2.emptyAction and 1 to $3.emptyAction. Kinds 2 to 4 go to $9 back,
        // search and clear, and 5 to 7 go to $10 back, search and clear. Kind 8 confirms on $11, 9
        // cancels on $11, and any other value, including negatives, dismisses through $11.
        switch (this.kind) {
            default: {
                return ComposableSingletons$SearchScreenKt$11.onDismiss();
            }
            case 9: {
                return ComposableSingletons$SearchScreenKt$11.onCancel();
            }
            case 8: {
                return ComposableSingletons$SearchScreenKt$11.onConfirm();
            }
            case 7: {
                return ComposableSingletons$SearchScreenKt$10.onClearClick();
            }
            case 6: {
                return ComposableSingletons$SearchScreenKt$10.onSearchClick();
            }
            case 5: {
                return ComposableSingletons$SearchScreenKt$10.onBackClick();
            }
            case 4: {
                return ComposableSingletons$SearchScreenKt$9.onClearClick();
            }
            case 3: {
                return ComposableSingletons$SearchScreenKt$9.onSearchClick();
            }
            case 2: {
                return ComposableSingletons$SearchScreenKt$9.onBackClick();
            }
            case 1: {
                return ComposableSingletons$SearchScreenKt$3.emptyAction();
            }
            case 0: 
        }
        return ComposableSingletons$SearchScreenKt$2.emptyAction();
    }
}
