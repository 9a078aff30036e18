/*
 * Declares the contract a monitoring backend implements: SDK setup from a config with prod and
 * debug flags, user identification, breadcrumbs, events, exceptions and messages, plus OkHttp
 * hooks that may be null.
 */
package com.ld.monitor.base

import android.content.Context
import com.ld.monitor.AppMonitor
import com.ld.monitor.MonitorLevel
import com.ld.monitor.SentryException
import okhttp3.EventListener
import okhttp3.Interceptor

interface BaseMonitor {

    fun initSdk(context: Context, config: AppMonitor.Config, isProd:Boolean, isDebug:Boolean)

    fun setUser(userId: String)

    fun addBreadcrumb(category: String, message: String)

    fun captureEvent(msg:String, extra: HashMap<String,Any?>, level: MonitorLevel, captureScreenshot:Boolean = false)

    fun captureException(e: SentryException)

    fun captureMessage(msg: String, level : MonitorLevel)

    val okHttpEventListener: EventListener?

    val okHttpInterceptors: List<Interceptor>?
}
