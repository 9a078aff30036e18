/*
 * Bundles what one broadcast delivery needs, including a stack trace captured earlier for logging
 * failures.
 */
package app.ipc2

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Intent
import errors.ServiceRuntimeException

data class ReceiverData(
    val pendingResult: BroadcastReceiver.PendingResult?,
    val intent: Intent?,
    val component: ComponentName,
    val processName: String,
    val stacktrace: ServiceRuntimeException
)
