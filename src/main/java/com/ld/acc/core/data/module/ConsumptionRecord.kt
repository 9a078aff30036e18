/*
 * Holds one serialized order record and derives flags from its integer plan type, trial and status
 * codes.
 */
package com.ld.acc.core.data.module

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ConsumptionRecord(
    val orderNo: String = "",
    val planName: String = "",
    val planType: Int = 0,
    @SerialName("assetsStatus")
    val status: Int = 0,
    val duration: Long = 0L,
    val startTime: String = "",
    val endTime: String = "",
    val trial: Int = 0,
    val accountMembershipId: Long = 0L,
    val planId: Long = 0L,
    val orderAmount: Long = 0L,
    val payTime: String = "",
    val platformMask: Int = 0
) {
    /**
     * Only planType 35 is a time plan; any other value, default 0 included, makes
     * isFixedPeriodPlan true.
     */
    val isTimePlan: Boolean
        get() = planType == 35

    val isFixedPeriodPlan: Boolean
        get() = !isTimePlan

    val isTrial: Boolean
        get() = trial == 1

    /**
     * Status comes from the JSON key assetsStatus; only 1 is active.
     */
    val isActive: Boolean
        get() = status == 1
}
