/*
 * Holds an immutable snapshot of accelerator state. The connecting, connected, accelerating and
 * error flags are computed from connectionStatus and lastError on each read rather than stored.
 */
package com.ld.acc.core.sdk.accelerator.model

data class AcceleratorUiState(
    val isInitialized: Boolean = false,
    val connectionStatus: AcceleratorStatus = AcceleratorStatus.NORMAL,
    val currentGame: GameAcceleratorInfo? = null,
    val accelerationProgress: AcceleratorProgress? = null,
    val pingTestState: PingTestState? = null,
    val timingState: TimingState? = null,
    val lastConnectionStatus: AcceleratorStatus = AcceleratorStatus.NORMAL,
    val lastError: String? = null,
    val userToken: String? = null,
) {
    val isConnecting: Boolean
        get() = connectionStatus == AcceleratorStatus.STARTING

    val isConnected: Boolean
        get() = connectionStatus == AcceleratorStatus.SUCCESS

    /**
     * True in both the STARTING and SUCCESS states. Every other status, including NORMAL, counts
     * as not accelerating.
     */
    val isAccelerating: Boolean
        get() = isConnecting || isConnected

    val hasError: Boolean
        get() = lastError != null
}
