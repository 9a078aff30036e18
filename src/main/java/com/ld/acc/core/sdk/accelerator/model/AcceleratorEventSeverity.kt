/*
 * Ranks event severity from lowest to highest; declaration order drives comparisons, so MEDIUM and
 * above need user attention.
 */
package com.ld.acc.core.sdk.accelerator.model

/**
 * 事件严重程度枚举
 */
enum class AcceleratorEventSeverity {
    LOW,
    MEDIUM,
    HIGH,
    CRITICAL
}
