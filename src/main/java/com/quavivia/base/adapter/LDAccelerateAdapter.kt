package com.quavivia.base.adapter

import com.quavivia.base.adapter.listener.LDAccelerateAdapterListener
import com.quavivia.base.adapter.parameters.QuaviViaAdapterRequestParameters

/**
 * Acceleration operations for one platform; QuaviViaAdapterBase gives every method a no-op default,
 * returning true where a Boolean is expected.
 */
interface LDAccelerateAdapter {
    fun refreshUidAndToken(uid: String, token: String)
    fun deleteUserInfo(): Boolean
    fun startTimingTask(): Boolean
    fun stopTimingTask()
    fun startPingTask(): Boolean
    fun stopPingTask()
    fun startAcc(
        params: QuaviViaAdapterRequestParameters,
        callback: LDAccelerateAdapterListener
    )
    fun stopAcc(reason: String?): Boolean
}
