package com.ld.acc.core.domain.di

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.ld.acc.core.data.module.NetworkConnectionState
import com.ld.acc.core.data.module.NetworkType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Job 68: network state follows the system's default-network callbacks while monitoring. */
@RunWith(RobolectricTestRunner::class)
class NetworkStateManagerTest {

    @Test
    fun monitoringFollowsWifiUpAndDown() {
        val context = RuntimeEnvironment.getApplication()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val manager = NetworkModule.provideNetworkStateManager(context)
        manager.startMonitoring()
        manager.startMonitoring()
        assertEquals(1, shadowOf(cm).networkCallbacks.size)

        val network = cm.activeNetwork!!
        val wifi = ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
        shadowOf(cm).setNetworkCapabilities(network, wifi)
        shadowOf(cm).networkCallbacks.forEach { it.onCapabilitiesChanged(network, wifi) }
        assertEquals(NetworkType.WIFI, manager.networkState.value.networkType)
        assertTrue(manager.isConnected() && manager.isWifi())

        shadowOf(cm).setActiveNetworkInfo(null)
        shadowOf(cm).networkCallbacks.forEach { it.onLost(network) }
        assertEquals(NetworkConnectionState.DISCONNECTED, manager.networkState.value.connectionState)
        assertFalse(manager.isConnected())

        manager.stopMonitoring()
        assertTrue(shadowOf(cm).networkCallbacks.isEmpty())
    }
}
