package com.ld.acc.core.sdk.accelerator.impl

/**
 * initSuccessLambda: 初始化成功的处理，原样返回初始化状态
 */
val initSuccessLambda: suspend (Boolean) -> Boolean = { initialized: Boolean ->
    initialized
}
