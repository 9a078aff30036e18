/*
 * Receives broadcasts on behalf of the receiver described by activityInfo and hands each accepted
 * one to the client as message 2, keeping it open with goAsync. For each accepted broadcast, the
 * PendingResult token is stored in the owner's pendingReceivers and posted to the owner's handler
 * with an 8500 ms delay. Rejected broadcasts are finished at once.
 */
package receiver

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Message
import app.ipc2.ReceiverData
import client.ClientProvider
import errors.ServiceRuntimeException
import me.kang.virtual.remote.xxo

class ProxyReceiver(
    val owner: ReceiverRegistry,
    val activityInfo: ActivityInfo
) : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val flags: Int = intent.flags
        // Registered-only and initial sticky deliveries are ignored before any async result is
        // taken.
        if ((flags and Intent.FLAG_RECEIVER_REGISTERED_ONLY) != 0 || isInitialStickyBroadcast()) {
            return
        }
        intent.setExtrasClassLoader(xxo::class.java.classLoader)
        // If the wrapped extra is missing or cannot be unparceled, a fallback xxo wraps the
        // incoming intent itself with its package cleared.
        val data: xxo = runCatching {
            intent.getParcelableExtra<xxo>("_VA_|_data_")
        }.getOrNull() ?: xxo(-1, intent.setPackage(null), null)
        // From here every path must either hand result on or reach finish at the end.
        val result = this.goAsync()
        val receiver = owner
        val info = activityInfo
        if (data.packageName == null || data.packageName == info.packageName) { // make sure the receiver is in the same package
            val userId = data.userId
            if (userId == -1 || userId == receiver.userId) {
                val componentName = ComponentName(info.packageName, info.name)
                val pendingReceiver = PendingReceiver(result)
                val t = mirror.android.content.BroadcastReceiver.PendingResult.mToken
                // Without the mirrored token field there is no key for pendingReceivers, so the
                // broadcast is finished instead.
                if (t!=null) {
                    val token = t[result]
                    synchronized(receiver.pendingReceivers) { receiver.pendingReceivers.put(token, pendingReceiver) }
                    val msg = Message()
                    msg.obj = token
                    // The same token object is both the map key and the message payload, linking
                    // this delayed message to the stored entry.
                    receiver.handler.sendMessageDelayed(msg, 8500)
                    ClientProvider.getClient().sendMessage(
                        2,
                        ReceiverData(
                            result,
                            data.intent,
                            componentName,
                            info.processName, ServiceRuntimeException("VM-STATIC-RECEIVER")
                        )
                    )
                    return
                }
            }
        }
        result.finish()
    }
}
