/*
 * Serves a name-to-binder directory over Binder. getService and registerService work on
 * BinderCache directly for callers in the same process, while onTransact decodes the same
 * operations, plus removal, from parcels sent by other processes. Lookups and removals lock on
 * BinderCache.binders, the same lock RemoteServiceClient uses for its local lookup.
 */
package account

import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import app.ipc2.IServiceFetcher

/**
 * Binder-side [IServiceFetcher]: a service-name -> binder directory backed by
 * [BinderCache] and served to other processes over IPC.
 */
class ServiceFetcherStub : Binder(), IServiceFetcher {

    // ── Read ─────────────────────────────────────────
    override fun getService(name: String): IBinder? {
        val map = BinderCache.binders
        return synchronized(map) {
            map[name]
        }
    }

    // ── Write ────────────────────────────────────────
    override fun registerService(name: String, binder: Binder?) {
        BinderCache.putBinder(name, binder)
    }

    override fun asBinder(): IBinder = this

    @Throws(RemoteException::class)
    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        // Only codes in the user call range must carry the interface token; INTERFACE_TRANSACTION
        // and other system codes skip this check.
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("me.kang.virtual.x.IServiceFetcher")
        }
        when (code) {
            IBinder.INTERFACE_TRANSACTION -> {
                reply!!.writeString("me.kang.virtual.x.IServiceFetcher")
                return true
            }
            // Look up a binder by name.
            1 -> {
                // A missing name throws through the non-null assertion. An unknown name writes a
                // null binder after the no-exception marker, which the caller reads as absent.
                val binder = getService(data.readString()!!)
                reply!!.writeNoException()
                reply.writeStrongBinder(binder)
            }
            // Register a binder under a name.
            2 -> {
                val name = data.readString()
                val binder = data.readStrongBinder()
                // The parcel must hold the name before the binder, in that order, or the fields
                // are read wrongly.
                BinderCache.putBinder(name!!, binder)
                reply!!.writeNoException()
            }
            // Remove the binder registered under a name.
            3 -> {
                // Removing a name that is not registered is a no-op, and success is still
                // reported.
                val name = data.readString()!!
                val map = BinderCache.binders
                synchronized(map) {
                    map.remove(name)
                }
                reply!!.writeNoException()
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
        return true
    }

    companion object {
        /**
         * RemoteServiceClient.getRemoteFetcher reads this value before it builds the proxy.
         */
        const val protocolVersion: Int = 0
    }
}
