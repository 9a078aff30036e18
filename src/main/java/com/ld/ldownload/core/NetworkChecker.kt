package com.ld.ldownload.core

/**
 * 网络检查接口。
 */
interface NetworkChecker {
    /**
     * 挂起检测网络是否可用。
     */
    suspend fun isNetworkAvailable(): Boolean
}
