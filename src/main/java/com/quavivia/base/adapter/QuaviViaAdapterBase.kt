/*
 * Joins the adapter lifecycle contract with the acceleration operations and gives the operations
 * empty defaults, so a subclass overrides only what its platform supports. sdkVersion,
 * adapterVersion, initialize and onDestroy stay abstract.
 */
package com.quavivia.base.adapter

import android.content.Context

import com.quavivia.base.QuaviVia
import com.quavivia.base.adapter.listener.LDAccelerateAdapterListener
import com.quavivia.base.adapter.parameters.QuaviViaAdapterRequestParameters
import com.quavivia.base.util.LogUtil

abstract class QuaviViaAdapterBase: QuaviViaAdapter, LDAccelerateAdapter {
    override fun refreshUidAndToken(uid: String, token: String) {}
    /**
     * The Boolean defaults report success, so a caller cannot tell an operation that was not
     * overridden from one that worked.
     */
    override fun deleteUserInfo(): Boolean = true
    override fun startTimingTask(): Boolean = true
    override fun stopTimingTask() {}
    override fun startPingTask(): Boolean = true
    override fun stopPingTask() {}
    override fun startAcc(
        params: QuaviViaAdapterRequestParameters,
        callback: LDAccelerateAdapterListener
    ) {}
    override fun stopAcc(reason: String?): Boolean = true

    /**
     * Read from QuaviVia.app on every access, not cached here.
     */
    val applicationContext: Context get() = QuaviVia.app

    fun logd(msg: String?) {
        LogUtil.d(msg)
    }
}
