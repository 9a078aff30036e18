// Stand-in for the virtual-app engine's ForegroundSyncService (engine not rebuilt): the foreground service the engine's
// processes start; it runs no sync of its own.
package me.kang.virtual.sync

import android.app.Service
import android.content.Intent
import android.os.IBinder

class ForegroundSyncService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
