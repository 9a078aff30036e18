package com.ld.acc.core.sdk.accelerator.model

/**
 * 加速引擎类型
 */
enum class AcceleratorEngine {
    QIYOU_ENGINE,    // 七游加速引擎
    LDBOOST_ENGINE   // LDBOOST引擎
}
