package com.ld.acc.space.ui.boost

/**
 * Suspends until stopAcceleration returns, and its exceptions reach the caller.
 */
private suspend fun BoostViewModel.stopAccelerationInBackground() {
    // 停止加速
    startAccelerationUseCase.stopAcceleration()
}
