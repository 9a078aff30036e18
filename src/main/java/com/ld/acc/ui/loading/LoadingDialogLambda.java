/*
 * A no-argument Kotlin function that captures a `LoadingDialogManager` and a Compose `State`, then
 * passes both to one of two `dismissOnOutsideClick` functions when invoked.
 */
package com.ld.acc.ui.loading;

public final class LoadingDialogLambda implements kotlin.jvm.functions.Function0 {

    public final int kind;
    public final androidx.compose.runtime.State state;
    public final com.ld.acc.ui.loading.LoadingDialogManager manager;

    public LoadingDialogLambda(com.ld.acc.ui.loading.LoadingDialogManager loadingdialogmanager, androidx.compose.runtime.State state, int kind) {
        this.kind = kind;
        this.manager = loadingdialogmanager;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        // `kind` 0 uses the version nested in `LoadingDialogKt$LoadingDialog$4`; any other value
        // uses the top-level `LoadingDialogKt` version.
        switch (kind){
            case 0:
                return com.ld.acc.ui.loading.LoadingDialogKt$LoadingDialog$4.dismissOnOutsideClick(this.manager, this.state);
            default:
                return com.ld.acc.ui.loading.LoadingDialogKt.dismissOnOutsideClick(this.manager, this.state);
        }
    }
}
