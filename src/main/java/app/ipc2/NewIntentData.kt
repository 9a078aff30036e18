/*
 * Carries the creator name, token and intent for delivering one new intent.
 */
package app.ipc2

import android.content.Intent
import android.os.IBinder

data class NewIntentData(
    val creator: String?,
    val token: IBinder?,
    val intent: Intent?
)
