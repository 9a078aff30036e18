package app.install2

import android.content.Intent
import android.content.IntentSender
import android.content.pm.IPackageInstallerCallback
import android.content.pm.PackageInstaller
import android.graphics.Bitmap
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import android.os.RemoteCallbackList
import app.ipc.ParcelHelper
import me.kang.virtual.os.CallerIdentity
import me.kang.virtual.remote.InstallSessionParams
import virtual.pm.PackageInstallerService

abstract class PackageInstallerStub : Binder(), IPackageInstaller {

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        if (code >= 1 && code <= 16777215) {
            data.enforceInterface("me.kang.virtual.x.server.IPackageInstaller")
        }
        when (code) {
            IBinder.INTERFACE_TRANSACTION -> {
                reply!!.writeString("me.kang.virtual.x.server.IPackageInstaller")
                return true
            }

            1 -> {
                val _arg0: InstallSessionParams? =
                    if (data.readInt() != 0) InstallSessionParams.CREATOR.createFromParcel(
                        data
                    ) else null
                val _arg1 = data.readString()
                val _arg2 = data.readInt()
                val _result: Int = (this as PackageInstallerService).installPackage(_arg0, _arg1, _arg2)
                reply!!.writeNoException()
                reply.writeInt(_result)
                return true
            }

            2 -> {
                val _arg0 = data.readInt()
                val _arg1: Bitmap?
                _arg1 = if (data.readInt() != 0) {
                    Bitmap.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                (this as PackageInstallerService).setIcon(_arg0, _arg1)
                reply!!.writeNoException()
                return true
            }

            3 -> {
                val _arg0 = data.readInt()
                val _arg1 = data.readString()
                (this as PackageInstallerService).deletePackage(_arg0, _arg1)
                reply!!.writeNoException()
                return true
            }

            4 -> {
                val _arg0 = data.readInt()
                (this as PackageInstallerService).abandonSession(_arg0)
                reply!!.writeNoException()
                return true
            }

            5 -> {
                val _arg0 = data.readInt()
                val _result = (this as PackageInstallerService).openSession(_arg0)
                reply!!.writeNoException()
                reply.writeStrongInterface(_result)
                return true
            }

            6 -> {
                val _arg0 = data.readInt()
                val _result = (this as PackageInstallerService).getAppInfo(_arg0)
                reply!!.writeNoException()
                ParcelHelper.writeTypedObject(reply, _result, 1)
                return true
            }

            7 -> {
                val _arg0 = data.readInt()
                val _result = (this as PackageInstallerService).getSessionInfo(_arg0)
                reply!!.writeNoException()
                ParcelHelper.writeTypedObject(reply, _result, 1)
                return true
            }

            8 -> {
                val _arg0 = data.readString()
                val _arg1 = data.readInt()
                val _result = (this as PackageInstallerService).getPackageInfo(_arg1, _arg0)
                reply!!.writeNoException()
                ParcelHelper.writeTypedObject(reply, _result, 1)
                return true
            }

            9 -> {
                val _arg0 =
                    IPackageInstallerCallback.Stub.asInterface(data.readStrongBinder())
                val _arg1 = data.readInt()
                val service = this as PackageInstallerService
                val callbacks = service.callbacks
                // The user id travels as the cookie of the registered callback
                (callbacks.callbackList as RemoteCallbackList<IPackageInstallerCallback>)
                    .register(_arg0, CallerIdentity(_arg1))
                reply!!.writeNoException()
                return true
            }

            10 -> {
                val _arg0 =
                    IPackageInstallerCallback.Stub.asInterface(data.readStrongBinder())
                (this as PackageInstallerService).unregisterCallback(_arg0)
                reply!!.writeNoException()
                return true
            }

            11 -> {
                val packageName = data.readString()
                data.readString()
                data.readInt()
                val callback: IntentSender?
                callback = if (data.readInt() != 0) {
                    IntentSender.CREATOR.createFromParcel(data)
                } else {
                    null
                }
                data.readInt()
                val service = this as PackageInstallerService
                var app: AppManagerService? = AppManagerService.instance
                if (app == null) {
                    synchronized(AppManagerService::class.java) {
                        app = AppManagerService.instance ?: AppManagerService()
                        AppManagerService.instance = app
                    }
                }
                val foundApp: Boolean = app!!.isVirtualApp(packageName)
                if (callback != null) {
                    try {
                        val info = Intent()
                        info.putExtra(PackageInstaller.EXTRA_PACKAGE_NAME, packageName)
                        info.putExtra(PackageInstaller.EXTRA_STATUS, if (foundApp) 0 else 1)
                        info.putExtra(
                            PackageInstaller.EXTRA_STATUS_MESSAGE,
                            if (foundApp) "DELETE_SUCCEEDED" else "DELETE_FAILED"
                        )
                        info.putExtra(
                            "android.content.pm.extra.LEGACY_STATUS",
                            if (foundApp) 1 else -1
                        )
                        callback.sendIntent(service.context, 0, info, null, null)
                    } catch (e: IntentSender.SendIntentException) {
                        e.printStackTrace()
                    }
                }
                reply!!.writeNoException()
                return true
            }

            12 -> {
                val _arg0 = data.readInt()
                val _arg1 = data.readInt() != 0
                (this as PackageInstallerService).setPermissionsEnabled(_arg0, _arg1)
                reply!!.writeNoException()
                return true
            }

            13 -> {
                val _result = (this as PackageInstallerService).getSessions()
                reply!!.writeNoException()
                ParcelHelper.writeTypedObject(reply, _result, 1)
                return true
            }
        }
        return super.onTransact(code, data, reply, flags)
    }

    override fun asBinder(): IBinder {
        return this
    }

    companion object {
        const val baseCode: Int = 0
    }
}
