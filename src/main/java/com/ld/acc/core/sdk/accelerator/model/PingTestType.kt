package com.ld.acc.core.sdk.accelerator.model

/**
 * Ping 测试类型
 */
enum class PingTestType {
    /** ICMP测试 */
    ICMP,
    /** TCP测试 */
    TCP,
    /** UDP测试 */
    UDP
}
