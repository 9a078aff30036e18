/*
 * Stops any running acceleration and then prepares the chosen game and server, so switching games
 * takes one call. A failed stop is only logged, and preparation still runs. Errors other than
 * cancellation show a debug toast and are rethrown.
 */
package com.ld.acc.base.domain.usecase

import com.ld.acc.core.data.module.GameServer
import com.ld.acc.core.data.module.IGameInfo
import com.ld.acc.core.util.LogUtils
import com.ld.acc.core.util.ToastUtils
import kotlin.coroutines.cancellation.CancellationException

suspend fun StartAccelerationUseCase.stopCurrentAndPrepare(
    game: IGameInfo,
    gameServer: GameServer,
    source: String,
    trustScanResultForInstallCheck: Boolean,
) {
    try {
        // The stop gets only 100 ms, and failure comes back as a Result rather than being thrown.
        val stopResult = acceleratorSdkManager.stopAcceleration(reason = "切换游戏", timeoutMillis = 100)
        if (!stopResult.isSuccess) {
            LogUtils.w("StartAccelerationUseCase", "停止当前加速失败: ${stopResult.exceptionOrNull()?.message}")
        }
        prepareInternal(
            gameInfo = game,
            gameServer = gameServer,
            source = source,
            trustScanResultForInstallCheck = trustScanResultForInstallCheck,
        )
    } catch (e: CancellationException) {
        // Cancellation is rethrown first so the generic handler below never turns it into an error
        // toast.
        throw e
    } catch (e: Exception) {
        // Any other exception from stop or prepare shows a debug toast and is passed on to the caller.
        ToastUtils.showDebugToast("切换游戏加速过程中发生错误: ${e.message}")
        throw e
    }
}
