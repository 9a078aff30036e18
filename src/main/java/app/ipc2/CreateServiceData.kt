/*
 * Pairs a service token with the ServiceInfo needed to create that service.
 */
package app.ipc2

import android.content.pm.ServiceInfo
import android.os.IBinder

data class CreateServiceData(
    val token: IBinder?,
    val info: ServiceInfo?
)
