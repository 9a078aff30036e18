/*
 * Lets BoostViewModel stop acceleration from a coroutine by delegating to its
 * startAccelerationUseCase.
 */
package com.ld.acc.space.ui.boost

internal suspend fun BoostViewModel.stopAccelerationInBackground() {
    // 停止加速
    startAccelerationUseCase.stopAcceleration()
}
