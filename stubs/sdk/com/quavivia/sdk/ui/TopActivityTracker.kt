// Part of the accelerator engine stand-in: remembers the app's resumed activity, from which the bridge page is opened.
package com.quavivia.sdk.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.lang.ref.WeakReference

object TopActivityTracker : Application.ActivityLifecycleCallbacks {
    private var registered = WeakReference<Application>(null)
    private var top = WeakReference<Activity>(null)

    @Synchronized
    fun register(application: Application) {
        if (registered.get() === application) return
        registered = WeakReference(application)
        application.registerActivityLifecycleCallbacks(this)
        // 注册前已 resume 的页面不会再回调，从 ActivityThread 的页面记录中找出它
        top = WeakReference(resumedActivity())
    }

    private fun resumedActivity(): Activity? = runCatching {
        val thread = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread").invoke(null)
        val records = thread.javaClass.getDeclaredField("mActivities").apply { isAccessible = true }.get(thread) as Map<*, *>
        val resumed = Activity::class.java.getDeclaredField("mResumed").apply { isAccessible = true }
        records.values.mapNotNull { r -> r?.javaClass?.getDeclaredField("activity")?.apply { isAccessible = true }?.get(r) as? Activity }
            .firstOrNull { resumed.getBoolean(it) }
    }.getOrNull()

    fun current(): Activity? = top.get()?.takeUnless { it.isFinishing || it.isDestroyed }

    override fun onActivityResumed(activity: Activity) {
        top = WeakReference(activity)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
