/*
 * Forwards package, component, intent, permission and signature queries to a remote
 * IPackageManager, which the packageManager getter caches in service and fetches again under
 * serviceLock when the cached binder is not alive. Each @Throws method follows one scheme: a
 * DeadObjectException, or another RemoteException whose message contains DeadObject, clears
 * service and retries the call once through the getter, and any RemoteException left over is
 * wrapped in a ServiceRuntimeException naming the call and its arguments. getApplicationInfo,
 * getSharedLibraries and getPackageInfo skip the retry and turn every failure into null after
 * printing or reporting it.
 */
package virtual.pm

import account.RemoteServiceClient
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PermissionInfo
import android.content.pm.ProviderInfo
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.DeadObjectException
import android.os.IBinder
import android.os.RemoteException
import app.compat.AndroidCompat
import app.compat.DeathLink
import app.install2.IPackageManager
import app.install2.PackageManagerProxy2
import app.locator.ServiceRegistry
import logapi.LoggerProvider
import logutil.reportThrowable
import errors.ServiceRuntimeException
import java.util.ArrayList
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

object RemotePackageManager {
    /**
     * Serializes reconnection in the packageManager getter so that concurrent callers who find the
     * binder dead fetch and link a new one only once.
     */
    val serviceLock = ReentrantLock()

    /**
     * Last interface handed out by the getter, read without the lock on its fast path; each
     * recovery path sets it to null so the retried access does not reuse a reference already known
     * to be dead.
     */
    var service: IPackageManager? = null

    @Throws(RemoteException::class)
    fun resolveContentProvider(i: Int, str: String?, j: Long): ProviderInfo? {
        // DeadObjectException is a RemoteException subclass, so it has to be caught in this first
        // clause; the later RemoteException clause would match it too. A RemoteException from the
        // single retry, including a second dead binder, becomes a ServiceRuntimeException naming
        // authority str, flag j and userId i.
        return try {
            // If the getter itself throws ServiceRuntimeException because no binder is available,
            // none of these clauses catch it, so it reaches the caller unwrapped.
            packageManager.getProviderInfoByName(i, str, j)
        } catch (deadObjectException: DeadObjectException) {
            service = null
            try {
                packageManager
                    .getProviderInfoByName(i, str, j)
            } catch (e: RemoteException) {
                val sb = StringBuilder()
                sb.append("resolveContentProvider: authority=")
                sb.append(str)
                sb.append(", flag=")
                sb.append(j)
                sb.append(", userId=")
                sb.append(i)
                val str2 = sb.toString()
                // With authority com.example.provider, flag 0 and userId 0 the message reads
                // "VirtualPMService has crash: resolveContentProvider:
                // authority=com.example.provider, flag=0, userId=0".
                throw ServiceRuntimeException("VirtualPMService has crash: $str2", e)
            }
        } catch (remoteException: RemoteException) {
            // Reached only for a RemoteException that is not a DeadObjectException; its message
            // text decides whether it is handled as a dead binder.
            try {
                val message = remoteException.message
                if (message == null || !message.contains("DeadObject")) {
                    // This rethrow is inside the try, so the catch below wraps it: a
                    // RemoteException with a null message or without DeadObject is not retried but
                    // still leaves as a ServiceRuntimeException.
                    throw remoteException
                }
                service = null
                packageManager.getProviderInfoByName(i, str, j)
            } catch (remoteException2: RemoteException) {
                val sb = StringBuilder()
                sb.append("resolveContentProvider: authority=")
                sb.append(str)
                sb.append(", flag=")
                sb.append(j)
                sb.append(", userId=")
                sb.append(i)
                val str3 = sb.toString()
                throw ServiceRuntimeException("VirtualPMService has crash: $str3", remoteException2)
            }
        }
    }

    /**
     * Uses the same retry and wrapping as resolveContentProvider, forwarding to the remote
     * resolveIntent with intent, type str, flag j and userId i.
     */
    @Throws(RemoteException::class)
    fun resolveService(intent: Intent, str: String?, j: Long, i: Int): ResolveInfo? {
        return try {
            packageManager.resolveIntent(intent, str, j, i)
        } catch (deadObjectException: DeadObjectException) {
            service = null
            try {
                packageManager.resolveIntent(intent, str, j, i)
            } catch (remoteException: RemoteException) {
                val sb = StringBuilder()
                sb.append("resolveService: intent=")
                sb.append(intent)
                sb.append(", type=")
                sb.append(str)
                sb.append(", flag=")
                sb.append(j)
                sb.append(", userId=")
                sb.append(i)
                val str2 = sb.toString()
                throw ServiceRuntimeException("VirtualPMService has crash: $str2", remoteException)
            }
        } catch (remoteException3: RemoteException) {
            try {
                val message = remoteException3.message
                if (message == null || !message.contains("DeadObject")) {
                    throw remoteException3
                }
                service = null
                packageManager.resolveIntent(intent, str, j, i)
            } catch (e: RemoteException) {
                val sb = StringBuilder()
                sb.append("resolveService: intent=")
                sb.append(intent)
                sb.append(", type=")
                sb.append(str)
                sb.append(", flag=")
                sb.append(j)
                sb.append(", userId=")
                sb.append(i)
                val str3 = sb.toString()
                throw ServiceRuntimeException("VirtualPMService has crash: $str3", e)
            }
        }
    }

    /**
     * Compares the signatures of packages str and str2 remotely under the same retry scheme; the
     * Int is whatever the remote checkSignatures returns, and error messages carry both names as
     * pkg1 and pkg2.
     */
    @Throws(RemoteException::class)
    fun checkSignatures(str: String?, str2: String?): Int {
        return try {
            packageManager.checkSignatures(str, str2)
        } catch (deadObjectException: DeadObjectException) {
            service = null
            try {
                packageManager.checkSignatures(str, str2)
            } catch (e: RemoteException) {
                val sb = StringBuilder()
                sb.append("checkSignatures: pkg1=")
                sb.append(str)
                sb.append(", pkg2=")
                sb.append(str2)
                val str3 = sb.toString()
                throw ServiceRuntimeException("VirtualPMService has crash: $str3", e)
            }
        } catch (remoteException: RemoteException) {
            try {
                val message = remoteException.message
                if (message == null || !message.contains("DeadObject")) {
                    throw remoteException
                }
                service = null
                packageManager.checkSignatures(str, str2)
            } catch (remoteException2: RemoteException) {
                val sb = StringBuilder()
                sb.append("checkSignatures: pkg1=")
                sb.append(str)
                sb.append(", pkg2=")
                sb.append(str2)
                val str4 = sb.toString()
                throw ServiceRuntimeException("VirtualPMService has crash: $str4", remoteException2)
            }
        }
    }

    /**
     * Looks up an ActivityInfo for the component with flags j and userId i; the error text
     * includes the component and the userId but not the flags.
     */
    @Throws(RemoteException::class)
    fun getActivityInfo(name: ComponentName, j: Long, i: Int): ActivityInfo? {
        return try {
            packageManager.getActivityInfo(name, j, i)
        } catch (deadObjectException: DeadObjectException) {
            service = null
            try {
                packageManager.getActivityInfo(name, j, i)
            } catch (e: RemoteException) {
                val sb = StringBuilder()
                sb.append("getActivityInfo: ")
                sb.append(name)
                sb.append(", userId=")
                sb.append(i)
                val str = sb.toString()
                throw ServiceRuntimeException("VirtualPMService has crash: $str", e)
            }
        } catch (remoteException: RemoteException) {
            try {
                val message = remoteException.message
                if (message == null || !message.contains("DeadObject")) {
                    throw remoteException
                }
                service = null
                packageManager.getActivityInfo(name, j, i)
            } catch (remoteException2: RemoteException) {
                val sb = StringBuilder()
                sb.append("getActivityInfo: ")
                sb.append(name)
                sb.append(", userId=")
                sb.append(i)
                val str2 = sb.toString()
                throw ServiceRuntimeException("VirtualPMService has crash: $str2", remoteException2)
            }
        }
    }

    /**
     * Does not retry: runCatching captures any Throwable, including a ServiceRuntimeException from
     * the getter, prints it and reports it through the LoggerProvider from ServiceRegistry. The
     * caller gets null, so null can mean either no such application or a failed call.
     */
    fun getApplicationInfo(i: Int, packageName: String, j: Long): ApplicationInfo? =
        runCatching {
            packageManager.getApplicationInfo(i, packageName, j)
        }.onFailure { error ->
            error.printStackTrace()
            val ct = ServiceRegistry.get(LoggerProvider::class.java)
            reportThrowable(ct, "i1i", "VM_PM: getApplication has crash: " + error.message, error)
        }.getOrNull()


    /**
     * Fetches a PermissionInfo by name str and flags j with the same single retry and wrapping; no
     * userId is part of this lookup.
     */
    @Throws(RemoteException::class)
    fun getPermissionInfo(str: String?, j: Long): PermissionInfo? {
        return try {
            packageManager.getPermissionInfo(str, j)
        } catch (deadObjectException: DeadObjectException) {
            service = null
            try {
                packageManager.getPermissionInfo(str, j)
            } catch (e: RemoteException) {
                val sb = StringBuilder()
                sb.append("getPermissionInfo: name=")
                sb.append(str)
                sb.append(", flags=")
                sb.append(j)
                val str2 = sb.toString()
                throw ServiceRuntimeException("VirtualPMService has crash: $str2", e)
            }
        } catch (remoteException: RemoteException) {
            try {
                val message = remoteException.message
                if (message == null || !message.contains("DeadObject")) {
                    throw remoteException
                }
                service = null
                packageManager.getPermissionInfo(str, j)
            } catch (remoteException2: RemoteException) {
                val sb = StringBuilder()
                sb.append("getPermissionInfo: name=")
                sb.append(str)
                sb.append(", flags=")
                sb.append(j)
                val str3 = sb.toString()
                throw ServiceRuntimeException("VirtualPMService has crash: $str3", remoteException2)
            }
        }
    }

    /**
     * Double-checked lookup: a live cached interface is returned without locking; otherwise the
     * lock is taken and service is read again, because another thread may have reconnected while
     * this one waited.
     */
    val packageManager: IPackageManager
        get() {
            val cached = service
            if (AndroidCompat.isBinderAlive2(cached)) {
                return cached!!
            } else {
                serviceLock.withLock {
                val locked = service
                if (!AndroidCompat.isBinderAlive2(locked)) {
                    // Fetches the binder registered as package; if queryLocalInterface finds an
                    // IPackageManager for the descriptor, that object is used directly, otherwise
                    // the binder is wrapped in PackageManagerProxy2.
                    val remoteBinder: IBinder? = RemoteServiceClient.getRemoteBinder("package")
                    val packageManager: IPackageManager? =
                        if (remoteBinder == null) null else remoteBinder.queryLocalInterface(
                            "me.kang.virtual.x.server.IPackageManager"
                        ) as? IPackageManager ?: PackageManagerProxy2(remoteBinder)

                    // Only a null binder leads here, since a non-null binder always yields either
                    // the local interface or a proxy.
                    if (packageManager == null) {
                        service = null
                        throw ServiceRuntimeException("VirtualPMService unavailable: package binder is null")
                    }
                    service = packageManager
                    // Subscribes a DeathLink to death notices from the new binder before the
                    // interface is handed out.
                    packageManager.asBinder().linkToDeath(DeathLink(packageManager.asBinder(), 3), 0)
                    return packageManager
                }
                // Another thread reconnected while this one waited for the lock, so its live
                // interface is reused instead of fetching a second binder.
                return locked!!
            }
            }
        }

    /**
     * Lists the activities matching intent, resolved type str, flags j and userId i, with one
     * retry after a dead binder; the list is returned exactly as the remote call gives it.
     */
    @Throws(RemoteException::class)
    fun queryIntentActivities(intent: Intent, str: String?, j: Long, i: Int): ArrayList<ResolveInfo?>? {
        return try {
            packageManager.queryIntentActivities(
                intent,
                str,
                j,
                i
            )
        } catch (deadObjectException: DeadObjectException) {
            service = null
            try {
                packageManager.queryIntentActivities(
                    intent,
                    str,
                    j,
                    i
                )
            } catch (e: RemoteException) {
                val sb = StringBuilder()
                sb.append("queryIntentActivities: intent=")
                sb.append(intent)
                sb.append(", resolvedType=")
                sb.append(str)
                sb.append(", flags=")
                sb.append(j)
                sb.append(", userId=")
                sb.append(i)
                val str2 = sb.toString()
                throw ServiceRuntimeException("VirtualPMService has crash: $str2", e)
            }
        } catch (remoteException: RemoteException) {
            try {
                val message = remoteException.message
                // As in resolveContentProvider, this throw is caught just below and wrapped, so it
                // never reaches the caller as a RemoteException.
                if (message == null || !message.contains("DeadObject")) throw remoteException

                service = null
                packageManager.queryIntentActivities(
                    intent,
                    str,
                    j,
                    i
                )
            } catch (e: RemoteException) {
                val sb = StringBuilder()
                sb.append("queryIntentActivities: intent=")
                sb.append(intent)
                sb.append(", resolvedType=")
                sb.append(str)
                sb.append(", flags=")
                sb.append(j)
                sb.append(", userId=")
                sb.append(i)
                val str2 = sb.toString()
                throw ServiceRuntimeException("VirtualPMService has crash: $str2", e)
            }
        }
    }

    /**
     * Passes i, str and j through unchanged and returns the list field of the remote result. A
     * null result yields null, and any failure is printed and also yields null, with no report and
     * no retry.
     */
    fun getSharedLibraries(i: Int, str: String?, j: Long): List<*>? =
        runCatching { packageManager.getSharedLibraryInfo(i, str, j)?.list }
        .onFailure {
            it.printStackTrace()
        }.getOrNull() as List<*>?

    fun getPackageInfo(userId: Int, packageName: String, flags: Long): PackageInfo? =
        runCatching {
            // Any failure, including a missing binder, is reported through reportThrowable without
            // printing and gives null, so callers cannot tell an absent package from a broken
            // connection.
            packageManager.getPackageInfo(userId, packageName, flags)
        }.onFailure { error ->
            val ct = ServiceRegistry.get(LoggerProvider::class.java)
            reportThrowable(ct, "i1i", "VM_PM: getPackageInfo has crash: " + error.message, error)
        }.getOrNull()

    /**
     * Resolves a single activity for the intent through the remote resolveActivity, with the usual
     * single retry; failures are wrapped with intent, resolved type, flag and userId in the
     * message.
     */
    @Throws(RemoteException::class)
    fun resolveIntent(intent: Intent, str: String?, j: Long, i: Int): ResolveInfo? {
        return try {
            packageManager.resolveActivity(intent, str, j, i)
        } catch (deadObjectException: DeadObjectException) {
            service = null
            try {
                packageManager.resolveActivity(intent, str, j, i)
            } catch (remoteException: RemoteException) {
                val sb = StringBuilder()
                sb.append("resolveIntent: intent=")
                sb.append(intent)
                sb.append(", resolvedType=")
                sb.append(str)
                sb.append(", flag=")
                sb.append(j)
                sb.append(", userId=")
                sb.append(i)
                val str2 = sb.toString()
                throw ServiceRuntimeException("VirtualPMService has crash: $str2", remoteException)
            }
        } catch (remoteException3: RemoteException) {
            try {
                val message = remoteException3.message
                if (message == null || !message.contains("DeadObject")) {
                    throw remoteException3
                }
                service = null
                packageManager.resolveActivity(intent, str, j, i)
            } catch (e: RemoteException) {
                val sb = StringBuilder()
                sb.append("resolveIntent: intent=")
                sb.append(intent)
                sb.append(", resolvedType=")
                sb.append(str)
                sb.append(", flag=")
                sb.append(j)
                sb.append(", userId=")
                sb.append(i)
                val str3 = sb.toString()
                throw ServiceRuntimeException("VirtualPMService has crash: $str3", e)
            }
        }
    }

    /**
     * Looks up a ServiceInfo for the component with flags j and userId i; a dead binder is retried
     * once, and a failure surfaces as ServiceRuntimeException naming component, flags and userId.
     */
    @Throws(RemoteException::class)
    fun getServiceInfo(component: ComponentName, j: Long, i: Int): ServiceInfo? {
        return try {
            packageManager.getServiceInfo(component, j, i)
        } catch (deadObjectException: DeadObjectException) {
            service = null
            try {
                packageManager.getServiceInfo(component, j, i)
            } catch (e: RemoteException) {
                val sb = StringBuilder()
                sb.append("getServiceInfo: component=")
                sb.append(component)
                sb.append(", flags=")
                sb.append(j)
                sb.append(", userId=")
                sb.append(i)
                val str = sb.toString()
                throw ServiceRuntimeException("VirtualPMService has crash: $str", e)
            }
        } catch (remoteException: RemoteException) {
            try {
                val message = remoteException.message
                if (message == null || !message.contains("DeadObject")) {
                    throw remoteException
                }
                service = null
                packageManager.getServiceInfo(component, j, i)
            } catch (remoteException2: RemoteException) {
                val sb = StringBuilder()
                sb.append("getServiceInfo: component=")
                sb.append(component)
                sb.append(", flags=")
                sb.append(j)
                sb.append(", userId=")
                sb.append(i)
                val str2 = sb.toString()
                throw ServiceRuntimeException("VirtualPMService has crash: $str2", remoteException2)
            }
        }
    }
}
