/*
 * Delivers one broadcast to a receiver class of the hosted app. It builds a receiver-restricted
 * context, loads the receiver class through the LoadedApk class loader, attaches the pending
 * result, sets class loaders on the intent and calls onReceive. If the receiver still holds its
 * pending result afterwards, the broadcast is finished through the manager service. Any failure is
 * logged together with the stack trace stored in ReceiverData, and the broadcast is finished
 * anyway so that its record is closed.
 */
package app.ipc2

import android.content.BroadcastReceiver
import android.os.IBinder
import app.intent.IntentClassLoaderUtil
import app.service.VirtualAMService
import mirror.android.app.ContextImpl
import mirror.android.app.LoadedApk
import mirror.android.content.BroadcastReceiver as BroadcastReceiverMirror

internal class ReceiveBroadcastLambda(
    val service: AppState,
    val data: ReceiverData
) : () -> Unit {
    override fun invoke() {
        val runCatching = runCatching(
            block = {
                val baseContext = service.context!!.baseContext
                val getReceiverRestrictedContext = ContextImpl.getReceiverRestrictedContext
                val receiverContext = getReceiverRestrictedContext.call(baseContext)
                val className = data.component.className

                val pendingResult = data.pendingResult
                val getClassLoader = LoadedApk.getClassLoader
                val loadedPackage = service.getLoadedPackage
                val classLoader = getClassLoader.call(loadedPackage?.loadedApk)
                val componentName = classLoader.loadClass(className)
                    .newInstance() as BroadcastReceiver
                BroadcastReceiverMirror.setPendingResult.call(componentName, pendingResult)

                data.intent?.setExtrasClassLoader(baseContext.classLoader)
                IntentClassLoaderUtil.applyClassLoader(data.intent, classLoader)
                if (data.intent!!.component == null) {
                    // An intent without a component gets the target's component before onReceive
                    // sees it.
                    data.intent.component = data.component
                }
                componentName.onReceive(receiverContext, data.intent)
                if (BroadcastReceiverMirror.getPendingResult.call(componentName) != null) {
                    val iBinder: IBinder = BroadcastReceiverMirror.PendingResult.mToken[pendingResult]
                    val amService = VirtualAMService.instance
                    amService.runCatching {
                        getService().finishBroadcast(iBinder)
                    }
                }

            }
        )
        // The failure path finishes the broadcast through data.pendingResult. Errors during that
        // finish are swallowed by runCatching.
        runCatching.exceptionOrNull()?.let {
            it.printStackTrace()
            data.stacktrace.printStackTrace()
            val amService = VirtualAMService.instance
            amService.runCatching {
                val iBinder: IBinder = BroadcastReceiverMirror.PendingResult.mToken[data.pendingResult]
                getService().finishBroadcast(iBinder)
            }
        }
    }
}
