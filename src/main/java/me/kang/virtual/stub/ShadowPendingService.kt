/*
 * Each start unwraps the service intent carried by a pending intent and starts it for its virtual
 * user. If the environment reports started, the intent gets the user id extra and is started
 * directly. Otherwise the service is resolved, its process is initialized through
 * VirtualAMService, and a stub intent built from the returned vpid and vuid is started.
 * START_NOT_STICKY keeps the system from restarting the service.
 */
package me.kang.virtual.stub

import intents.IntentClassLoaderUtil
import api.ContextServiceKey
import app.permission.VirtualEnvironment
import app.service.VirtualAMService
import app.provider.proxy.StubIntentFactory
import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.locator.ServiceRegistry

/**
 * Starts the service carried by a pending intent for its virtual user.
 */
internal open class ShadowPendingService : Service() {

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Stops itself first. The rest of this call still runs, and nothing is kept between
        // starts.
        stopSelf()

        // A parse failure is printed and treated as nothing to start.
        val props = try {
            IntentClassLoaderUtil.parseServiceIntent(intent, false)
        } catch (t: Throwable) {
            t.printStackTrace()
            null
        }

        props?.let {
            val userId = it.userId
            // A user id of -1 means there is no virtual user, so nothing is started.
            if (userId == -1) {
                return@let
            }
            val result = it.intent
            val env = ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment
            if (env.isStarted()) {
                result.putExtra("_VA_|_user_id_", userId)
                startService(result)
            } else {
                val serviceInfo = (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment)
                    .resolveService(result, userId)
                    ?: return@let

                val info = VirtualAMService.initProcess(userId, serviceInfo.packageName, serviceInfo.processName)!!
                val proxyIntent = StubIntentFactory.buildStartServiceIntent(info.vpid, info.vuid, serviceInfo, result, userId)
                startService(proxyIntent)
            }
        }
        return Service.START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

}
