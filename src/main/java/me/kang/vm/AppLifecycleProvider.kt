/*
 * Uses a content provider's onCreate as a startup hook. When the virtual environment is
 * initialized and in debug mode, it watches the process lifecycle in order to start
 * ForegroundSyncService. On resume, the service starts at once if the config asks for launch on
 * app start. Otherwise, and on every pause, it scans the running processes for the host's ":p"
 * process and starts the service only once that process is found. After starting, the observer
 * removes itself. The provider's data methods hold nothing and return null or zero.
 */
package me.kang.vm

import android.app.ActivityManager
import android.app.NotificationManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import api.ContextServiceKey
import app.compat.PrefKeys
import app.core.StringRes2
import app.permission.VirtualEnvironment
import kotlin.io.path.f
import kotlin.text.StringsKt
import app.locator.ServiceRegistry
import me.kang.virtual.sync.ForegroundSyncService
import notify.ChannelSetup
import util.ProcessNames

class AppLifecycleProvider : ContentProvider() {

    companion object {
        const val launchFlag = 0

        @JvmStatic
        fun AppLifecycleProvider.checkMainProcessForeground(
            lifecycle: Lifecycle,
            observer: LifecycleObserver
        ) {
            val activityManager = (ServiceRegistry.get(
                ContextServiceKey::class.java
            ) as VirtualEnvironment).hostContext.getSystemService(
                Context.ACTIVITY_SERVICE
            ) as? ActivityManager
            val processes = activityManager?.runningAppProcesses
            var p : ActivityManager.RunningAppProcessInfo? = null
            // A missing activity manager or a null process list returns without starting anything,
            // so the observer stays registered.
            for (process in processes ?: return) {
                // Each running process name is checked with StringsKt.V against the host's base
                // process name plus ":p".
                if (StringsKt.V(process.processName,
                        ProcessNames.baseName((ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment)
                            .hostContext) + ":p")
                ) {
                    p = process
                    break
                }
            }
            // Only a found process starts the daemon and unregisters the observer; otherwise the
            // next pause or resume checks again.
            if (p != null) {
                startDaemon()
                lifecycle.removeObserver(observer)
            }
        }
    }


    /**
     * Always returns true; any exception raised while setting up the observer is swallowed, so
     * provider creation still succeeds.
     */
    override fun onCreate(): Boolean {
        try {
            val env = ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment
            if (env.initialized && env.debugMode) {
                val lifecycle = ProcessLifecycleOwner.get().lifecycle
                val observer = object : DefaultLifecycleObserver {
                    override fun onResume(owner: LifecycleOwner) {
                        super.onResume(owner)
                        if ((ServiceRegistry.get(
                                ContextServiceKey::class.java
                            ) as VirtualEnvironment).config.isDaemonLaunchOnAppStart()
                        ) {
                            startDaemon()
                            // Removing the observer here keeps later resumes from starting the
                            // daemon again.
                            lifecycle.removeObserver(this)
                        } else {
                            // The observer passes itself so that the check can unregister it once
                            // the ":p" process is seen.
                            checkMainProcessForeground(lifecycle, observer = this)
                        }
                    }

                    override fun onPause(owner: LifecycleOwner) {
                        super.onPause(owner)
                        checkMainProcessForeground(lifecycle, observer = this)
                    }
                }
                lifecycle.addObserver(observer)
            }
        } catch (_: Exception) {}
        return true
    }

    fun startDaemon() {
        // This reads the VirtualEnvironment singleton directly, creating it under a double-checked
        // lock, rather than going through ServiceRegistry.
        val env = VirtualEnvironment.instance ?: synchronized(VirtualEnvironment::class.java) {
            VirtualEnvironment.instance ?: VirtualEnvironment().also { VirtualEnvironment.instance = it }
        }
        // Because the test is != true, a null setting counts as not hidden; when the notification
        // is hidden, neither the channels nor the service are started.
        if (env.config.isHideForegroundNotification() != true) {
            // A null provider context skips all of this.
            context?.let { context ->
                runCatching {
                    // Notification channels exist only from Android O, so channel setup is skipped
                    // on older releases, which go straight to the service start.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val primaryKey = PrefKeys.primaryKey
                        val primaryName = context.getString(StringRes2.notify_channel_name_daemon)
                        val primaryDescription = context.getString(StringRes2.notify_channel_desc_daemon)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val notificationManager =
                                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            // A channel is built and registered only when none exists under its
                            // key, so repeated starts leave an existing channel's user settings
                            // untouched.
                            if (notificationManager.getNotificationChannel(primaryKey) == null) {
                                androidx.media3.common.audio.a_2.s()
                                val vChannel = f.d(primaryKey, primaryName)
                                vChannel.description = primaryDescription
                                ChannelSetup.configure(vChannel)
                                androidx.media3.common.audio.a_2.u(vChannel)
                                // A failure to create the channel is printed and does not stop the
                                // service from starting.
                                try {
                                    notificationManager.createNotificationChannel(vChannel)
                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }
                        }

                        // The default channel goes through the same build-and-register steps under
                        // the secondary key.
                        val secondaryKey = PrefKeys.secondaryKey
                        val secondaryName = context.getString(StringRes2.notify_channel_name_default)
                        val secondaryDescription = context.getString(StringRes2.notify_channel_desc_default)


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val notificationManager =
                                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                            if (notificationManager.getNotificationChannel(secondaryKey) == null) {
                                androidx.media3.common.audio.a_2.s()
                                val vChannel = f.d(secondaryKey, secondaryName)
                                vChannel.description = secondaryDescription
                                ChannelSetup.configure(vChannel)
                                androidx.media3.common.audio.a_2.u(vChannel)

                                try {
                                    notificationManager.createNotificationChannel(vChannel)

                                } catch (e: Throwable) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }
                    val intent = Intent(context, ForegroundSyncService::class.java)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // From Android O a background start must use startForegroundService, and
                        // the started service then has to call startForeground promptly.
                        context.startForegroundService(intent)
                    } else {
                        context.startService(intent)
                    } }.onFailure { e ->
                    e.message
                    // Any failure during channel setup or service start is printed and dropped,
                    // and getOrNull discards the result.
                    e.printStackTrace()
                }.getOrNull()
            }
        }
    }

    /**
     * No data is served: query and getType return null, insert returns null, and delete and update
     * report zero rows.
     */
    override fun query(
        p0: Uri,
        p1: Array<out String>?,
        p2: String?,
        p3: Array<out String>?,
        p4: String?
    ): Cursor? {
        return null
    }

    override fun getType(p0: Uri): String? {
        return null
    }

    override fun insert(p0: Uri, p1: ContentValues?): Uri? {
        return null
    }

    override fun delete(p0: Uri, p1: String?, p2: Array<out String>?): Int {
        return 0
    }

    override fun update(p0: Uri, p1: ContentValues?, p2: String?, p3: Array<out String>?): Int {
        return 0
    }
}
