/*
 * A no-argument Kotlin function whose `kind`, fixed at construction, picks one of six
 * parameterless callbacks from the loading dialog code.
 */
package com.ld.acc.ui.loading;

public final class LoadingSingletonLambda implements kotlin.jvm.functions.Function0 {

    public final int kind;

    public LoadingSingletonLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 to 3 run the `invokeEmptyAction` of the matching `ComposableSingletons` holder,
        // 1 to 4. Kind 4 runs the popup-dismiss callback, and any other value runs the
        // content-click callback.
        switch (kind){
            case 0:
                return com.ld.acc.ui.loading.ComposableSingletons$LoadingDialogKt$1.invokeEmptyAction();
            case 1:
                return com.ld.acc.ui.loading.ComposableSingletons$LoadingDialogKt$2.invokeEmptyAction();
            case 2:
                return com.ld.acc.ui.loading.ComposableSingletons$LoadingDialogKt$3.invokeEmptyAction();
            case 3:
                return com.ld.acc.ui.loading.ComposableSingletons$LoadingDialogKt$4.invokeEmptyAction();
            case 4:
                return com.ld.acc.ui.loading.LoadingDialogKt.noOpPopupDismiss();
            default:
                return com.ld.acc.ui.loading.LoadingDialogKt.noOpContentClick();
        }
    }
}
