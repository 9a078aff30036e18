/*
 * Runs an Android VPN service whose real work is done by a delegate class, which is found by name
 * and created through reflection by trying several class loaders in turn. onCreate and
 * onStartCommand each post a foreground notification first, then create the delegate lazily under
 * a lock. If creation fails, the service removes that notification and stops itself. Once a
 * delegate exists, lifecycle calls and start results are passed to it. A listener held in the
 * companion object is shared by the whole process; it receives an error event when a start cannot
 * proceed, and it is cleared when the service is destroyed.
 */
package com.quavivia.base

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.net.VpnService
import android.os.Build
import android.os.Process
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.quavivia.base.adapter.listener.LDAccelerateAdapterListener
import com.quavivia.base.i18n.LDSdkText
import com.quavivia.base.patch.LDHotfixSession
import com.quavivia.base.speed.ILDVpnServiceDelegate
import com.quavivia.base.util.LogUtil
import kotlin.jvm.JvmStatic

class LDVpnService : VpnService() {

    /**
     * Stays null until attach and onCreate of a new delegate both succeed; it is set back to null
     * in onDestroy and in cleanupFailedDelegate.
     */
    private var delegate: ILDVpnServiceDelegate? = null
    private val delegateLock = Any()

    override fun onCreate() {
        super.onCreate()

        // The notification goes up before the reflective delegate creation, which may be slow or
        // may fail.
        ensureBootstrapForeground()

        val ensured = ensureDelegate("onCreate")
        if (ensured == null) {
            LogUtil.e("LDVpnService-> delegate create failed during onCreate, ${describeServiceInstance()}")
            stopBootstrapForeground()
            stopSelf()
        }
    }

    /**
     * The finally block clears the delegate, unbinds the listener and calls super.onDestroy even
     * if the delegate's onDestroy throws.
     */
    override fun onDestroy() {
        try {
            delegate?.onDestroy()
        } finally {
            synchronized(delegateLock) {
                delegate = null
            }
            // This clears the process-wide listener, so a later service instance needs
            // bindAccListener to be called again.
            unBindAccListener()
            LogUtil.i("LDVpnService-> onDestroy, ${describeServiceInstance()}")
            super.onDestroy()
        }
    }

    override fun onRevoke() {
        // The system calls this when VPN permission is revoked; the delegate hears of it before
        // super runs.
        delegate?.onRevoke()
        super.onRevoke()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        ensureBootstrapForeground()

        // Creation is tried again here, so a command that arrives after a failed onCreate still
        // gets one more attempt.
        val ensured = ensureDelegate("onStartCommand(startId=$startId, flags=$flags)")
        val currentDelegate = ensured
        if (currentDelegate == null) {
            LogUtil.e(
                "LDVpnService-> onStartCommand ignored: delegate is null after retry, ${describeServiceInstance()}"
            )
            // The failure goes to the bound listener with code -3901 and empty extra fields; if no
            // listener is bound, nothing is reported.
            getAccListener()?.onAccEventCallBack(
                QuaviViaNetwork.LD,
                -3901,
                "service delegate not ready",
                "",
                ""
            )
            stopBootstrapForeground()
            // stopSelfResult stops the service only if startId is still the most recent start, so
            // a newer pending command is not cut off.
            if (startId > 0) {
                stopSelfResult(startId)
            } else {
                stopSelf()
            }
            // START_NOT_STICKY keeps the system from recreating the service after it is killed in
            // this state.
            return START_NOT_STICKY
        }
        // Once a delegate exists, the restart policy is whatever the delegate returns.
        return currentDelegate.onStartCommand(intent, flags, startId)
    }

    /**
     * Uses a check-then-create pattern under delegateLock, so concurrent callers share one
     * delegate. The order attach, then onCreate, then store means a half-initialised delegate is
     * never published. LinkageError is caught as well, because a class from another loader can
     * fail at link time with an Error rather than an Exception.
     */
    private fun ensureDelegate(source: String): ILDVpnServiceDelegate? {
        return synchronized(delegateLock) {
            // return@synchronized leaves only the lambda, which makes the existing delegate the
            // value of synchronized.
            delegate?.let { return@synchronized it }

            LogUtil.i("LDVpnService-> ensureDelegate from $source, ${describeServiceInstance()}")

            val created = createDelegate() ?: return@synchronized null

            try {
                created.attach(this)
                created.onCreate()
                delegate = created
                LogUtil.i(
                    "LDVpnService-> ensureDelegate success from $source, delegate=${created::class.java.name}, delegateLoader=${describeClassLoader(created::class.java.classLoader)}, ${describeServiceInstance()}"
                )
                created
            } catch (e: Exception) {
                val reason = "${e::class.java.simpleName}: ${e.message}"
                cleanupFailedDelegate(created, source, reason)
                null
            } catch (e: LinkageError) {
                val reason = "${e::class.java.simpleName}: ${e.message}"
                cleanupFailedDelegate(created, source, reason)
                null
            }
        }
    }

    private fun createDelegate(): ILDVpnServiceDelegate? {
        val delegateClassName = "com.quavivia.sdk.speed.delegate.LDVpnServiceDelegateImpl"
        // distinct drops repeats, for example when the context loader is the service's own loader,
        // and listOfNotNull skips a null hotfix loader. The remaining loaders are tried in list
        // order.
        val classLoaders =
            listOfNotNull(
                LDHotfixSession.dexClassLoader,
                LDVpnService::class.java.classLoader,
                applicationContext.classLoader,
                Thread.currentThread().contextClassLoader,
            ).distinct()

        LogUtil.i(
            "LDVpnService-> createDelegate start, service=${describeServiceInstance()}, " +
                "loaders=${classLoaders.joinToString(prefix = "[", postfix = "]") { loader -> describeClassLoader(loader) }}"
        )

        // The first loader that yields an instance of the interface wins; later loaders are not
        // tried.
        for (loader in classLoaders) {
            val instance = instantiateDelegate(delegateClassName, loader)
            if (instance != null) {
                LogUtil.i("LDVpnService-> delegate created via ${describeClassLoader(loader)}")
                return instance
            }
        }

        // As a last resort, the one-argument Class.forName is used, which resolves through this
        // class's own loader.
        val defaultInstance = instantiateDelegate(delegateClassName, null)
        if (defaultInstance != null) {
            LogUtil.i("LDVpnService-> delegate created via default class loader")
        }
        return defaultInstance
    }

    /**
     * Needs a public no-argument constructor, and initialize=true runs static initialisers. The
     * is-check fails if the class implements a copy of the interface loaded by a different loader,
     * which is why both loaders are logged. ClassNotFoundException is a
     * ReflectiveOperationException, so it is caught first to get its own message. Every failure
     * returns null so the next loader can be tried.
     */
    private fun instantiateDelegate(
        delegateClassName: String,
        loader: ClassLoader?,
    ): ILDVpnServiceDelegate? {
        return try {
            val delegateClass =
                if (loader != null) {
                    Class.forName(delegateClassName, true, loader)
                } else {
                    Class.forName(delegateClassName)
                }
            val instance = delegateClass.getDeclaredConstructor().newInstance()
            if (instance is ILDVpnServiceDelegate) {
                instance
            } else {
                LogUtil.e(
                    "LDVpnService-> delegate type mismatch via ${describeClassLoader(loader)}: " +
                        "instance=${instance.javaClass.name}, " +
                        "instanceLoader=${describeClassLoader(instance.javaClass.classLoader)}, " +
                        "expectedLoader=${describeClassLoader(ILDVpnServiceDelegate::class.java.classLoader)}"
                )
                null
            }
        } catch (e: ClassNotFoundException) {
            LogUtil.e(
                "LDVpnService-> delegate not found via ${describeClassLoader(loader)}: ${e.message}"
            )
            null
        } catch (e: ReflectiveOperationException) {
            LogUtil.e(
                "LDVpnService-> createDelegate error via ${describeClassLoader(loader)}: ${e::class.java.simpleName}: ${e.message}"
            )
            null
        } catch (e: LinkageError) {
            LogUtil.e(
                "LDVpnService-> createDelegate linkage error via ${describeClassLoader(loader)}: ${e::class.java.simpleName}: ${e.message}"
            )
            null
        } catch (e: Exception) {
            LogUtil.e(
                "LDVpnService-> createDelegate error via ${describeClassLoader(loader)}: ${e::class.java.simpleName}: ${e.message}"
            )
            null
        }
    }

    /**
     * Every error is only logged, and if NotificationManager is unavailable the method returns
     * without going foreground. Notification channels exist only from API 26, and re-creating a
     * channel with the same id is allowed.
     */
    private fun ensureBootstrapForeground() {
        try {
            val notificationManager =
                ContextCompat.getSystemService(this, NotificationManager::class.java) ?: return
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    LDConst.DEFAULT_CHANNEL_ID,
                    LDConst.DEFAULT_CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_LOW,
                )
                channel.description = LDConst.DEFAULT_CHANNEL_DESC
                channel.setShowBadge(false)
                channel.enableVibration(false)
                notificationManager.createNotificationChannel(channel)
            }

            // This is null when the app has no launcher activity; the notification then has no tap
            // action.
            val launchIntent = this.packageManager.getLaunchIntentForPackage(this.packageName)
            // FLAG_IMMUTABLE is required for PendingIntents on API 31 and above.
            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            val pendingIntent =
                launchIntent?.let {
                    PendingIntent.getActivity(
                        this,
                        LDConst.DEFAULT_NOTIFY_REQUEST_CODE,
                        it,
                        flags,
                    )
                }

            val builder =
                NotificationCompat.Builder(this, LDConst.DEFAULT_CHANNEL_ID)
                    .setShowWhen(false)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setSmallIcon(this.applicationContext.applicationInfo.icon)
                    .setCategory(NotificationCompat.CATEGORY_SERVICE)
                    .setPriority(NotificationCompat.PRIORITY_LOW)
                    .setContentTitle(LDConst.DEFAULT_NOTIFY_CONTENT_TITLE)
                    .setContentText(LDSdkText.startingAccelerationService())
                    .apply {
                        if (pendingIntent != null) {
                            setContentIntent(pendingIntent)
                        }
                    }

            // Because a fixed id is used, repeated calls from onCreate and onStartCommand replace
            // the same notification instead of adding new ones.
            startForeground(LDConst.DEFAULT_NOTIFY_ID, builder.build())
        } catch (e: Exception) {
            LogUtil.e(
                "LDVpnService-> ensureBootstrapForeground error: ${e::class.java.simpleName}: ${e.message}"
            )
        }
    }

    private fun stopBootstrapForeground() {
        try {
            stopForeground(STOP_FOREGROUND_REMOVE)
        } catch (e: Exception) {
            LogUtil.e(
                "LDVpnService-> stopBootstrapForeground error: ${e::class.java.simpleName}: ${e.message}"
            )
        }
    }

    /**
     * Runs inside delegateLock from ensureDelegate. It asks the half-built delegate to tear down
     * whatever attach or onCreate set up, and errors from that are logged, not rethrown, so
     * ensureDelegate can still return null.
     */
    private fun cleanupFailedDelegate(
        created: ILDVpnServiceDelegate,
        source: String,
        reason: String,
    ) {
        delegate = null
        try {
            created.onDestroy()
        } catch (destroyError: Exception) {
            LogUtil.e(
                "LDVpnService-> cleanupFailedDelegate onDestroy error from $source: ${destroyError::class.java.simpleName}: ${destroyError.message}"
            )
        } catch (destroyError: LinkageError) {
            LogUtil.e(
                "LDVpnService-> cleanupFailedDelegate linkage error from $source: ${destroyError::class.java.simpleName}: ${destroyError.message}"
            )
        }
        LogUtil.e(
            "LDVpnService-> ensureDelegate failed from $source: $reason, ${describeServiceInstance()}"
        )
    }

    /**
     * identityHashCode together with the pid tells apart service instances across restarts in the
     * logs.
     */
    private fun describeServiceInstance(): String {
        return "pid=${Process.myPid()}, service=LDVpnService@${System.identityHashCode(this)}"
    }

    /**
     * Gives only the loader's class name, so two loaders of the same type print the same text;
     * null prints "default".
     */
    private fun describeClassLoader(loader: ClassLoader?): String {
        return loader?.javaClass?.name ?: "default"
    }

    companion object {
        /**
         * A single process-wide slot with no locking; the last bindAccListener call wins.
         */
        private var mListener: LDAccelerateAdapterListener? = null

        @JvmStatic
        fun bindAccListener(listener: LDAccelerateAdapterListener) {
            mListener = listener
        }

        @JvmStatic
        fun unBindAccListener() {
            mListener = null
        }

        @JvmStatic
        fun getAccListener(): LDAccelerateAdapterListener? {
            return mListener
        }
    }
}
