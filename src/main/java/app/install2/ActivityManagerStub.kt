/*
 * Unmarshals incoming Binder transactions for a virtual activity manager interface and forwards
 * each one to a method of ActivityManagerService, which the running instance is assumed to be.
 * onTransact first checks the interface token on user call codes and answers descriptor queries.
 * It then switches on codes 1 through 52, and each branch reads its arguments from data in the
 * exact order the caller wrote them, calls the service, writes a no-exception header and then any
 * result. Booleans travel as ints (1 or 0), nullable objects travel as a presence int followed by
 * the object, and a few branches lock the service object around calls whose names end in Locked.
 */
package app.install2

import android.app.IServiceConnection
import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ProviderInfo
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Process
import app.api.ContextServiceKey
import app.api.HostApiClass
import app.locator.ServiceRegistry
import app.network.StorageUtils
import app.permission.VirtualEnvironment
import app.service.ActivityManagerService
import app.service.ConnectionManager
import app.util.IntentClassLoaderUtil
import me.kang.virtual.remote.CallbackInfo
import me.kang.virtual.remote.DelegateInfo

/**
 * Base class whose dispatch code casts this to ActivityManagerService in most branches, so any
 * other concrete subclass would throw ClassCastException on those codes; it also implements
 * IVirtualServer through asBinder.
 */
abstract class ActivityManagerStub : Binder(), IVirtualServer {
    /**
     * The object is itself the Binder, so callers in this process get this instance directly and
     * callers in other processes get a proxy that routes to onTransact.
     */
    override fun asBinder(): IBinder {
        return this
    }

    /**
     * Every handled code returns true so Binder sends the reply back. Parcel fields have no names,
     * so each branch must consume data in the writer's order; one skipped or reordered read shifts
     * every later value and corrupts the whole call.
     */
    override fun onTransact(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        // The range 1..16777215 runs from FIRST_CALL_TRANSACTION to LAST_CALL_TRANSACTION. Only
        // user-defined calls must carry the matching interface token; enforceInterface throws
        // SecurityException on a mismatch, while system codes such as INTERFACE_TRANSACTION skip
        // the check.
        if (code in 1..16777215) {
            data.enforceInterface("me.example.virtual.x.server.IActivityManager")
        }
        // A descriptor query gets back the same string that is enforced above, which lets a client
        // confirm which interface the binder speaks.
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("me.example.virtual.x.server.IActivityManager")
            return true
        }

        when (code) {
            1 -> {
                val token = data.readStrongBinder()
                // Boolean results are written as ints: 1 for true, 0 for false. The client side
                // has to test for a nonzero value.
                val result = if ((this as ActivityManagerService).isServiceAlive(token)) 1 else 0
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            2 -> {
                val userId = data.readInt()
                val result = if ((this as ActivityManagerService).isUserRunning(userId)) 1 else 0
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            3 -> {
                val value = data.readInt()
                val result = (this as ActivityManagerService).getUserHandle(value)
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            4 -> {
                // The wire order is name then value, but setProcessName takes value first. Keep
                // the reads in this order even when editing the call, or the string and int will
                // be read from the wrong positions.
                val name = data.readString()
                val value = data.readInt()
                (this as ActivityManagerService).setProcessName(value, name)
                reply.writeNoException()
                return true
            }
            5 -> {
                val token = data.readStrongBinder()
                val first = data.readInt()
                val second = data.readInt()
                val third = data.readInt()
                val fourth = data.readInt()
                (this as ActivityManagerService).updateTokenState(token, first, second, third, fourth)
                reply.writeNoException()
                return true
            }
            6 -> {
                // The callback info is read through the nullable helper, and a null value is
                // passed to registerCallback as it is.
                val info = StorageUtils.readNullableParcelable(data, CallbackInfo.CREATOR) as CallbackInfo?
                (this as ActivityManagerService).registerCallback(info)
                reply.writeNoException()
                return true
            }
            7 -> {
                val token = data.readStrongBinder()
                // A nonzero presence int comes before a parceled Intent. Zero means null, and then
                // no Intent bytes follow, so the next read is the binder.
                val intent = if (data.readInt() != 0) Intent.CREATOR.createFromParcel(data) else null
                val binder = data.readStrongBinder()
                val userId = data.readInt()
                (this as ActivityManagerService).scheduleBindService(token, intent, binder, userId)
                reply.writeNoException()
                return true
            }
            8 -> {
                val token = data.readStrongBinder()
                val intent = if (data.readInt() != 0) Intent.CREATOR.createFromParcel(data) else null
                // The boolean arrives as an int, and any nonzero value counts as true.
                val flag = data.readInt() != 0
                val userId = data.readInt()
                (this as ActivityManagerService).publishService(token, intent, flag, userId)
                reply.writeNoException()
                return true
            }
            9 -> {
                val name = data.readString()
                val userId = data.readInt()
                (this as ActivityManagerService).revokePermission(userId, name)
                reply.writeNoException()
                return true
            }
            10 -> {
                val packageName = data.readString()
                val result = if ((this as ActivityManagerService).isPackageInstalled(packageName)) 1 else 0
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            11 -> {
                // Both arrays are length-prefixed and are read with the creator methods. The int
                // returned by startActivities goes back to the caller unchanged as the result
                // code.
                val intents = data.createTypedArray(Intent.CREATOR)
                val resolvedTypes = data.createStringArray()
                val token = data.readStrongBinder()
                val options = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null
                val userId = data.readInt()
                val result = (this as ActivityManagerService).startActivities(intents, resolvedTypes, token, options, userId)
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            12 -> {
                // Here the Intent uses the nullable helper while the ActivityInfo and Bundle after
                // it use an inline presence int. The client must write each field with the
                // matching convention.
                val intent = StorageUtils.readNullableParcelable(data, Intent.CREATOR) as Intent?
                val info = if (data.readInt() != 0) ActivityInfo.CREATOR.createFromParcel(data) else null
                val resultTo = data.readStrongBinder()
                val options = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else null
                val resultWho = data.readString()
                val requestCode = data.readInt()
                val userId = data.readInt()
                val result = (this as ActivityManagerService).startActivity(intent, info, resultTo, options, resultWho, requestCode, userId)
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            13 -> {
                val name = data.readString()
                val userId = data.readInt()
                val flag = data.readInt() != 0
                val result = if ((this as ActivityManagerService).hasPermissionFor(userId, name, flag)) 1 else 0
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            14 -> {
                val service = this as ActivityManagerService
                ServiceRegistry.get(HostApiClass::class.java)
                // Reports how many more processes fit under a fixed cap of 100. With 3 entries in
                // processes the reply is 97, and the reply would be negative if the list held more
                // than 100 entries.
                val remaining = 100 - service.processes.size
                reply.writeNoException()
                reply.writeInt(remaining)
                return true
            }
            15 -> {
                // Process.myPid and Process.myUid describe this server process, not the client
                // that made the call.
                val pid = Process.myPid()
                reply.writeNoException()
                reply.writeInt(pid)
                return true
            }
            16 -> {
                val uid = Process.myUid()
                reply.writeNoException()
                reply.writeInt(uid)
                return true
            }
            17 -> {
                val name = data.readString()
                // findProcessIndex is called on the companion rather than on this instance. A
                // return of -1 means no process has that name, which gives a reply of 0.
                val result = if (ActivityManagerService.findProcessIndex(name) != -1) 1 else 0
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            18 -> {
                (this as ActivityManagerService).killAllApps()
                reply.writeNoException()
                return true
            }
            19 -> {
                val value = data.readInt()
                val result = (this as ActivityManagerService).getPackageForUid(value)
                reply.writeNoException()
                reply.writeString(result)
                return true
            }
            20 -> {
                val userId = data.readInt()
                val token = data.readStrongBinder()
                // Codes 20, 22, 23, 24, 33, 37, 45 and 50 read userId before the token, while 21
                // and 25 read the token first. Match each layout exactly when adding callers.
                val result = if ((this as ActivityManagerService).isClientBound(token, userId)) 1 else 0
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            21 -> {
                val token = data.readStrongBinder()
                val client = data.readStrongBinder()
                val userId = data.readInt()
                (this as ActivityManagerService).linkToken(token, client, userId)
                reply.writeNoException()
                return true
            }
            22 -> {
                val userId = data.readInt()
                val token = data.readStrongBinder()
                (this as ActivityManagerService).unlinkClient(token, userId)
                reply.writeNoException()
                return true
            }
            23 -> {
                val userId = data.readInt()
                val token = data.readStrongBinder()
                val result = if ((this as ActivityManagerService).isTokenValid(token, userId)) 1 else 0
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            24 -> {
                val userId = data.readInt()
                val token = data.readStrongBinder()
                (this as ActivityManagerService).releaseToken(token, userId)
                reply.writeNoException()
                return true
            }
            25 -> {
                val token = data.readStrongBinder()
                (this as ActivityManagerService).removeClient(token)
                reply.writeNoException()
                return true
            }
            26 -> {
                val first = data.readString()
                val second = data.readString()
                val userId = data.readInt()
                (this as ActivityManagerService).grantPermission(userId, first, second)
                reply.writeNoException()
                return true
            }
            27 -> {
                val intent = StorageUtils.readNullableParcelable(data, Intent.CREATOR) as Intent?
                if (intent == null) {
                    reply.writeNoException()
                    return true
                }

                // Clearing both the package and the component makes the intent implicit, so any
                // matching receiver can get it instead of one named target.
                intent.setPackage(null)
                intent.component = null
                // The cleared intent is wrapped with -1 and sent from the context held by
                // VirtualEnvironment, not from the calling app's context.
                val broadcast = IntentClassLoaderUtil.wrapIntent(intent, -1)
                (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).getContext3().sendBroadcast(broadcast)
                reply.writeNoException()
                return true
            }
            28 -> {
                val component = StorageUtils.readNullableParcelable(data, ComponentName.CREATOR) as ComponentName?
                val token = data.readStrongBinder()
                val id = data.readInt()
                val notification = if (data.readInt() != 0) Notification.CREATOR.createFromParcel(data) else null
                val flag = data.readInt() != 0
                val userId = data.readInt()
                (this as ActivityManagerService).showNotification(component, token, id, notification, flag, userId)
                reply.writeNoException()
                return true
            }
            29 -> {
                val token = data.readStrongBinder()
                val result = (this as ActivityManagerService).getDelegate(token)
                reply.writeNoException()
                // The delegate may be null. It is written with the nullable helper, so the client
                // has to read it back with the matching reader.
                StorageUtils.writeNullableParcelable(reply, result, 1)
                return true
            }
            30 -> {
                val intent = StorageUtils.readNullableParcelable(data, Intent.CREATOR) as Intent?
                data.readString()
                val userId = data.readInt()
                val service = this as ActivityManagerService
                // A null intent throws NullPointerException here, after all arguments are read and
                // before anything is written to the reply.
                val serviceIntent = intent!!
                // startServiceLocked runs while this thread holds the service's own monitor; codes
                // 48 and 49 take the same lock before stopServiceLocked.
                val result = synchronized(service) {
                    service.startServiceLocked(userId, serviceIntent, true)
                }
                reply.writeNoException()
                StorageUtils.writeNullableParcelable(reply, result, 1)
                return true
            }
            31 -> {
                val userId = data.readInt()
                val info = if (data.readInt() != 0) ProviderInfo.CREATOR.createFromParcel(data) else null
                val provider = (this as ActivityManagerService).getContentProvider(userId, info)
                reply.writeNoException()
                // writeStrongBinder accepts null, so a provider that cannot be found reaches the
                // client as a null binder.
                reply.writeStrongBinder(provider)
                return true
            }
            32 -> {
                val value = data.readInt()
                val result = (this as ActivityManagerService).getInstalledInfo(value)
                reply.writeNoException()
                StorageUtils.writeNullableParcelable(reply, result, 1)
                return true
            }
            33 -> {
                val userId = data.readInt()
                val token = data.readStrongBinder()
                val result = (this as ActivityManagerService).getTokenPackage(token, userId)
                reply.writeNoException()
                reply.writeString(result)
                return true
            }
            34 -> {
                val connection = IServiceConnection.Stub.asInterface(data.readStrongBinder())
                // The trailing int is read and dropped, and only the connection decides the
                // result.
                data.readInt()
                val result = if ((this as ActivityManagerService).isConnectionAllowed(connection)) 1 else 0
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            35 -> {
                val intent = StorageUtils.readNullableParcelable(data, Intent.CREATOR) as Intent?
                data.readString()
                val userId = data.readInt()
                val binder = (this as ActivityManagerService).peekService(intent, userId)
                reply.writeNoException()
                reply.writeStrongBinder(binder)
                return true
            }
            36 -> {
                val info = StorageUtils.readNullableParcelable(data, DelegateInfo.CREATOR) as DelegateInfo?
                val userId = data.readInt()
                (this as ActivityManagerService).registerDelegate(info, userId)
                reply.writeNoException()
                return true
            }
            37 -> {
                val userId = data.readInt()
                val token = data.readStrongBinder()
                val stack = (this as ActivityManagerService).activityStack
                // There are two lookups: first the record for the token, then the record that its
                // resultTo points at. The reply is the package of that second record, or null if
                // either lookup finds nothing.
                val record = stack.findRecordByToken(token, userId)
                val caller = if (record == null) null else stack.findRecordByToken(record.resultTo, userId)
                var packageName: String? = null
                if (caller != null) {
                    packageName = caller.info.packageName
                }

                reply.writeNoException()
                reply.writeString(packageName)
                return true
            }
            38 -> {
                // The first two binders and the string are read only to keep the cursor in step
                // with the caller's layout; only the intent, connection, flags and userId are
                // used.
                data.readStrongBinder()
                data.readStrongBinder()
                val intent = if (data.readInt() != 0) Intent.CREATOR.createFromParcel(data) else null
                data.readString()
                val connection = IServiceConnection.Stub.asInterface(data.readStrongBinder())
                val bindFlags = data.readInt()
                val userId = data.readInt()
                val result = (this as ActivityManagerService).bindService(intent, connection, bindFlags, userId)
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            39 -> {
                // Only a ConnectionManager object living in this process passes the is check.
                // readStrongBinder returns the local object for an in-process binder and a proxy
                // for a remote one.
                val result = if (data.readStrongBinder() is ConnectionManager) 1 else 0
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            40 -> {
                val pid = data.readInt()
                val result = (this as ActivityManagerService).getUidForPid(pid)
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            41 -> {
                val userId = data.readInt()
                val services = (this as ActivityManagerService).getRunningServices(userId)
                reply.writeNoException()
                reply.writeStringList(services)
                return true
            }
            42 -> {
                val value = data.readInt()
                val result = (this as ActivityManagerService).getProcessName(value)
                reply.writeNoException()
                reply.writeString(result)
                return true
            }
            43 -> {
                val first = data.readString()
                val second = data.readString()
                val userId = data.readInt()
                // The two strings are passed after userId in the same order they were read. The
                // resolved result may be null and is written with the nullable helper.
                val result = (this as ActivityManagerService).resolveIntent(userId, first, second)
                reply.writeNoException()
                StorageUtils.writeNullableParcelable(reply, result, 1)
                return true
            }
            44 -> {
                val name = data.readString()
                val first = data.readInt()
                val second = data.readInt()
                val third = data.readInt()
                val result = (this as ActivityManagerService).acquireProvider(name, first, second, third)
                reply.writeNoException()
                StorageUtils.writeNullableParcelable(reply, result, 1)
                return true
            }
            45 -> {
                val userId = data.readInt()
                val token = data.readStrongBinder()
                val result = (this as ActivityManagerService).getCallingComponent(token, userId)
                reply.writeNoException()
                StorageUtils.writeNullableParcelable(reply, result, 1)
                return true
            }
            46 -> {
                val packageName = data.readString()
                val userId = data.readInt()
                (this as ActivityManagerService).clearPackageData(userId, packageName)
                reply.writeNoException()
                return true
            }
            47 -> {
                val flag = data.readInt() != 0
                val name = data.readString()
                val first = data.readInt()
                val second = data.readInt()
                val result = (this as ActivityManagerService).createVirtualProcess(flag, name, first, second)
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            48 -> {
                // The leading binder and the string are skipped. Only the intent and userId decide
                // which service is stopped.
                data.readStrongBinder()
                val intent = if (data.readInt() != 0) Intent.CREATOR.createFromParcel(data) else null
                data.readString()
                val userId = data.readInt()
                val service = this as ActivityManagerService
                var result = 0
                // The lock order is the service monitor first and then serviceLock. Taking them in
                // the opposite order on another path could deadlock.
                synchronized(service) {
                    ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment
                    // resolveService is called statically. A null result means no service matches
                    // the intent for that user, and the reply stays 0.
                    val info = VirtualEnvironment.resolveService(intent, userId)
                    if (info != null) {
                        val record = synchronized(service.serviceLock) {
                            service.findServiceRecord(userId, info)
                        }
                        if (record != null) {
                            // The record is stopped under a ComponentName built from the resolved
                            // package and class. The result is 1 only when both resolution and the
                            // record lookup succeed.
                            service.stopServiceLocked(record, ComponentName(info.packageName, info.name))
                            result = 1
                        }
                    }
                }

                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            49 -> {
                val component = StorageUtils.readNullableParcelable(data, ComponentName.CREATOR) as ComponentName?
                val token = data.readStrongBinder()
                val userId = data.readInt()
                // This int is read only to finish the layout and is ignored.
                data.readInt()
                val service = this as ActivityManagerService
                var result = 0
                synchronized(service) {
                    // The token must be the in-process ConnectionManager itself. Any other
                    // non-null binder makes this cast throw ClassCastException, and a null token
                    // leaves the reply at 0.
                    val record = token as ConnectionManager?
                    if (record != null && (record.flags == userId || userId == -1)) {
                        // A null component throws NullPointerException here, while the service
                        // lock is held and before any reply is written.
                        service.stopServiceLocked(record, component!!)
                        result = 1
                    }
                }

                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            50 -> {
                val userId = data.readInt()
                val token = data.readStrongBinder()
                // The component for the token is looked up per user. A null result is written
                // through the nullable helper so the client gets null back.
                val component = (this as ActivityManagerService).getComponentForToken(token, userId)
                reply.writeNoException()
                StorageUtils.writeNullableParcelable(reply, component, 1)
                return true
            }
            51 -> {
                val packageName = data.readString()
                val enabled = data.readInt() != 0
                val userId = data.readInt()
                (this as ActivityManagerService).setPackageEnabled(userId, packageName, enabled)
                reply.writeNoException()
                return true
            }
            52 -> {
                val name = data.readString()
                val userId = data.readInt()
                // Unlike code 13, this check passes no extra boolean and calls hasPermission with
                // only the user and name.
                val result = if ((this as ActivityManagerService).hasPermission(userId, name)) 1 else 0
                reply.writeNoException()
                reply.writeInt(result)
                return true
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
    }

    companion object {
        const val zero = 0
    }
}
