/*
 * Holds a snapshot of connectivity and derives flags and Chinese labels from its stored enums.
 * Every field has a default, so NetworkState() means disconnected, unknown type, unmetered and
 * unvalidated. The is2G to is5G checks require networkType CELLULAR as well as the matching
 * cellularType, so a leftover cellularType on WiFi gives false. isAvailable reads only
 * connectionState and ignores isValidated.
 */
package com.ld.acc.core.data.module

/**
 * 网络状态数据类 用于表示当前网络连接状态
 */
data class NetworkState(
        val connectionState: NetworkConnectionState = NetworkConnectionState.DISCONNECTED,
        val networkType: NetworkType = NetworkType.UNKNOWN,
        val cellularType: CellularType = CellularType.UNKNOWN,
        val isMetered: Boolean = false,
        val isValidated: Boolean = false,
) {
    /**
     * 是否为WiFi网络
     */
    val isWifi: Boolean
        get() = networkType == NetworkType.WIFI

    /**
     * 是否为移动网络
     */
    val isCellular: Boolean
        get() = networkType == NetworkType.CELLULAR

    /**
     * 移动网络类型名称
     */
    val cellularTypeName: String
        get() =
                when (cellularType) {
                    CellularType.CELLULAR_2G -> "2G"
                    CellularType.CELLULAR_3G -> "3G"
                    CellularType.CELLULAR_4G -> "4G"
                    CellularType.CELLULAR_5G -> "5G"
                    // UNKNOWN falls back on networkType: a cellular network of unknown generation
                    // reads 移动网络, any other type 未知.
                    CellularType.UNKNOWN -> if (isCellular) "移动网络" else "未知"
                }

    /**
     * 网络描述
     */
    val networkDescription: String
        get() =
                when (networkType) {
                    NetworkType.WIFI -> "WiFi"
                    // Cellular labels come from cellularTypeName, so this returns the generation
                    // name or its fallback.
                    NetworkType.CELLULAR -> cellularTypeName
                    NetworkType.ETHERNET -> "以太网"
                    NetworkType.OTHER -> "其他"
                    NetworkType.UNKNOWN -> "未知"
                }

    /**
     * 是否为2G网络
     */
    val is2G: Boolean
        get() = isCellular && cellularType == CellularType.CELLULAR_2G

    /**
     * 是否为3G网络
     */
    val is3G: Boolean
        get() = isCellular && cellularType == CellularType.CELLULAR_3G

    /**
     * 是否为4G网络
     */
    val is4G: Boolean
        get() = isCellular && cellularType == CellularType.CELLULAR_4G

    /**
     * 是否为5G网络
     */
    val is5G: Boolean
        get() = isCellular && cellularType == CellularType.CELLULAR_5G

    /**
     * 是否有可用网络连接
     */
    val isAvailable: Boolean
        get() = connectionState == NetworkConnectionState.CONNECTED
}
