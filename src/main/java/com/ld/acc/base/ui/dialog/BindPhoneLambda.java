/*
 * Wraps one of two BindPhoneDialogKt actions as a no-argument Kotlin function so a caller can hold
 * it as a callback. The index decides which action runs. Both actions read the BindPhoneUiState
 * from the captured Compose State when invoke() runs, not when the object is built.
 */
package com.ld.acc.base.ui.dialog;

import androidx.compose.runtime.State;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BindPhoneLambda implements Function0 {
    public final int index;
    public final State state;
    public final BindPhoneViewModel model;

    public BindPhoneLambda(State state, BindPhoneViewModel bindPhoneViewModel, int index) {
        this.index = index;
        this.state = state;
        this.model = bindPhoneViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Index 0 runs the error-and-clear path. Any other index, not only 1, runs the
        // success-and-clear path.
        switch (this.index) {
            case 0:
                BindPhoneDialogKt.showErrorAndClear((BindPhoneUiState) this.state.getValue(), this.model);
                return Unit.INSTANCE;
            default:
                BindPhoneDialogKt.showSuccessMessageAndClear((BindPhoneUiState) this.state.getValue(), this.model);
                return Unit.INSTANCE;
        }
    }
}
