/*
 * Starts acceleration for the given game through the SDK, passing the current user's id and token.
 */
package com.ld.acc.base.domain.usecase

import com.ld.acc.core.sdk.accelerator.model.GameAcceleratorInfo

suspend fun StartAccelerationUseCase.runStartAcceleration(info: GameAcceleratorInfo): Result<Unit> =
    acceleratorSdkManager.startAcceleration(userState.userId(), info, userState.token())
