/*
 * Implements the client lifecycle callbacks that run around each hosted app's Application creation
 * and start. Both the after-create and before-start hooks make sure a VirtualLogger instance
 * exists and then log the package name under the "VMS-CORE" tag. Two package names get extra
 * handling: for one, the receiver dispatcher mirror classes are touched before the Application is
 * created; for the other, the mirrored service manager field is cleared before start.
 */
package app.install

import android.app.Application
import android.content.Context
import android.text.TextUtils
import app.permission.VirtualLogger
import me.kang.vm.interfaces.IClientLifecycle
import mirror.android.app.LoadedApk
import mirror.android.os.ServiceManager
import java.util.Objects

class ClientLifecycleHook : IClientLifecycle {

    override fun beforeApplicationCreate(packageName: String, processName: String, clientApplication: Application) {
        Objects.toString(clientApplication)
        if (TextUtils.equals(packageName, "com.baidu.homework")) {
            // Touches the receiver dispatcher mirror classes; any failure is ignored.
            try {
                LoadedApk.ReceiverDispatcher.InnerReceiver.Class
                LoadedApk.ReceiverDispatcher.Class
            } catch (ignored: Throwable) {
            }
        }
    }

    override fun afterApplicationCreate(packageName: String, processName: String, clientApplication: Application) {
        // The logger is created lazily and checked again under the class lock, so the logInfo call
        // below finds an instance.
        if (VirtualLogger.instance == null) {
            synchronized(VirtualLogger::class.java) {
                if (VirtualLogger.instance == null) {
                    VirtualLogger.instance = VirtualLogger()
                }
            }
        }
        VirtualLogger.logInfo("VMS-CORE", "$packageName application after start")
    }

    override fun beforeApplicationStart(packageName: String, processName: String, clientContext: Context) {
        if (VirtualLogger.instance == null) {
            synchronized(VirtualLogger::class.java) {
                if (VirtualLogger.instance == null) {
                    VirtualLogger.instance = VirtualLogger()
                }
            }
        }
        VirtualLogger.logInfo("VMS-CORE", "$packageName application before start")
        // Only this package name has the mirrored sServiceManager field set to null, before its
        // application starts.
        if ("com.xingin.xhs" == packageName) {
            ServiceManager.sServiceManager.set(null)
        }
    }
}
