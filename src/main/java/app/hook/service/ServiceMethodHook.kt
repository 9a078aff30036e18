/*
 * Hooks individual system-service methods, picking behaviour by the numeric hookId given at
 * construction. beforeCall handles ids 14–18 by editing the argument array in place. call handles
 * ids 0–13 and 18–22 in one of three ways: it returns a fixed result, rewrites arguments and then
 * invokes the original method by reflection, or routes the request to VirtualAMService. Id 18
 * appears in both methods: beforeCall swaps a uid and call swallows errors. Ids 11 and 12 share
 * VirtualAMService.cachedService, which they clear when the service has died before retrying once.
 * Unmatched ids go to ProxyHandler.
 */
package app.hook.service

import analytics.EventChannel
import android.app.usage.StorageStats
import android.content.pm.PackageManager
import android.os.DeadObjectException
import android.os.ParcelableException
import android.os.Process
import android.os.RemoteException
import android.os.WorkSource
import app.compat.AndroidCompat
import app.env.VirtualEnv
import app.hook3.ProxyHandler
import app.service.VirtualAMService
import account.ServiceRegistry
import reflect.FieldAccessor
import com.android.internal.infra.AndroidFuture
import errors.ServiceRuntimeException
import me.kang.virtual.hook.proxies.mount.MountServiceStub
import java.lang.reflect.Method
import virtual.pm.RemotePackageManager

/**
 * 单个系统服务方法钩子的基类。
 *
 * 按 [hookId] 在 [beforeCall]/[call] 中选择分支；未命中的分支交给 [ProxyHandler]。
 */
open class ServiceMethodHook(
    hookName: String,
    val hookId: Int,
) : ProxyHandler(hookName, 0) {

    /** 钩住 queryStatsForPackage（分支 21）。 */
    constructor(stub: MountServiceStub) : this("queryStatsForPackage", 21)

    open override fun beforeCall(proxy: Any?, method: Method, args: Array<Any?>?): Boolean {
        return when (hookId) {
            // id 14: 改写全部调用方参数
            14 -> {
                EventChannel.replaceAllCallerArgs(args)
                true
            }
            // id 15: 改写调用方参数
            15 -> {
                EventChannel.replaceCallerArgs(args)
                true
            }
            // id 16: args[1] 为 String 时覆盖为包名
            16 -> {
                if (args != null) {
                    if (1 < args.size) {
                        val arg = args[1]
                        if (arg is String) {
                            args[1] = VirtualEnv.getPackageName()
                        }
                    }
                }
                true
            }
            // id 17: 末位参数为 Int 时写为 0
            17 -> {
                // Id 17 requires a non-null args array; an empty array gives startIndex -1 and is
                // left alone. For three arguments, index 2 is checked and set to 0 if it is an
                // Int.
                val endIndex = args!!.size
                val startIndex = endIndex - 1
                if (startIndex >= 0) {
                    val arg = args[startIndex]
                    if (arg is Int) {
                        args[startIndex] = 0
                    }
                }
                true
            }
            // id 18: 定位 Integer 参数，等于当前进程 uid 时替换为 userId
            18 -> {
                // Int::class.javaObjectType is java.lang.Integer, so boxed Int arguments are
                // matched; the last such argument is used, and -1 means none was found.
                val dataLoaderUidPosition = AndroidCompat.lastIndexOfType(args, Int::class.javaObjectType)
                val currentProcessUid = Process.myUid()
                if (dataLoaderUidPosition != -1) {
                    if ((args!![dataLoaderUidPosition] as Int) == currentProcessUid) {
                        args[dataLoaderUidPosition] = VirtualEnv.getUserId()
                    }
                }
                true
            }
            else -> super.beforeCall(proxy, method, args)
        }
    }

    open override fun call(proxy: Any?, method: Method, args: Array<Any?>?): Any? {
        // The service instance is fetched before dispatch for every id, although only ids 11 and
        // 12 use it.
        val ams = VirtualAMService.instance
        when (hookId) {
            // id 0: 对 args[2] 调用 onResult(3)；失败时透传原方法
            0 -> {
                return try {
                    val arg2 = args!![2]
                    // When args[2] is null, Any::class.java is passed as the class to
                    // FieldAccessor. Any Exception in this block, including a null or too-short
                    // args array, makes the hook fall back to invoking the original method.
                    val clazz = if (arg2 != null) {
                        arg2.javaClass
                    } else {
                        Any::class.java
                    }
                    FieldAccessor(clazz, arg2).call("onResult", 3)
                    null
                } catch (e: Exception) {
                    method.invoke(proxy, *args.orEmpty())
                }
            }
            // id 1: uid 等于 getProcessUid 时替换为 userId
            1 -> {
                // args[0] must be an Int, or the cast throws; only a value equal to
                // getProcessUid() is replaced.
                if (args!![0] as Int == VirtualEnv.getProcessUid()) {
                    args[0] = VirtualEnv.getUserId()
                }
                return method.invoke(proxy, *args)
            }
            // id 2
            2 -> {
                val service2 = args!![0] as String
                // A non-null result from ServiceRegistry wins; null falls through to the original
                // method. Ids 2 and 3 behave identically.
                return ServiceRegistry.findService(service2) ?: method.invoke(proxy, *args)
            }
            // id 3
            3 -> {
                val service2 = args!![0] as String
                return ServiceRegistry.findService(service2) ?: method.invoke(proxy, *args)
            }
            // id 4: 返回 false，或已完成为 false 的 AndroidFuture
            4 -> {
                EventChannel.replaceCallerArgs(args)
                val settingConfig = VirtualEnv.getSettingConfig()
                settingConfig.isAllowCreateShortcut
                val future = AndroidFuture<Any?>()
                future.complete(false)
                // The AndroidFuture is returned only on SDK 30–31. For example, SDK 31 gives
                // isSdkAtLeast32 false and isSdkAtLeast30 true, so the future is returned; SDK 29
                // and SDK 33 both return plain false.
                return if (AndroidCompat.isSdkAtLeast32() || !AndroidCompat.isSdkAtLeast30()) false else future
            }
            // id 5: 返回空列表
            5 -> {
                EventChannel.replaceCallerArgs(args)
                val settingConfig = VirtualEnv.getSettingConfig()
                settingConfig.isAllowCreateShortcut
                return AndroidCompat.createParceledListSlice(ArrayList<Any?>())
            }
            // id 6: 返回空列表，或包装空列表的 AndroidFuture
            6 -> {
                EventChannel.replaceCallerArgs(args)
                val settingConfig = VirtualEnv.getSettingConfig()
                settingConfig.isAllowCreateShortcut
                var parceledListSlice: Any? = AndroidCompat.createParceledListSlice(ArrayList<Any?>())
                // The empty list slice is wrapped in a completed future only on SDK 30–31;
                // elsewhere the slice itself is returned.
                if (!AndroidCompat.isSdkAtLeast32() && AndroidCompat.isSdkAtLeast30()) {
                    val future = AndroidFuture<Any?>()
                    future.complete(parceledListSlice)
                    parceledListSlice = future
                }
                return parceledListSlice
            }
            // id 7: 返回 false，或已完成为 false 的 AndroidFuture
            7 -> {
                EventChannel.replaceCallerArgs(args)
                val settingConfig = VirtualEnv.getSettingConfig()
                settingConfig.isAllowCreateShortcut
                return if (AndroidCompat.isSdkAtLeast32() || !AndroidCompat.isSdkAtLeast30()) {
                    false
                } else {
                    val future = AndroidFuture<Any?>()
                    future.complete(false)
                    future
                }
            }
            // id 8: 同 id 7
            8 -> {
                EventChannel.replaceCallerArgs(args)
                val settingConfig = VirtualEnv.getSettingConfig()
                settingConfig.isAllowCreateShortcut
                return if (AndroidCompat.isSdkAtLeast32() || !AndroidCompat.isSdkAtLeast30()) {
                    false
                } else {
                    val future = AndroidFuture<Any?>()
                    future.complete(false)
                    future
                }
            }
            // id 9: 先完成 args[4] 的 AndroidFuture 再透传，或返回 false / 已完成的 AndroidFuture
            9 -> {
                EventChannel.replaceCallerArgs(args)
                val settingConfig = VirtualEnv.getSettingConfig()
                settingConfig.isAllowCreateShortcut
                // On SDK 32+ args[4] must be an AndroidFuture. It is completed with false before
                // the original method is invoked with the same arguments.
                return if (AndroidCompat.isSdkAtLeast32()) {
                    @Suppress("UNCHECKED_CAST")
                    val future = args!![4] as AndroidFuture<Any?>
                    future.complete(false)
                    method.invoke(proxy, *args)
                } else if (AndroidCompat.isSdkAtLeast30()) {
                    val future = AndroidFuture<Any?>()
                    future.complete(false)
                    future
                } else {
                    false
                }
            }
            // id 10: 以已完成为 null 的 AndroidFuture 替换 args[3] 后透传，或直接返回该 future / null
            10 -> {
                EventChannel.replaceCallerArgs(args)
                val settingConfig = VirtualEnv.getSettingConfig()
                settingConfig.isAllowCreateShortcut
                val future = AndroidFuture<Any?>()
                future.complete(null)
                return if (AndroidCompat.isSdkAtLeast32()) {
                    // On SDK 32+ the caller's args[3] is replaced by this already-completed future
                    // before forwarding. On SDK 30–31 the future itself is the result, and below
                    // 30 the result is null.
                    args!![3] = future
                    method.invoke(proxy, *args)
                } else if (AndroidCompat.isSdkAtLeast30()) {
                    future
                } else {
                    null
                }
            }
            // id 11: 经 VirtualAMService 设置，服务死亡时清缓存重试一次
            11 -> {
                // userId comes from args[2] only when there are more than two arguments. For
                // example, a call with (packageName, true) uses userId 0.
                val userId: Int = if (args!!.size > 2) {
                    args[2] as Int
                } else {
                    0
                }
                val packageName = args[0] as String
                val inactive = args[1] as Boolean

                try {
                    // The service call's return value is ignored; the hook always answers 0 once
                    // no exception escapes.
                    ams.getService().setPackageEnabled(userId, packageName, inactive)
                } catch (e: DeadObjectException) {
                    try {
                        VirtualAMService.cachedService = null
                        ams.getService().setPackageEnabled(userId, packageName, inactive)
                    } catch (e2: RemoteException) {
                        throw ServiceRuntimeException("VirtualAMService has crash: setAppInactive", e2, 0)
                    }
                } catch (e2: RemoteException) {
                    // A RemoteException whose message mentions DeadObject gets the same
                    // clear-and-retry. Other messages, or a null message, are rethrown inside this
                    // try, caught by the e3 handler, and so are also wrapped in
                    // ServiceRuntimeException.
                    try {
                        val ms = e2.message
                        if (ms != null) {
                            if (ms.contains("DeadObject")) {
                                VirtualAMService.cachedService = null
                                ams.getService().setPackageEnabled(userId, packageName, inactive)
                            } else {
                                throw e2
                            }
                        } else {
                            throw e2
                        }
                    } catch (e3: RemoteException) {
                        throw ServiceRuntimeException("VirtualAMService has crash: setAppInactive", e3, 0)
                    }
                }
                return 0
            }
            // id 12: 经 VirtualAMService 查询，服务死亡时清缓存重试一次
            12 -> {
                // Here the optional userId sits at args[1], defaulting to 0 when only the package
                // name is passed.
                val userId: Int = if (args!!.size > 1) {
                    args[1] as Int
                } else {
                    0
                }
                val packageName = args[0] as String

                val inactive: Boolean = try {
                    ams.getService().hasPermission(userId, packageName)
                } catch (e: DeadObjectException) {
                    try {
                        VirtualAMService.cachedService = null
                        ams.getService().hasPermission(userId, packageName)
                    } catch (e2: RemoteException) {
                        throw ServiceRuntimeException("VirtualAMService has crash: isAppInactive", e2, 0)
                    }
                } catch (e2: RemoteException) {
                    try {
                        val ms = e2.message
                        if (ms != null) {
                            if (ms.contains("DeadObject")) {
                                VirtualAMService.cachedService = null
                                ams.getService().hasPermission(userId, packageName)
                            } else {
                                throw e2
                            }
                        } else {
                            throw e2
                        }
                    } catch (e3: RemoteException) {
                        throw ServiceRuntimeException("VirtualAMService has crash: isAppInactive", e3, 0)
                    }
                }

                // The service's hasPermission result is returned directly as this hook's answer.
                return inactive
            }
            // id 13: 清空 WorkSource 参数后透传
            13 -> {
                // Only the first WorkSource argument is nulled. If none is found, or args is null,
                // the original method receives the arguments unchanged.
                val workSourceIndex = AndroidCompat.indexOfType(args, WorkSource::class.java)
                if (workSourceIndex >= 0) {
                    args!![workSourceIndex] = null
                }
                return method.invoke(proxy, *args.orEmpty())
            }
            // id 18: 透传，出错时返回 null
            18 -> {
                try {
                    // Throwable is caught, so any failure of the reflective call, including
                    // errors, becomes a null result.
                    return method.invoke(proxy, *args.orEmpty())
                } catch (e: Throwable) {
                    return null
                }
            }
            // id 19: 返回 0
            19 -> {
                return 0
            }
            // id 20: 末位参数为 Int 时替换为 userId 后透传
            20 -> {
                // The last argument is replaced only when it is a boxed Int.
                val last = args!![args.size - 1]
                if (last is Int) {
                    args[args.size - 1] = VirtualEnv.getUserId()
                }
                return method.invoke(proxy, *args)
            }
            // id 21: 包不存在时抛出 NameNotFoundException，否则返回各项为 0 的 StorageStats
            21 -> {
                // The first String is taken as the package name and the last Integer as the first
                // argument to getApplicationInfo. If either is missing, the original method runs
                // instead.
                val stringIndex = AndroidCompat.indexOfType(args, String::class.java)
                val uidIndex = AndroidCompat.lastIndexOfType(args, Int::class.javaObjectType)
                if (stringIndex != -1 && uidIndex != -1) {
                    val packageName = args!![stringIndex] as String
                    val applicationInfo = RemotePackageManager.getApplicationInfo(args[uidIndex] as Int, packageName, 0L)
                    if (applicationInfo == null) {
                        val nameNotFoundException = PackageManager.NameNotFoundException(packageName)
                        // An unknown package is reported by throwing a NameNotFoundException
                        // wrapped in ParcelableException.
                        throw ParcelableException(nameNotFoundException)
                    }
                    // The StorageStats object is built through the mirror reflection helpers, and
                    // its cache, code and data byte counts are each set to 0L.
                    val storageStats = mirror.android.app.usage.StorageStats.ctor.newInstance() as StorageStats
                    mirror.android.app.usage.StorageStats.cacheBytes.set(storageStats, 0L)
                    mirror.android.app.usage.StorageStats.codeBytes.set(storageStats, 0L)
                    mirror.android.app.usage.StorageStats.dataBytes.set(storageStats, 0L)
                    return storageStats
                }
                return method.invoke(proxy, *args.orEmpty())
            }
            // id 22: 透传，出错时打印堆栈并返回 null
            22 -> {
                return try {
                    method.invoke(proxy, *args.orEmpty())
                } catch (th: Throwable) {
                    // Unlike id 18, the failure's stack trace is printed before null is returned.
                    th.printStackTrace()
                    null
                }
            }
            else -> return super.call(proxy, method, args)
        }
    }
}
