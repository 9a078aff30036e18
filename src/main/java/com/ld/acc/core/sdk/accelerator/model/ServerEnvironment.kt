package com.ld.acc.core.sdk.accelerator.model

/**
 * 服务器环境类型
 */
enum class ServerEnvironment {
    /** 测试环境 */
    TESTING,

    /** 生产环境 */
    PRODUCTION
}
