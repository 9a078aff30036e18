/*
 * Receives binder calls for the IClient interface and decodes each one by transaction code.
 * Arguments are read from the request parcel in the order the caller wrote them, and results go to
 * the reply. Most codes do one of three things: call into the AppClient this object is cast to,
 * post a numbered message through its sendMessage, or ask process-wide singletons such as
 * ProxyServices, ProcessInfo and ReceiverRegistry. The service scheduling codes post a message and
 * fall through to one shared writeNoException at the end. Every other known code replies and
 * returns in place, and unknown codes go to Binder's own handling.
 */
package app.ipc2

import android.content.ComponentName
import android.content.Intent
import android.content.pm.ProviderInfo
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteException
import me.kang.virtual.remote.ClientConfig
import process.ProcessInfo
import proxy.ProxyServices
import receiver.ReceiverRegistry

/**
 * Subclasses must also be AppClient, because onTransact casts this to AppClient before dispatching
 * any code other than INTERFACE_TRANSACTION; any other subclass fails with ClassCastException
 * there.
 */
abstract class ClientStub : Binder(), IClient {
    override fun asBinder(): IBinder {return this }

    @Throws(RemoteException::class)
    override fun onTransact(code: Int, data: Parcel, reply: Parcel, flags: Int): Boolean {
        when (code) {
            // INTERFACE_TRANSACTION is answered before the descriptor check, so a caller can ask
            // for the descriptor without sending one.
            IBinder.INTERFACE_TRANSACTION -> {
                reply.writeString(DESCRIPTOR)
                return true
            }
        }
        // Only codes from 1 to 0xFFFFFF, the user transaction range, must carry the interface
        // token; a token that does not match DESCRIPTOR makes enforceInterface throw, so no branch
        // below runs.
        if (code in 1..0xFFFFFF) {
            data.enforceInterface(DESCRIPTOR)
        }
        val stub = this as AppClient

        when (code) {
            TRANSACTION_bindService -> {
                val _arg0 = data.readString()
                val _arg1: IBinder? = data.readStrongBinder()
                // Nullable parcelables arrive as an int marker and then the object: a nonzero
                // marker means an Intent follows, and 0 means null with nothing more to read.
                val _arg2: Intent? = if (data.readInt() != 0) {
                    Intent.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                stub.bindService(_arg0, _arg1, _arg2)
                reply.writeNoException()
                return true
            }
            TRANSACTION_killService -> {
                val _arg0: IBinder = data.readStrongBinder()
                // Kill requests are not handled inline; the token is posted as message 3 and the
                // caller gets an empty reply right away.
                stub.sendMessage(3, _arg0)
                reply.writeNoException()
                return true
            }
            TRANSACTION_getProxyService -> {
                // The ComponentName is read only to move past it, so the binder after it is read
                // from the right offset; getProxyService receives just the current application and
                // that binder.
                val _arg0: ComponentName? = if (data.readInt() != 0) {
                    ComponentName.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                val _arg1: IBinder? = data.readStrongBinder()
                val _result: IBinder = ProxyServices.getProxyService(stub.currentApplication, _arg1)
                reply.writeNoException()
                reply.writeStrongBinder(_result)
                return true
            }
            TRANSACTION_getProviderToken -> {
                val _arg0: ProviderInfo? = if (data.readInt() != 0) {
                    ProviderInfo.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                val _result: IBinder? = stub.getProviderToken(_arg0)
                reply.writeNoException()
                reply.writeStrongBinder(_result)
                return true
            }
            TRANSACTION_getClient -> {
                val _result: IBinder? = stub.getClientBinder()
                reply.writeNoException()
                reply.writeStrongBinder(_result)
                return true
            }
            TRANSACTION_getClientConfig -> {
                // Only the token of the client config crosses the binder; a null config sends a
                // null binder.
                val _result: ClientConfig?=stub.clientConfig
                var _res_token: IBinder?=null
                if (_result!=null){
                    _res_token=_result.token
                }
                reply.writeNoException()
                reply.writeStrongBinder(_res_token)
                return true
            }
            TRANSACTION_getRunningServices -> {
                val _result: MutableList<ComponentName?> = stub.getRunningServices()
                reply.writeNoException()
                // The list is written as its size, then for each element a 1 marker followed by
                // the ComponentName, or a 0 marker for null; for example [A, null] writes 2, 1, A,
                // 0.
                val _result_size: Int = _result.size
                reply.writeInt(_result_size);
                for (i in _result.indices) {
                    val _result_el: ComponentName? = _result.get(i)
                    if (_result_el != null) {
                        reply.writeInt(1);
                        _result_el.writeToParcel(reply,1);
                    } else {
                        reply.writeInt(0);
                    }
                }
                return true
            }
            TRANSACTION_isProcessReady -> {
                val _result: Boolean = stub.isProcessReady()
                reply.writeNoException()
                reply.writeInt((if (_result) 1 else 0))
                return true
            }
            TRANSACTION_getProcessName -> {
                val _result: String = ProcessInfo.processName
                reply.writeNoException()
                reply.writeString(_result)
                return true
            }
            TRANSACTION_finishReceiver -> {
                val _arg0: IBinder? = data.readStrongBinder()
                val _result: Boolean = ReceiverRegistry.instance.finishReceiver(_arg0)
                reply.writeNoException()
                reply.writeInt((if (_result) 1 else 0))
                return true
            }
            TRANSACTION_scheduleCreateService -> {
                val _arg0: IBinder? = data.readStrongBinder()
                val _arg1: ServiceInfo? = if (data.readInt() != 0) {
                    ServiceInfo.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                // Codes 11, 12, 14 and 15 wrap their arguments and post them as messages 4, 7, 5
                // and 6, then leave the when without replying so the shared reply at the end is
                // written.
                stub.sendMessage(4, CreateServiceData(_arg0, _arg1))
            }

            TRANSACTION_scheduleBindService -> {
                val _arg0: IBinder? = data.readStrongBinder()
                val _arg1: Intent? = if (data.readInt() != 0) {
                    Intent.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                // The boolean arrives as an int; any nonzero value reads as true.
                val _arg2: Boolean = (data.readInt() != 0)
                stub.sendMessage(7, BindServiceData(_arg0, _arg1, _arg2))
            }
            TRANSACTION_scheduleServiceArgs -> {
                val _arg0: IBinder? = data.readStrongBinder()
                val _arg1: Int = data.readInt()
                val _arg2: Intent? = if (data.readInt() != 0) {
                    Intent.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                stub.sendMessage(5, ServiceArgsData(_arg0, _arg1, _arg2))
            }
            TRANSACTION_scheduleUnbindService -> {
                val _arg0: IBinder = data.readStrongBinder()
                stub.sendMessage(6, _arg0)
            }
            TRANSACTION_handleStaticReceiverIntent -> {
                val _arg0: IBinder? = data.readStrongBinder()
                val _arg1: Intent? = if (data.readInt() != 0) {
                    Intent.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                stub.handleIntent(_arg0, _arg1)
                reply.writeNoException()
                return true
            }
            else -> return super.onTransact(code, data, reply, flags)
        }
        // Reached only from the scheduling branches, which post their message and break out of the
        // when; all other branches have already returned.
        reply.writeNoException()
        return true
    }

    companion object {
        /**
         * Callers must send this same descriptor and these codes; renumbering a code or reordering
         * the arguments read for it breaks callers written against the current layout.
         */
        private const val DESCRIPTOR = "me.kang.virtual.x.IClient"
        private const val TRANSACTION_bindService = 1
        private const val TRANSACTION_killService = 2
        private const val TRANSACTION_getProxyService = 3
        private const val TRANSACTION_getProviderToken = 4
        private const val TRANSACTION_getClient = 5
        private const val TRANSACTION_getClientConfig = 6
        private const val TRANSACTION_getRunningServices = 7
        private const val TRANSACTION_isProcessReady = 8
        private const val TRANSACTION_getProcessName = 9
        private const val TRANSACTION_finishReceiver = 10
        private const val TRANSACTION_scheduleCreateService = 11
        private const val TRANSACTION_scheduleBindService = 12
        private const val TRANSACTION_handleStaticReceiverIntent = 13
        private const val TRANSACTION_scheduleServiceArgs = 14
        private const val TRANSACTION_scheduleUnbindService = 15
    }
}
