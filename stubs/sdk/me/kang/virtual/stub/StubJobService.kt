// Stand-in for the virtual-app engine's StubJobService (engine not rebuilt): the job service the system binds. It answers through the
// engine's JobServiceBridge and keeps the start/stop requests the bridge sends back to it, instead of running a guest app's job.
package me.kang.virtual.stub

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.provider.proxy.JobServiceBridge
import java.util.concurrent.CopyOnWriteArrayList

class StubJobService : Service() {

    override fun onBind(intent: Intent?): IBinder = JobServiceBridge(this)

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null) requests.add(intent)
        return START_NOT_STICKY
    }

    companion object {
        /** 收到的 action.startJob / action.stopJob 请求（按顺序） */
        val requests = CopyOnWriteArrayList<Intent>()
    }
}
