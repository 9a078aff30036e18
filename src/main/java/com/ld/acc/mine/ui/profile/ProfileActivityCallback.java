/*
 * Takes an Activity and forwards it, with the captured ProfileViewModel, to the camera handler
 * when lambdaId is nonzero or to the gallery handler when it is zero.
 */
package com.ld.acc.mine.ui.profile;

import android.app.Activity;

import kotlin.jvm.functions.Function1;

public final class ProfileActivityCallback implements Function1 {
    public final ProfileViewModel $viewModel;
    public final int lambdaId;
    public ProfileActivityCallback(ProfileViewModel viewModel, int lambdaId) {
        this.lambdaId = lambdaId;
        this.$viewModel = viewModel;
    }
    @Override
    public final Object invoke(Object activity) {
        if (lambdaId != 0) {
            return ProfileViewModel.runCameraWithActivity($viewModel, (Activity) activity);
        }
        return ProfileViewModel.runGalleryWithActivity($viewModel, (Activity) activity);
    }
}
