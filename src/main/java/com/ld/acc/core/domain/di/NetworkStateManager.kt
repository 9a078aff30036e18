package com.ld.acc.core.domain.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.ld.acc.core.data.module.CellularType
import com.ld.acc.core.data.module.NetworkConnectionState
import com.ld.acc.core.data.module.NetworkState
import com.ld.acc.core.data.module.NetworkType
import com.ld.acc.core.util.LogUtils
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * 网络状态监听
 *
 * startMonitoring 之后通过系统默认网络回调更新 [networkState]，stopMonitoring 取消回调。
 */
@Singleton
class NetworkStateManager @Inject constructor(
    @ApplicationContext private val context: Context
) {

    private val connectivityManager: ConnectivityManager? by lazy {
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
    }

    private val telephonyManager: TelephonyManager? by lazy {
        context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    }

    private val _networkState = MutableStateFlow(NetworkState())
    val networkState: StateFlow<NetworkState> = _networkState.asStateFlow()

    private var networkCallback: ConnectivityManager.NetworkCallback? = null

    @JvmName("networkStateFlow")
    fun getNetworkState(): StateFlow<NetworkState> = networkState

    /**
     * 开始监听，重复调用只注册一次
     */
    @Synchronized
    fun startMonitoring() {
        if (networkCallback != null) return
        val manager = connectivityManager ?: return
        val callback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = refresh()
            override fun onLost(network: Network) = refresh()
            override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) = refresh()
        }
        try {
            manager.registerDefaultNetworkCallback(callback)
            networkCallback = callback
        } catch (e: Exception) {
            LogUtils.e(TAG, "注册网络回调失败", e)
        }
        refresh()
    }

    @Synchronized
    fun stopMonitoring() {
        val callback = networkCallback ?: return
        networkCallback = null
        try {
            connectivityManager?.unregisterNetworkCallback(callback)
        } catch (e: Exception) {
            LogUtils.e(TAG, "注销网络回调失败", e)
        }
    }

    fun isConnected(): Boolean = currentState().isAvailable

    fun isAvailable(): Boolean = isConnected()

    fun isWifi(): Boolean = currentState().isWifi

    fun isCellular(): Boolean = currentState().isCellular

    /** 未监听时直接读取系统当前网络 */
    private fun currentState(): NetworkState =
        if (networkCallback != null) _networkState.value else readNetworkState()

    private fun refresh() {
        val state = readNetworkState()
        if (_networkState.value != state) {
            LogUtils.d(TAG, "网络状态: ${state.connectionState} ${state.networkDescription}")
        }
        _networkState.value = state
    }

    private fun readNetworkState(): NetworkState {
        val manager = connectivityManager ?: return NetworkState()
        val network = manager.activeNetwork ?: return NetworkState()
        val capabilities = manager.getNetworkCapabilities(network) ?: return NetworkState()
        val networkType = when {
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
            else -> NetworkType.OTHER
        }
        val connected = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        return NetworkState(
            connectionState = if (connected) NetworkConnectionState.CONNECTED else NetworkConnectionState.DISCONNECTED,
            networkType = networkType,
            cellularType = if (networkType == NetworkType.CELLULAR) readCellularType() else CellularType.UNKNOWN,
            isMetered = !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
            isValidated = capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
        )
    }

    /** 读取移动网络制式需要 READ_PHONE_STATE，没有权限时为 UNKNOWN */
    private fun readCellularType(): CellularType = try {
        when (telephonyManager?.dataNetworkType) {
            TelephonyManager.NETWORK_TYPE_NR -> CellularType.CELLULAR_5G
            TelephonyManager.NETWORK_TYPE_LTE -> CellularType.CELLULAR_4G
            TelephonyManager.NETWORK_TYPE_UMTS, TelephonyManager.NETWORK_TYPE_EVDO_0, TelephonyManager.NETWORK_TYPE_EVDO_A,
            TelephonyManager.NETWORK_TYPE_EVDO_B, TelephonyManager.NETWORK_TYPE_HSDPA, TelephonyManager.NETWORK_TYPE_HSUPA,
            TelephonyManager.NETWORK_TYPE_HSPA, TelephonyManager.NETWORK_TYPE_HSPAP, TelephonyManager.NETWORK_TYPE_EHRPD,
            TelephonyManager.NETWORK_TYPE_TD_SCDMA -> CellularType.CELLULAR_3G
            TelephonyManager.NETWORK_TYPE_GPRS, TelephonyManager.NETWORK_TYPE_EDGE, TelephonyManager.NETWORK_TYPE_CDMA,
            TelephonyManager.NETWORK_TYPE_1xRTT, TelephonyManager.NETWORK_TYPE_IDEN, TelephonyManager.NETWORK_TYPE_GSM -> CellularType.CELLULAR_2G
            else -> CellularType.UNKNOWN
        }
    } catch (e: SecurityException) {
        CellularType.UNKNOWN
    }

    companion object {
        private const val TAG = "NetworkStateManager"
    }
}
