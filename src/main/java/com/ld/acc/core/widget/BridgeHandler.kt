package com.ld.acc.core.widget

/**
 * 处理JS桥接调用的接口
 * 实现此接口可以处理来自网页视图的JavaScript方法调用
 */
internal interface BridgeHandler {
    /**
     * 处理JS桥接调用
     * 
     * @param params JavaScript代码传递的参数
     * @return 返回一个映射表作为给JavaScript调用者的返回值
     */
    fun handle(params: Map<String, Any?>): Map<String, Any?>

    /**
     * 当同步结果准备好时调用
     *
     * @param methodName 调用的方法名
     * @param params JavaScript代码传递的参数
     * @param result 返回给前端的数据
     * @param extras 仅提供给原生层使用的额外信息
     */
    fun onResult(
        methodName: String,
        params: Map<String, Any?>,
        result: Map<String, Any?>,
        extras: Map<String, Any?> = emptyMap(),
    ) {}
}
