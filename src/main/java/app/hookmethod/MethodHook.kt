package app.hookmethod

import android.content.Context
import android.content.IntentSender
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Process
import android.os.RemoteException
import app.compat.ActionCallback
import app.compat.PackageBlocklist
import app.compose.wrapRemoteException
import app.install2.isAppAvailable
import app.locator.ServiceRegistry
import app.permission.VirtualEnvironment
import app.service.ContextServiceKey
import app.servicemanager.RemoteServiceManager
import account.RemoteServiceClient
import me.kang.virtual.os.CallerIdentity
import me.kang.virtual.remote.DeviceRecord
import me.kang.vm.core.SettingConfig
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

abstract class MethodHook {
    companion object {

        @JvmStatic
        fun getContext2(): Context {
            return (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).context3
        }

        @JvmStatic
        fun getSettingConfig(): SettingConfig {
            return (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).config
        }

        @JvmStatic
        fun getUserId(): Int {
            return (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).uid
        }

        @JvmStatic
        fun isDebuggable(): Boolean {
            return (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).isStarted
        }

        /**
         * Any nonzero state from the remote service counts as ready; a RemoteException is wrapped
         * and rethrown.
         */
        @JvmStatic
        fun isRemoteReady(): Boolean {
            val userId = CallerIdentity.myUserId()
            val processName = RemoteServiceClient.getPrimaryInstance().getProcessName()
            val state = try {
                RemoteServiceManager.instance.service.isProcessReady(userId, processName)
            } catch (e: RemoteException) {
                throw wrapRemoteException(e, "transact remote server failed", e)
            }
            return state != 0
        }

        @JvmStatic
        fun getPackageName2(): String {
            val packageName = (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).context3.packageName
            return packageName
        }

        @JvmStatic
        fun getProcessName(): String {
            return RemoteServiceClient.getPrimaryInstance().getProcessName()
        }

        @JvmStatic
		fun getProcessUid(): Int{
			return RemoteServiceClient.getPrimaryInstance().getUid()
		}

        @JvmStatic
        fun getRemoteService(): DeviceRecord {
            return RemoteServiceClient.getPrimaryInstance().getDeviceRecord()
        }

        /**
         * An unknown package gives false after the stack trace is printed.
         */
        @JvmStatic
        fun isAllowedPackage(pkgName: String): Boolean {
            try {
                return isAllowedApp((ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).getPackageManager().getApplicationInfo(pkgName, 0))
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return false
        }

        @JvmStatic
        fun isPrivilegedProcess(): Boolean {
            return (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).isStopped
        }

        /**
         * 是否合法的App
         */
        @JvmStatic
        fun isAllowedApp(info: ApplicationInfo): Boolean {
            // 非本包名
            if (getPackageName2().contentEquals(info.packageName).not()) {
                if (PackageBlocklist.isListed(info.packageName).not()) {
                    // Since && binds tighter, this reads listed || ((uid < 10000 || not updated
                    // system) && (listed || uid < 10000 || system)).
                    if (ActionCallback.packageNames.contains(info.packageName)
                        || (info.uid < 10000 || (info.flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0)
                        && (ActionCallback.packageNames.contains(info.packageName) || info.uid < 10000 || (info.flags and ApplicationInfo.FLAG_SYSTEM) != 0)
                    ) {
                        return true
                    }
                }

                // Any package that neither matched above nor is available is rejected.
                val isExitsInstallApp = isAppAvailable(info.packageName)
                if (isExitsInstallApp.not()) {
                    return false
                }
            }
            return true
        }

        /**
         * 是否本应用及其插件
         */
        @JvmStatic
        fun isMainOrEngine(pkgName: String): Boolean {
            val config = getSettingConfig()
            return pkgName == config.mainPackageName || pkgName == config.extEnginePackageName
        }

        /**
         * Nothing changes for user id 0. Otherwise only the last Int argument equal to 0 is
         * replaced: [0, "x", 0] for user 10 becomes [0, "x", 10].
         */
        @JvmStatic
        fun replaceUidArgs(args: Array<Any>) {
            if (CallerIdentity.getUserId(Process.myUid()) != 0) {
                var hasZero = -1
                (args.indices).forEach { i ->
                    val targetArgs = args[i]
                    if (targetArgs is Int && targetArgs == 0) {
                        hasZero = i
                    }
                }

                if (hasZero >= 0) {
                    args[hasZero] = CallerIdentity.getUserId(Process.myUid())
                }
            }
        }
    }

    /* method hooks */
    abstract fun getMethodName(): String

    open fun isEnabled(): Boolean {
        return true
    }

    @Throws(IllegalAccessException::class)
    open fun filterArg(arg: Any): Any {
        return arg
    }

    open fun shouldInvoke(who: Any, method: Method, vararg args: Any): Boolean {
        return true
    }

    @Throws(
        IntentSender.SendIntentException::class,
        PackageManager.NameNotFoundException::class,
        RemoteException::class,
        IllegalAccessException::class,
        InvocationTargetException::class
    )
    /**
     * Reflection wraps an exception thrown by the target in InvocationTargetException rather than
     * rethrowing it directly.
     */
    open fun invokeOriginal(who: Any, method: Method, vararg args: Any): Any? {
        return method.invoke(who, *args)
    }

    final override fun toString(): String {
        return "Method : ${getMethodName()}"
    }
}
