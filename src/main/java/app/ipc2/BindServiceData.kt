/*
 * Holds a service token, the binding intent and a rebind flag for one bind request.
 */
package app.ipc2

import android.content.Intent
import android.os.IBinder

data class BindServiceData(
    val token: IBinder?,
    val intent: Intent?,
    val rebind: Boolean
)
