/*
 * Callbacks an adapter uses to report acceleration back to its caller: status and progress for a
 * game package and zone flag, failures and events tagged with a QuaviViaNetwork, and the result of
 * each timing and ping tick. Only onTraceTargets has a default body, so implementers must supply
 * all the others.
 */
package com.quavivia.base.adapter.listener

import com.quavivia.base.AcceleratorStatus
import com.quavivia.base.QuaviViaNetwork
import com.quavivia.base.LDTraceSocketProtector
import com.quavivia.base.adapter.QuaviViaAdapterError

interface LDAccelerateAdapterListener {

    fun onAccCurrentStatus(
        status: AcceleratorStatus,
        curGamePkgName: String?,
        curGameZoneFlag: String?,
    )

    fun onAccCurrentProgress(
        progress: Int,
        curGamePkgName: String?,
        curGameZoneFlag: String?,
    )

    fun onAccFailed(
        network: QuaviViaNetwork,
        error: QuaviViaAdapterError,
    )

    fun onAccEventCallBack(
        network: QuaviViaNetwork,
        eventCode: Int,
        eventMsg: String?,
        curGamePkgName: String?,
        curGameZoneFlag: String?,
    )

    fun onTimingTaskOnceResult(
        curSecond: Long,
        formatTiming: String,
    )

    fun onPingTaskOnceResult(
        isSuccess: Boolean,
        errMsg: String?,
        pingCount: Long,
        delayCount: Float,
        lostCount: Long,
        delayAvg: Float,
        lostRate: Float,
        gatewayStatus: Int,
        gatewayDelay: Int,
    )

    /**
     * Empty by default, so an implementer that ignores trace targets needs no override.
     */
    fun onTraceTargets(
        traceTargets: List<String>,
        protector: LDTraceSocketProtector,
    ) {}

}
