/*
 * Hooks the activity-task manager service. The base class is given the stub's asInterface
 * converter and the name activity_task. onInit registers one chained hook plus proxies from
 * MethodProxies, one of them gated on a level check. notifyReady first lets the base class finish,
 * then writes the proxy into the framework singleton and registers a binder wrapper under the same
 * name.
 */
package me.kang.virtual.hook.proxies.am

import android.annotation.TargetApi
import android.os.IInterface
import app.binder.ServiceBinderHook
import app.binder.ServiceBinderProxy
import app.log.HookBuilder
import app.compat.AndroidCompat
import app.locator.ServiceRegistry
import logging.LoggerProvider
import me.kang.virtual.hook.anno.Inject
import mirror.android.app.ActivityTaskManager
import mirror.android.app.IActivityTaskManager
import mirror.android.util.Singleton
import app.hook.service.ServiceMethodHook
import app.network.SecureStore

@Inject(value = MethodProxies::class)
@TargetApi(29)
class ActivityTaskManagerProxy : ServiceBinderHook(IActivityTaskManager.Stub.asInterface, "activity_task") {
    val tag: String = "ActivityTaskManagerProxy"
    override fun onInit() {
        hookManager.register(HookBuilder.chain(hookManager, ServiceMethodHook("getAppTasks", 15), "moveTaskToFront"))
        hookManager.register(MethodProxies.NavigateUpTo())
        if (AndroidCompat.sdkAtLeast30()) {
            hookManager.register(MethodProxies.GetActivityClientController())
        }
    }

    override fun notifyReady() {
        super.notifyReady()
        // When the framework getter yields null, the singleton is not patched and no wrapper is
        // registered; the case is only logged.
        if (ActivityTaskManager.getService.call() == null) {
            SecureStore.reportThrowable(ServiceRegistry.get<LoggerProvider>(
                LoggerProvider::class.java), tag,"am-task getService is null")
            return
        }
        // hookManager is cast to ServiceBinderProxy for both proxy and target, so any other
        // manager type throws ClassCastException here.
        Singleton.mInstance.set(ActivityTaskManager.IActivityTaskManagerSingleton.get(), (hookManager as ServiceBinderProxy).proxy)
        val serviceProxy = ServiceBinderProxy((hookManager as ServiceBinderProxy).target as IInterface)
        serviceProxy.attach(hookManager)
        serviceProxy.registerService("activity_task")
    }
}
