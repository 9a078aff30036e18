package com.ld.acc.core.data.module

/**
 * UNKNOWN is the NetworkState default; each constant needs a networkDescription label.
 */
enum class NetworkType {
    WIFI,                  // WiFi
    CELLULAR,             // 移动网络
    ETHERNET,             // 以太网
    OTHER,                // 其他
    UNKNOWN               // 未知
}
