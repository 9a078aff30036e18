/*
 * Installs a method-interception proxy over the activity manager service and swaps it into the
 * framework's cached instance. The constructor wraps the object from the default getter with the
 * interface type. onInit registers hooks on that proxy, but only while the shared environment
 * reports stopped. notifyReady then overwrites the cached instance, choosing the storage slot by
 * platform level, and registers a binder wrapper under "activity". isValid compares the current
 * getter result against the installed proxy.
 */
package me.kang.virtual.hook.proxies.am

import android.os.IInterface
import app.binder.ServiceBinderProxy
import app.log.HookBuilder
import app.compat.AndroidCompat
import app.permission.VirtualEnvironment
import hook.MethodHook
import app.locator.ServiceRegistry
import logging.LoggerProvider
import me.kang.virtual.hook.anno.Inject
import mirror.android.app.ActivityManagerNative
import mirror.android.app.ActivityManagerOreo
import mirror.android.app.IActivityManager
import mirror.android.util.Singleton
import app.hookmethod.HookAnnotationProcessor
import app.hookmethod.ProxyHook
import app.hook.service.ServiceMethodHook
import app.network.SecureStore

@Inject(MethodProxies::class)
class ActivityManagerProxy : HookAnnotationProcessor(ProxyHook(ActivityManagerNative.getDefault?.call(), IActivityManager.TYPE)) {
    val tag: String = "ActivityManagerProxy"
    override fun onInit() {
        // Lazily created shared instance, guarded by double-checked locking
        val environment = VirtualEnvironment.instance ?: synchronized(VirtualEnvironment::class.java) {
            // The second check inside the lock stops two threads that both saw null from each
            // creating and publishing their own instance.
            VirtualEnvironment.instance ?: VirtualEnvironment().also { VirtualEnvironment.instance = it }
        }
        // Every registration below depends on this flag, so when the environment is not stopped
        // onInit registers nothing.
        if (environment.isStopped) {
            hookManager.register(ServiceMethodHook("checkUriPermission", 19))
            hookManager.register(MethodHook("registerUidObserver", 0))
            hookManager.register(MethodHook("unRegisterUidObserver", 0))
            hookManager.register(ServiceMethodHook("getAppStartMode", 14))
            hookManager.register(MethodHook("updateConfiguration", 0))
            // The innermost call starts from the setAppLockedVerifying hook, and each outer call
            // takes the previous result plus one more method name; only the outermost result is
            // registered.
            hookManager.register(
                    HookBuilder.chain(hookManager,
                            HookBuilder.chain(hookManager, ServiceMethodHook("setAppLockedVerifying", 15), "reportJunkFromApp"),
                            "addPackageDependency"))
            hookManager.register(ServiceMethodHook("peekService", 14))
            hookManager.register(MethodHook("shouldUpRecreateTask", false))
            hookManager.register(
                    HookBuilder.chain(hookManager,
                            HookBuilder.chain(hookManager,
                                    HookBuilder.chain(hookManager, ServiceMethodHook("grantUriPermissionFromOwner", 15), "grantUriPermission"),
                                    "checkGrantUriPermission"),
                            "updateDeviceOwner"))
            hookManager.register(MethodHook("getPackageProcessState", 4))
            // This extra hook is added only when the compat level check passes.
            if (AndroidCompat.sdkAtLeast27()) {
                hookManager.register(ServiceMethodHook("isBackgroundRestricted", 15))
            }
        }
    }

    override fun notifyReady() {
        // On this branch the cached manager sits inside the IActivityManagerSingleton object, so
        // the proxy is written into that Singleton's mInstance field.
        if (AndroidCompat.sdkAtLeast25()) {
            val singleton = ActivityManagerOreo.IActivityManagerSingleton?.get()
            Singleton.mInstance?.set(singleton, hookManager.proxy)
        } else {
            ActivityManagerNative.gDefault?.let { gDefault ->
                val c2 = gDefault.type()
                if (c2 == IActivityManager.TYPE) {
                    ActivityManagerNative.gDefault?.set(hookManager.proxy)
                } else if (c2 == Singleton.TYPE) {
                    Singleton.mInstance?.set(gDefault.get(), hookManager.proxy)
                } else {
                    // Any other type leaves the framework unpatched, and the case is only reported
                    // through the logger.
                    SecureStore.reportThrowable(ServiceRegistry.get<LoggerProvider>(
                        LoggerProvider::class.java), tag,"wtf? empty-impl")
                }
            }
        }
        // The wrapper is built from the original target rather than the proxy, then attached to
        // the same hook manager before it is registered.
        val serviceProxy = ServiceBinderProxy(hookManager.target as IInterface)
        serviceProxy.attach(hookManager)
        serviceProxy.registerService("activity")
    }

    /**
     * True while the default getter still returns anything other than the installed proxy.
     */
    override val isValid: Boolean
        get() = ActivityManagerNative.getDefault?.call() != hookManager.proxy
}
