package com.ld.ldownload

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * 正常下载任务接口
 * 继承至[IBaseDownloadTask]写一些专门针对正常文件下载的方法
 */
interface INormalDownloadTask : IBaseDownloadTask {

    /**
     * 下载的状态[State]
     */
    val state: State

    /**实现[state]的状态检测*/
    fun state(
        interval: Long = 200L,
        initScope: CoroutineScope? = null,
    ): StateFlow<State>
}
