/*
 * A no-argument callback with no captures. One class serves eight static targets across the
 * promoted-components, view-model, game-selection and VA-space code, and the int given at
 * construction decides which one invoke calls.
 */
package com.ld.acc.space.ui.space;

import kotlin.jvm.functions.Function0;

// No-argument lambda whose target is chosen by the selector
public final class SingletonDispatchFunction0 implements Function0 {
    public final int selector;

    public SingletonDispatchFunction0(int selector) {
        this.selector = selector;
    }

    @Override
    public final Object invoke() {
        // Cases 0 to 6 match exactly. 7, and every value outside 0 to 6, reaches
        // VASpaceViewModel's activity-result function.
        switch (selector) {
            case 0: return ComposableSingletons$PromotedComponentsKt$4.invoke$lambda$0();
            case 1: return ComposableSingletons$VASpaceViewModelKt$1.invoke$lambda$0();
            case 2: return SelectUnimportedGameScreenKt$SelectUnimportedGameScreen$1.invoke$lambda$0();
            case 3: return VASpaceScreenKt$GameLibraryDialog$3.invoke$lambda$0();
            case 4: return VASpaceScreenKt$GoogleAccountDialog$3.invoke$lambda$0();
            case 5: return VASpaceScreenKt.prefillDialog$lambda$50();
            case 6: return VASpaceScreenKt.GoogleIdSignInLauncher$lambda$44();
            default: return VASpaceViewModel.obtainStartActivityResult$lambda$10$lambda$9();
        }
    }
}
