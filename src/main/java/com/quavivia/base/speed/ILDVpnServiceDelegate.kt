package com.quavivia.base.speed

import android.content.Intent
import android.net.VpnService

/**
 * VpnService delegate interface.
 */
interface ILDVpnServiceDelegate {
    /** Called when the VpnService lifecycle onCreate() is triggered. */
    fun onCreate()

    /** Called when the VpnService lifecycle onStartCommand() is triggered. */
    fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int

    /** Called when the VpnService is revoked by the system. */
    fun onRevoke()

    /** Called when the VpnService lifecycle onDestroy() is triggered. */
    fun onDestroy()

    /**
     * Attach the concrete VpnService instance to the delegate implementation.
     */
    fun attach(service: VpnService)
}
