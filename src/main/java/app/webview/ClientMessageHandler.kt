/*
 * Routes Handler messages to one of several unrelated behaviours chosen by the kind fixed at
 * construction, and target holds the object that behaviour casts and works on. Kind 2 is the
 * largest and runs on the main looper. It delivers new intents and broadcasts, finishes, pauses
 * and resumes activities through reflective ActivityThread calls, and drives the service cycle of
 * create, start, bind, unbind and stop. Services live in appState.services keyed by token, so code
 * 4 must run for a token before codes 5 to 8 find anything. The other kinds forward messenger
 * traffic, finish a timed-out receiver or activity, report results to a listener, fan out
 * installer session events per user, or hand work to executors.
 */
package app.webview

import android.app.Activity
import android.app.Service
import android.content.ContextWrapper
import android.content.pm.IPackageInstallerCallback
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.os.Message
import android.os.RemoteCallbackList
import android.os.RemoteException

import app.auth.UiError
import app.auth.UiListener
import app.compat.ActivityStartCodes
import app.compat.AndroidCompat
import app.context.ContextServiceKey
import app.context.LoggerProvider
import app.core2.TypedHolder
import app.executor.ExecutorHolder
import app.executor.ExecutorTask
import app.executor.TaskExecutor
import app.ipc2.AppState
import app.ipc2.BindServiceData
import app.ipc2.CreateServiceData
import app.ipc2.NewIntentData
import app.ipc2.ReceiveBroadcastLambda
import app.ipc2.ReceiverData
import app.ipc2.ServiceArgsData
import app.locator.ServiceRegistry
import app.log.LogUtility
import app.network.DelayedRunnable
import app.network.SecureStore
import app.permission.VirtualEnvironment
import app.permission.VirtualLogger
import app.service.VirtualAMService
import app.util.IntentClassLoaderUtil
import account.RemoteServiceClient
import errors.ServiceRuntimeException
import receiver.PendingReceiver
import receiver.ReceiverRegistry

import com.blankj.utilcode.util.MessengerUtils
import com.tencent.connect.common.AssistActivity

import java.util.Collections

import me.kang.virtual.os.VUserHandle

import mirror.android.app.ActivityManagerNative
import mirror.android.app.ActivityThread
import mirror.android.app.ActivityThreadNMR1
import mirror.android.app.ActivityThreadQ
import mirror.android.app.ActivityThreadS
import mirror.android.app.ClientTransactionHandler
import mirror.android.app.ContextImpl
import mirror.android.app.IActivityManagerN
import mirror.android.app.LoadedApk
import mirror.com.android.internal.content.ReferrerIntent

/**
 * Handler whose behaviour is chosen by [kind]; [target] is the object that kind works on.
 */
class ClientMessageHandler : Handler {
    /**
     * Fixed per instance, so one handler never switches behaviour. Kind 0 is handled in
     * dispatchMessage, kinds 1 to 7 in handleMessage, and any other value falls through to the
     * plain Handler behaviour.
     */
    val kind: Int
    val target: Any?

    constructor(wrapper: ContextWrapper?, kind: Int) : super() {
        this.kind = kind
        this.target = wrapper
    }

    /**
     * The !! makes a null looper throw at construction. The callback list starts empty and is the
     * target that kind 6 broadcasts over.
     */
    constructor(looper: Looper?) : super(looper!!) {
        this.kind = 6
        this.target = RemoteCallbackList<IPackageInstallerCallback>()
    }

    /**
     * Pinning kind 2 to the main looper makes every app lifecycle and service callback below run
     * on the main thread, in the order the messages were sent.
     */
    constructor(appState: AppState?) : super(Looper.getMainLooper()) {
        this.kind = 2
        this.target = appState
    }

    constructor(target: Any?, looper: Looper?, kind: Int) : super(looper) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 0 intercepts before handleMessage, so for that kind no message callback or what code is
     * looked at. Every message, including a posted Runnable, only schedules a DialogShowTask on
     * the holder's activity UI thread. If the activity is null, the message does nothing.
     */
    override fun dispatchMessage(msg: Message) {
        when (this.kind) {
            0 -> {
                val dialogHolder = target as DialogHolder
                dialogHolder.activity?.runOnUiThread(DialogShowTask(dialogHolder, 1))
            }
            else -> super.dispatchMessage(msg)
        }
    }

    override fun handleMessage(msg: Message) {
        when (this.kind) {
            1 -> {
                // Messenger server: register, unregister or forward client messages.
                val service = target as MessengerUtils.ServerService
                val clients = service.a
                // Code 2 first passes msg to service.a. It then looks up a callback by the
                // MESSENGER_UTILS string in the bundle and calls it only when that key is
                // registered. Other codes reach Handler's empty default.
                when (msg.what) {
                    0 -> clients.put(msg.arg1, msg.replyTo)
                    1 -> clients.remove(msg.arg1)
                    2 -> {
                        MessengerUtils.ServerService.d_2
                        service.a(msg)
                        val data = msg.data
                        if (data != null) {
                            val key = data.getString("MESSENGER_UTILS")
                            if (key != null && com.blankj.utilcode.util.d.a.get(key) != null) {
                                (com.blankj.utilcode.util.d.a.get(key) as MessengerUtils.MessageCallback).messageCall(data)
                            }
                        }
                    }
                    else -> super.handleMessage(msg)
                }
            }
            2 -> {
                val appState = target as AppState
                when (msg.what) {
                    1 -> {
                        // An obj that is not NewIntentData drops the message. The intent gets the
                        // app's class loader before it is wrapped, so its extras can be
                        // unparcelled into the app's own classes.
                        val data = msg.obj as? NewIntentData ?: return
                        val classLoader = appState.obtainClassLoader()
                        IntentClassLoaderUtil.applyClassLoader(data.intent, classLoader)
                        val intent = ReferrerIntent.ctor.newInstance(
                            data.intent,
                            data.creator
                        )
                        val ibinder = data.token
                        // The paths are tried in order and only the first whose SDK check passes
                        // and whose reflective method exists is used. If none applies, the intent
                        // is silently dropped.
                        if (AndroidCompat.isSdkAtLeast30() && ActivityThreadS.handleNewIntent != null) {
                            val activityThread =
                                (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).extra
                            // This path resolves the token to its client record first, because the
                            // handleNewIntent variant used here takes the record rather than the
                            // binder.
                            val clientRecord = ClientTransactionHandler.getActivityClient.call(activityThread, ibinder)
                            (ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger).v(
                                "VClient",
                                "clientRecord=$clientRecord"
                            )
                            ActivityThreadS.handleNewIntent.call(
                                activityThread,
                                clientRecord,
                                Collections.singletonList(intent)
                            )
                            return
                        } else if (AndroidCompat.isSdkAtLeast28() && ActivityThreadQ.handleNewIntent != null) {
                            // This branch can still be reached with isSdkAtLeast30 true when the S
                            // variant is missing. In that case a token that is a plain binder, and
                            // not already an ActivityClientRecord, is swapped for its record from
                            // mActivities. A token with no record becomes null and is only
                            // reported.
                            var token = ibinder
                            if (AndroidCompat.isSdkAtLeast30()) {
                                if (token == null || !token.javaClass.simpleName.contains("ActivityClientRecord")) {
                                    token = ActivityThread.mActivities
                                        .get((ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).extra)[token]
                                }
                            }

                            if (token != null) {
                                ActivityThreadQ.handleNewIntent.call(
                                    (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).extra,
                                    token,
                                    Collections.singletonList(intent)
                                )
                                return
                            }
                            SecureStore.reportThrowable(
                                (ServiceRegistry.get(LoggerProvider::class.java) as LoggerProvider),
                                "VClient",
                                "handleNewIntent: IBinder arg is null, RUN_SDK_INT:" + Build.VERSION.SDK_INT,
                                null
                            )
                            return
                        } else if (Build.VERSION.SDK_INT >= 25 && ActivityThreadNMR1.performNewIntents != null) {
                            // The trailing true is passed as the extra boolean argument that this
                            // performNewIntents variant takes.
                            ActivityThreadNMR1.performNewIntents.call(
                                (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).extra,
                                ibinder,
                                Collections.singletonList(intent),
                                true
                            )
                            return
                        } else if (ActivityThread.performNewIntents != null) {
                            ActivityThread.performNewIntents.call(
                                (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).extra,
                                ibinder,
                                Collections.singletonList(intent)
                            )
                            return
                        } else {
                            return
                        }
                    }
                    2 -> {
                        // A missing or wrong obj is ignored. The broadcast lambda runs only once
                        // both application and loadedPackage are set, so a broadcast that arrives
                        // before the package is initialized is dropped, not queued.
                        val receiverData =
                            if (msg.obj is ReceiverData) msg.obj as ReceiverData else null
                        if (receiverData == null) {
                            return
                        }
                        val receiveBroadcastLambda = ReceiveBroadcastLambda(appState, receiverData)
                        if (appState.application == null || appState.loadedPackage == null) {
                            return
                        } else {
                            receiveBroadcastLambda()
                            return
                        }
                    }
                    3 -> {
                        val token = msg.obj as? IBinder
                        // A token with no activity record, or a record with no activity, ends the
                        // message here.
                        val clientRecord =
                            ActivityThread.mActivities
                                .get((ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).extra)[token]

                        var activity = clientRecord?.let {
                            ActivityThread.ActivityClientRecord.activity.get(
                                it
                            ) as Activity?
                        } ?: return
                        // Finish the top-most parent of the activity.
                        while (true) {
                            // Climbs mParent until the root activity. For example, a child
                            // activity embedded in parent P ends with activity = P. P's result
                            // code and data are sent with the original token, and P is marked
                            // finished.
                            val parent = mirror.android.app.Activity.mParent.get(activity)
                            if (parent == null) {
                                val resultCode = mirror.android.app.Activity.mResultCode.get(activity)
                                val resultData = mirror.android.app.Activity.mResultData.get(activity)
                                ActivityStartCodes.startIntentNotResolved
                                IActivityManagerN.finishActivity.call(
                                    ActivityManagerNative.getDefault.call(),
                                    token,
                                    resultCode,
                                    resultData,
                                    0
                                )
                                // mFinished is set locally after the finish call, so the activity
                                // reports itself as finishing without waiting for the lifecycle
                                // callback.
                                mirror.android.app.Activity.mFinished.set(activity, true)
                                break
                            }
                            activity = parent
                        }
                        return
                    }
                    4 -> {
                        createService(appState, msg)
                        return
                    }
                    5 -> {
                        // If onStartCommand throws, setServiceForeground is not called for this
                        // start, and the failure goes to the exception handler or is rethrown as a
                        // remote crash. A non-ServiceArgsData obj or an unknown token is ignored.
                        val bundle = msg.obj as? ServiceArgsData ?: return
                        val startId = bundle.startId
                        val token = bundle.token
                        // A token with no created service is ignored, which keeps start messages
                        // for unknown or already stopped services harmless.
                        val service = appState.services.get(token) ?: return
                        try {
                            val args = bundle.args
                            // Gives the intent extras the service's class loader before
                            // onStartCommand reads them. onStartCommand's return value is passed
                            // on to setServiceForeground.
                            args?.setExtrasClassLoader(service.classLoader)
                            VirtualAMService.setServiceForeground(
                                token,
                                1,
                                startId,
                                service.onStartCommand(
                                    args,
                                    0,
                                    startId
                                )
                            )
                            return
                        } catch (e: Throwable) {
                            // A true return from the exception handler swallows the failure.
                            // Otherwise it is rethrown, which crashes the main-thread handler.
                            if (appState.exceptionHandler.onException(service, e)) {
                                return
                            }
                            ServiceRuntimeException.code
                            throw RemoteServiceClient.remoteCrashException(
                                "unable to start service:$service",
                                e
                            )
                        }
                    }
                    6 -> {
                        handleStopService(appState, msg)
                        return
                    }
                    7 -> {
                        handleBindService(appState, msg)
                        return
                    }
                    8 -> {
                        // Unlike start, an unbind failure is always rethrown and never offered to
                        // appState.exceptionHandler. Unknown tokens and wrong obj types are
                        // ignored.
                        val bind = msg.obj as? BindServiceData ?: return
                        val intent = bind.intent
                        val token = bind.token
                        val service = appState.services.get(token) ?: return
                        try {
                            intent?.setExtrasClassLoader(service.classLoader)
                            // onUnbind's boolean decides which report the service manager
                            // receives: publishService with true, or setServiceForeground with
                            // zeros.
                            if (service.onUnbind(intent)) {
                                VirtualAMService.publishService(token, intent, true)
                            } else {
                                VirtualAMService.setServiceForeground(token, 0, 0, 0)
                            }
                        } catch (e: Throwable) {
                            ServiceRuntimeException.code
                            throw RemoteServiceClient.remoteCrashException(
                                "unable to unbind to service:" + service + ", with " + intent,
                                e
                            )
                        }
                    }
                    9 -> {
                        val token = msg.obj as? IBinder
                        // Pause is carried out only when isSdkAtLeast30 holds. On older runtimes
                        // the message is consumed with no effect.
                        if (AndroidCompat.isSdkAtLeast30()) {
                            val activityThread =
                                (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).extra
                            val activityClientRecord =
                                ClientTransactionHandler.getActivityClient.call(activityThread, token)
                            // The two false flags, the zero and the null fill the remaining
                            // parameters of the reflective handlePauseActivity. The reason string
                            // labels the pause.
                            ActivityThreadS.handlePauseActivity.call(
                                activityThread,
                                activityClientRecord,
                                false,
                                false,
                                0,
                                null,
                                "LIFECYCLER_PAUSE_ACTIVITY"
                            )
                            return
                        } else {
                            return
                        }
                    }
                    10 -> {
                        val token = msg.obj as? IBinder
                        if (AndroidCompat.isSdkAtLeast30()) {
                            val activityThread =
                                (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).extra
                            val activityClientRecord =
                                ClientTransactionHandler.getActivityClient.call(activityThread, token)
                            // The record's own isForward flag is passed through, so the resume
                            // keeps the direction stored when the record was created.
                            ActivityThreadS.handleResumeActivity.call(
                                activityThread,
                                activityClientRecord,
                                false,
                                ActivityThread.ActivityClientRecord.isForward.get(activityClientRecord),
                                "LIFECYCLER_RESUME_ACTIVITY"
                            )
                            return
                        } else {
                            return
                        }
                    }
                    else -> return
                }

            }
            3 -> {
                // Removing by token means a given pending receiver is finished at most once by
                // this timeout path. If it was already removed, the message does nothing.
                val token = msg.obj as IBinder?
                val receiverRegistry = target as ReceiverRegistry
                val pendingReceiver = receiverRegistry.pendingReceivers.remove(token) as PendingReceiver?
                if (pendingReceiver != null) {
                    (ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger).logDebug(
                        "StaticReceiverSystem",
                        "Broadcast timeout, cancel to dispatch it."
                    )
                    // Finishing the pending result ends the broadcast on timeout, so its sender is
                    // no longer held waiting for this receiver.
                    pendingReceiver.result.finish()
                }
            }
            4 -> {
                // Only code 0 is a timeout. The isFinishing check avoids a second finish when the
                // activity is already closing by itself.
                if (msg.what == 0) {
                    val assistActivity = target as AssistActivity
                    if (!assistActivity.isFinishing) {
                        LogUtility.logWarning("openSDK_LOG.AssistActivity", "-->finish by timeout")
                        assistActivity.finish()
                        return
                    }
                    return
                }
                return
            }
            5 -> {
                val code = msg.what
                val typedTarget = target as TypedHolder
                // Code 0 means success with msg.obj as the result. Any other code becomes an error
                // carrying that code. For example, what -6 with obj "timeout" yields UiError(-6,
                // "timeout", null). For an error, obj must be a String or null, or the cast
                // throws.
                if (code == 0) {
                    (typedTarget.primary as UiListener).onComplete(msg.obj)
                } else {
                    (typedTarget.primary as UiListener).onError(UiError(code, msg.obj as String?, null))
                }
            }
            6 -> {
                // beginBroadcast snapshots the registered callbacks and must be paired with
                // finishBroadcast before the next broadcast on this list.
                val listeners = target as RemoteCallbackList<IPackageInstallerCallback>
                val callbacksCount = listeners.beginBroadcast()
                val currentUserId = msg.arg2
                for (i in 0 until callbacksCount) {
                    val cb = listeners.getBroadcastItem(i)
                    val cookie = listeners.getBroadcastCookie(i)
                    // Each callback must have been registered with a VUserHandle cookie. Only
                    // callbacks whose userId equals msg.arg2 are notified. For example, with arg2
                    // = 10, callbacks registered for user 0 are skipped.
                    val userHandle = cookie as VUserHandle
                    if (currentUserId == userHandle.userId) {
                        try {
                            dispatchSessionCallback(cb, msg)
                        } catch (ignored: RemoteException) {
                        }
                    }
                }
                listeners.finishBroadcast()
            }
            7 -> {
                val executorHolder = target as ExecutorHolder
                when (msg.what) {
                    // Code 1000 sends an ExecutorTask to the UI executor and code 1001 sends a
                    // DelayedRunnable to the background executor. Both then call Handler's empty
                    // default handleMessage, as do all other codes.
                    1000 -> {
                        (executorHolder.uiExecutor as TaskExecutor).execute(ExecutorTask(executorHolder))
                        super.handleMessage(msg)
                        return
                    }
                    1001 -> {
                        (executorHolder.backgroundExecutor as TaskExecutor).execute(DelayedRunnable(executorHolder, 17))
                        super.handleMessage(msg)
                        return
                    }
                    else -> {
                        super.handleMessage(msg)
                        return
                    }
                }
            }
            else -> super.handleMessage(msg)
        }
    }

    /**
     * Builds a service in this order: make sure the package is initialized, load and instantiate
     * the class, attach it to a package context, call onCreate, then store and report it. A bad
     * obj is ignored. An empty or null package name throws before anything is loaded.
     */
    private fun createService(appState: AppState, msg: Message) {
        val data = msg.obj as? CreateServiceData ?: return
        val token = data.token
        val serviceInfo = data.info
        val packageName = serviceInfo?.packageName
        val processName = serviceInfo?.processName
        if (packageName.isNullOrEmpty()) {
            throw ServiceRuntimeException("VClient, handleCreateService, packageName is null or empty")
        }
        // Package initialization runs only once. Later creates reuse the loaded package, so its
        // APK supplies the class loader used below.
        if (!appState.isPackageInitialized()) {
            appState.initPackage(packageName, processName)
        }
        val loader = LoadedApk.getClassLoader.call(appState.loadedPackage?.apk)
        val service: Service?
        try {
            // A class that loads but is not a Service gives null here, and the attach and onCreate
            // below then run with a null service. Load or construction failures go to
            // transactFailure.
            service = loader.loadClass(serviceInfo?.name).newInstance() as? Service
        } catch (ex: Exception) {
            ex.printStackTrace()
            ServiceRuntimeException.code
            throw RemoteServiceClient.transactFailure(ex)
        }
        try {
            val arr = arrayOfNulls<Any>(1)
            val environment = ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment
            val hostContext = environment.getHostContext()
            // The package context is created from the host context and unwrapped to its
            // ContextImpl so that its outer context can point at the new service.
            arr[0] = hostContext.createPackageContext(packageName, 3)
            val context = ContextImpl.getImpl.call(*arr)

            ContextImpl.setOuterContext.call(context, service)
            // attach must run before onCreate, because it gives the Service its base context,
            // activity thread, token, application and activity manager, which onCreate may use.
            mirror.android.app.Service.attach.call(
                service,
                context,
                (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).extra,
                serviceInfo?.name,
                data.token,
                appState.application,
                ActivityManagerNative.getDefault.call()
            )
            SecureStore.patchContextPackage(context)
            service?.onCreate()
            // The service is stored only after onCreate returns. A failed create therefore leaves
            // no entry, and later start, bind or stop messages for this token are ignored.
            appState.services.put(token, service)
            VirtualAMService.setServiceForeground(token, 0, 0, 0)
        } catch (exception: Exception) {
            ServiceRuntimeException.code
            throw RemoteServiceClient.transactFailure(exception)
        }
    }

    /**
     * onDestroy runs, then the stop is reported. The entry is removed whether or not either step
     * threw, so a failed stop still forgets the service. A failure is rethrown unless
     * appState.exceptionHandler returns true.
     */
    private fun handleStopService(appState: AppState, msg: Message) {
        val token = msg.obj as? IBinder ?: return
        val service = appState.services.get(token) ?: return
        var e: Throwable? = null
        try {
            service.onDestroy()
            VirtualAMService.setServiceForeground(token, 2, 0, 0)
        } catch (t: Throwable) {
            e = t
        }
        // Removing before deciding on the exception keeps a swallowed failure from leaving a
        // destroyed service reachable by later messages.
        appState.services.remove(token)
        if (e == null || appState.exceptionHandler.onException(service, e)) {
            return
        }
        ServiceRuntimeException.code
        throw RemoteServiceClient.remoteCrashException(
            "unable to stop service:$service",
            e
        )
    }

    /**
     * A first bind calls onBind and passes the returned binder to the service manager for the
     * current user. A rebind calls onRebind and reports through setServiceForeground. Unknown
     * tokens and wrong obj types are ignored.
     */
    private fun handleBindService(appState: AppState, msg: Message) {
        val data = msg.obj as? BindServiceData ?: return
        val intent = data.intent
        val token = data.token
        val service = appState.services.get(token) ?: return
        var e: Throwable? = null
        try {
            intent?.setExtrasClassLoader(service.classLoader)
            if (!data.rebind) {
                val binder = service.onBind(intent)
                var bindError: Throwable? = null
                // A failure to notify the service manager is only printed. The bind is not treated
                // as failed, and it is not rethrown like failures in onBind or onRebind.
                try {
                    VirtualAMService.instance.getService()
                        .notifyBound(token, intent, binder, VUserHandle.current())
                } catch (t: Throwable) {
                    bindError = t
                }
                bindError?.printStackTrace()
            } else {
                service.onRebind(intent)
                VirtualAMService.setServiceForeground(token, 0, 0, 0)
            }
        } catch (t: Throwable) {
            e = t
        }
        // Any failure from the class-loader step, onBind or onRebind is rethrown, with no check of
        // appState.exceptionHandler.
        if (e != null) {
            ServiceRuntimeException.code
            throw RemoteServiceClient.remoteCrashException(
                "unable to bind to service:$service with $intent",
                e
            )
        }
    }

    companion object {
        @JvmStatic
        @Throws(RemoteException::class)
        fun dispatchSessionCallback(
            callback: IPackageInstallerCallback,
            msg: Message
        ) {
            // arg1 carries the session id for every event, and obj carries the payload: Boolean
            // for codes 3 and 5, Float for code 4. A payload of another type makes the cast throw.
            // Codes outside 1 to 5 are ignored.
            val sessionId = msg.arg1
            when (msg.what) {
                1 -> callback.onSessionCreated(sessionId)
                2 -> callback.onSessionBadgingChanged(sessionId)
                3 -> callback.onSessionActiveChanged(
                    sessionId,
                    msg.obj as Boolean
                )
                4 -> callback.onSessionProgressChanged(
                    sessionId,
                    msg.obj as Float
                )
                5 -> callback.onSessionFinished(
                    sessionId,
                    msg.obj as Boolean
                )
            }
        }
    }
}
