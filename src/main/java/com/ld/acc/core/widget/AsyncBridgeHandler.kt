package com.ld.acc.core.widget

/**
 * 处理异步任务的JS桥接调用的接口
 * 实现此接口可以处理来自网页视图的异步JavaScript方法调用
 */
internal interface AsyncBridgeHandler {
    /**
     * 异步处理JS桥接调用
     * 
     * @param params JavaScript代码传递的参数
     * @param callback 结果回调函数，接收两个映射表参数：
     *                 - 第一个map是返回给前端的数据
     *                 - 第二个map是仅提供给原生层使用的额外信息
     */
    suspend fun handleAsync(
        params: Map<String, Any?>,
        callback: (Map<String, Any?>, Map<String, Any?>) -> Unit
    )

    /**
     * 当异步结果准备好时调用
     *
     * @param methodName 调用的方法名
     * @param params JavaScript代码传递的参数
     * @param result 要返回给前端的结果数据
     * @param extras 仅提供给原生层使用的额外信息
     */
    fun onResult(
        methodName: String,
        params: Map<String, Any?>,
        result: Map<String, Any?>,
        extras: Map<String, Any?> = emptyMap()
    ) {}
}
