/*
 * Over a captured ProfileViewModel, requests the camera when lambdaId is nonzero and the gallery
 * when it is zero.
 */
package com.ld.acc.mine.ui.profile;

import kotlin.jvm.functions.Function0;

public final class ProfileViewModelThunk implements Function0 {
    public final ProfileViewModel $viewModel;
    public final int lambdaId;
    public ProfileViewModelThunk(ProfileViewModel viewModel, int lambdaId) {
        this.lambdaId = lambdaId;
        this.$viewModel = viewModel;
    }
    @Override
    public final Object invoke() {
        if (lambdaId != 0) {
            return ProfileViewModel.requestCamera($viewModel);
        }
        // The gallery request goes through ProfileScreenKt$ProfileScreen$3$1, not through
        // ProfileViewModel.
        return ProfileScreenKt$ProfileScreen$3$1.requestGallery($viewModel);
    }
}
