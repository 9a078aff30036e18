/*
 * Holds an error-message State and the ProfileViewModel. Invoking it calls
 * ProfileScreenKt.dismissError when lambdaId is nonzero and dismissSuccess when it is zero,
 * passing both captured values.
 */
package com.ld.acc.mine.ui.profile;

import androidx.compose.runtime.State;

import kotlin.jvm.functions.Function0;

public final class ProfileScreenThunk implements Function0 {
    public final State $errorMessage;
    public final ProfileViewModel $viewModel;
    public final int lambdaId;
    public ProfileScreenThunk(State errorMessage, ProfileViewModel viewModel, int lambdaId) {
        this.lambdaId = lambdaId;
        this.$errorMessage = errorMessage;
        this.$viewModel = viewModel;
    }
    @Override
    public final Object invoke() {
        // Only id 0 selects dismissSuccess.
        if (lambdaId != 0) {
            return ProfileScreenKt.dismissError($errorMessage, $viewModel);
        }
        return ProfileScreenKt.dismissSuccess($errorMessage, $viewModel);
    }
}
