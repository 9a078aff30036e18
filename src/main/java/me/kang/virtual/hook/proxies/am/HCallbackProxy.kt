/*
 * Intercepts messages on the main thread's ActivityThread handler so that launches of stub
 * activities are rewritten into the real activity before the framework runs them. xoxo saves
 * whatever Handler.Callback was installed and puts this object in its place, and xx reports true
 * when that installation is no longer present. handleMessage sends pre-28 launch messages to
 * handleLaunchActivity and API 28+ transaction messages through handleExecuteTransaction2, which
 * forwards launch items to the same method. Both helpers return true to let a message continue to
 * the saved callback and the framework, and false to have it swallowed. The launch path reads the
 * real intent, ActivityInfo, user id and a binder from the stub intent's extras, makes sure the
 * client is configured and bound, reports the activity to VirtualAMService, and swaps the real
 * intent and info into the record or LaunchActivityItem.
 */
package me.kang.virtual.hook.proxies.am

import account.RemoteServiceClient
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message
import app.compat.AndroidCompat
import app.compat.UniqueIntSet
import app.install2.getAppInfo
import app.locator.ServiceRegistry
import app.network.SecureStore
import app.service.VirtualAMService
import callback.IdCallback
import client.ClientHolder
import env.ContextServiceKey
import env.LoggerProvider
import java.util.Objects
import me.weishu.reflection.Reflection
import mirror.android.app.ActivityClient
import mirror.android.app.ActivityManagerNative
import mirror.android.app.ActivityThread
import mirror.android.app.ActivityThreadP
import mirror.android.app.ClientTransactionHandler
import mirror.android.app.IActivityManager
import mirror.android.app.servertransaction.ClientTransaction
import mirror.android.app.servertransaction.LaunchActivityItem
import mirror.android.app.servertransaction.TopResumedActivityChangeItem
import util.IntentClassLoaderUtil

/**
 * Implements Handler.Callback so it can sit in the mCallback slot of ActivityThread's handler,
 * which Handler consults before its own handleMessage; returning true there stops the framework
 * from processing the message.
 */
class HCallbackProxy : Handler.Callback, IdCallback {

    companion object {
        @JvmField
        var instance: HCallbackProxy? = null

        /**
         * -1 on API 28+, where activity launches arrive as EXECUTE_TRANSACTION instead; below 28
         * it is read from the framework's H constants.
         */
        @JvmField
        val launchActivityCode: Int = if (AndroidCompat.isSdkAtLeast28()) {
            -1
        } else {
            ActivityThread.H.LAUNCH_ACTIVITY.get()
        }

        /**
         * Mirror of launchActivityCode: -1 below API 28 and the framework's EXECUTE_TRANSACTION
         * value from 28 on, so only one of the two codes is a framework value on any given device.
         */
        @JvmField
        val executeTransactionCode: Int =
            if (AndroidCompat.isSdkAtLeast28()) ActivityThreadP.H.EXECUTE_TRANSACTION.get() else -1

        /**
         * Reads the mCallback field currently set on ActivityThread's handler; a reflection
         * failure is reported through SecureStore and becomes null, so null means either no
         * callback or a failed lookup.
         */
        @JvmStatic
        fun fetchHandlerCallback(): Handler.Callback? {
            return runCatching {
                mirror.android.os.Handler.mCallback.get(getActivityThreadHandler()) as Handler.Callback?
            }.onFailure {
                val logger = ServiceRegistry.get(LoggerProvider::class.java)
                SecureStore.reportThrowable(
                    logger,
                    "HCallbackProxy",
                    "mirror handler.callback get failed, case:$it",
                    null,
                    12
                )
            }.getOrNull()
        }

        /**
         * Resolves the main thread's H handler through the current ActivityThread; returns null
         * after reporting when reflection fails.
         */
        @JvmStatic
        fun getActivityThreadHandler(): Handler? {
            return runCatching {
                ActivityThread.mH.get(ActivityThread.currentActivityThread.call()) as Handler?
            }.onFailure {
                val logger = ServiceRegistry.get(LoggerProvider::class.java)
                SecureStore.reportThrowable(
                    logger,
                    "HCallbackProxy",
                    "mirror handler get failed, case:$it",
                    null,
                    12
                )
            }.getOrNull()
        }

        /**
         * Handles an EXECUTE_TRANSACTION message, whose obj is a ClientTransaction, inspecting
         * only its first item. Returns true to let the message go on to the original callback and
         * framework, false to have handleMessage swallow it.
         */
        @JvmStatic
        fun handleExecuteTransaction2(message: Message): Boolean {
            Objects.toString(ClientTransaction.mActivityToken)
            Objects.toString(ClientTransaction.mActivityCallbacks)
            val clientTransaction = message.obj
            // The transaction's token is used to look up an existing ActivityClientRecord; a null
            // record means no activity exists for that token in this process yet, which is how a
            // launch is recognised.
            val token = ClientTransaction.mActivityToken.get(clientTransaction) as IBinder?
            val activityClientRecord = ClientTransactionHandler.getActivityClient.call(ServiceRegistry.get(ContextServiceKey::class.java).extra, token)
            // Android 13+ may carry the items in mTransactionItems instead of mActivityCallbacks
            val callbacks = if (Build.VERSION.SDK_INT >= 33 && ClientTransaction.mTransactionItems != null && ClientTransaction.mTransactionItems.get(clientTransaction) != null) {
                ClientTransaction.mTransactionItems.get(clientTransaction)
            } else {
                ClientTransaction.mActivityCallbacks.get(clientTransaction)
            }
            val callback = callbacks?.firstOrNull()
            val logger = ServiceRegistry.get(LoggerProvider::class.java)
            logger.logDebugFormat("HCallbackProxy", "handleExecuteTransaction() called with: item=$callback, r=$activityClientRecord")
            // With no items there is nothing to rewrite, so the message passes through unchanged.
            if (callback == null) {
                ServiceRegistry.get(LoggerProvider::class.java).logInfoFormat("HCallbackProxy", "handleExecuteTransaction: early return 1 due to item null")
                return true
            }
            // No record yet: only a LaunchActivityItem is rewritten, and any other item type for
            // an unknown token passes through.
            if (activityClientRecord == null) {
                if (!LaunchActivityItem.TYPE.isInstance(callback)) {
                    ServiceRegistry.get(LoggerProvider::class.java).logDebugFormat("HCallbackProxy", "handleExecuteTransaction: early return due to not LaunchActivityItem, token=$token")
                    return true
                }
                return handleLaunchActivity(message, callback)
            }
            // For an existing activity, a TopResumedActivityChangeItem whose mOnTop already equals
            // the record's isTopResumedActivity is swallowed by returning false; for example
            // mOnTop=true with isTopResumedActivity=true drops the message. A reflection error
            // here also drops it.
            if (AndroidCompat.isSdkAtLeast29() && TopResumedActivityChangeItem.TYPE != null && callback.javaClass == TopResumedActivityChangeItem.TYPE) {
                try {
                    val onTop = TopResumedActivityChangeItem.mOnTop?.get(callback)
                    val isTopResumedActivity = ActivityThread.ActivityClientRecord.isTopResumedActivity?.get(activityClientRecord)
                    if (onTop == isTopResumedActivity) {
                        ServiceRegistry.get(LoggerProvider::class.java).logInfoFormat("HCallbackProxy", "handleExecuteTransaction: TopResumedActivityChangeItem.mOnTop=$onTop")
                        return false
                    }
                } catch (e: Throwable) {
                    ServiceRegistry.get(LoggerProvider::class.java).logWarnFormat("HCallbackProxy", e, "handleExecuteTransaction: err")
                    return false
                }
            }
            // Every other item for a known activity passes through untouched.
            ServiceRegistry.get(LoggerProvider::class.java).logDebugFormat("HCallbackProxy", "handleExecuteTransaction: ignore activityClass=${ActivityThread.ActivityClientRecord.intent.get(activityClientRecord).component?.className}")
            return true
        }

        /**
         * Rewrites a launch so the framework creates the real activity instead of the stub. item
         * is a LaunchActivityItem on API 28+ or an ActivityClientRecord before that. Returns true
         * to let the launch proceed and false to drop this message; false is also returned when
         * the launch is retried through a process restart or replayed after binding.
         */
        @JvmStatic
        @Suppress("DEPRECATION")
        fun handleLaunchActivity(message: Message, item: Any): Boolean {
            Objects.toString(message)
            Objects.toString(item)
            Throwable()

            // Takes the stub intent from whichever record type arrived; an unexpected type is
            // reported and yields null.
            val intent: Intent? = if (AndroidCompat.isSdkAtLeast28() && LaunchActivityItem.TYPE.isInstance(item)) {
                LaunchActivityItem.mIntent.get(item)
            } else if (!ActivityThread.ActivityClientRecord.TYPE.isInstance(item)) {
                SecureStore.reportThrowable(
                    ServiceRegistry.get(LoggerProvider::class.java),
                    "HCallbackProxy",
                    "obtain intent fail, class not match, cause:" + item.javaClass.canonicalName,
                    null,
                    12
                )
                null
            } else {
                ActivityThread.ActivityClientRecord.intent.get(item)
            }

            // The stub intent carries the real intent, activity info, user and a binder in its extras
            val innerIntent = intent!!.getParcelableExtra<Intent>("_VA_|_intent_")
            val activityInfo = intent.getParcelableExtra<ActivityInfo>("_VA_|_info_")
            // userId falls back to 0 when the extra is absent; the token binder is later passed to
            // onActivityCreated.
            val userId = intent.getIntExtra("_VA_|_user_id_", 0)
            val token = intent.getBundleExtra("_VA_|_token_")?.getBinder("binder")

            // Used as the receiver for the ActivityThread and ClientTransactionHandler reflective
            // calls further down.
            val mainThread =
                ServiceRegistry.get(ContextServiceKey::class.java).extra

            intent.toString()
            Objects.toString(intent.extras)
            Objects.toString(innerIntent)
            // Without a wrapped intent there is nothing to substitute, so the launch proceeds as
            // is.
            if (innerIntent == null) {
                ServiceRegistry.get(LoggerProvider::class.java).logInfoFormat(
                    "HCallbackProxy",
                    "handleLaunchAct inner intent is null, ignore it, origIntent:" + intent
                )
                return true
            }
            // A missing ActivityInfo is reported and the launch proceeds unchanged, still
            // targeting the stub.
            if (activityInfo == null) {
                SecureStore.reportThrowable(
                    ServiceRegistry.get(LoggerProvider::class.java),
                    "HCallbackProxy",
                    "handleLaunchAct activity info loss",
                    null,
                    12
                )
                return true
            }
            if (activityInfo.applicationInfo == null) {
                SecureStore.reportThrowable(
                    ServiceRegistry.get(LoggerProvider::class.java),
                    "HCallbackProxy",
                    "handleLaunchAct application info is null",
                    null,
                    12
                )
            }

            val clientConfig = ClientHolder.getPrimaryInstance().clientConfig
            val amService = VirtualAMService.instance
            // With no client config, the launch is dropped in both branches: if getAppInfo(0, pkg)
            // finds nothing it is only reported, otherwise a restart of the process is also
            // requested for userId.
            if (clientConfig == null) {
                val pkg = activityInfo.packageName
                if (getAppInfo(0, pkg) == null) {
                    val logger = ServiceRegistry.get(LoggerProvider::class.java)
                    SecureStore.reportThrowable(
                        logger,
                        "HCallbackProxy",
                        "进程配置异常 handlerLaunchAct ${activityInfo.packageName} not install",
                        null,
                        12
                    )
                    return false
                }

                SecureStore.reportThrowable(
                    ServiceRegistry.get(LoggerProvider::class.java),
                    "HCallbackProxy",
                    "进程配置异常, 尝试重启：" + activityInfo.packageName + ", userId:" + userId,
                    null,
                    12
                )

                // Restart failures are only printed; the message is dropped either way.
                runCatching {
                    amService.getService2().restartProcess(userId, activityInfo.packageName, activityInfo.processName)
                }.onFailure {
                    it.printStackTrace()
                }

                return false
            }

            if (!ClientHolder.getPrimaryInstance().isApplicationBound()) {
                // Bind the application first, then replay the launch message
                ServiceRegistry.get(LoggerProvider::class.java).logVerboseFormat(
                    "HCallbackProxy",
                    "launch plugin application"
                )
                ClientHolder.getPrimaryInstance().bindApplication(activityInfo.packageName, activityInfo.processName)
                val activityThreadHandler: Handler? = getActivityThreadHandler()
                // Message.obtain copies the message because Looper recycles the original once this
                // dispatch returns; queuing the copy at the front makes it the next message
                // handled, and returning false drops the original, so the launch runs once, after
                // binding.
                activityThreadHandler?.sendMessageAtFrontOfQueue(Message.obtain(message))
                return false
            }

            val activityManager = ActivityManagerNative.getDefault.call()
            // The activity token comes from the ClientTransaction on API 28+, or from the
            // ActivityClientRecord's token field before that.
            val activityToken: IBinder? = if (AndroidCompat.isSdkAtLeast28() && ClientTransaction.TYPE.isInstance(message.obj)) {
                ClientTransaction.mActivityToken.get(message.obj) as IBinder?
            } else if (!ActivityThread.ActivityClientRecord.TYPE.isInstance(item)) {
                SecureStore.reportThrowable(
                    ServiceRegistry.get(LoggerProvider::class.java),
                    "HCallbackProxy",
                    "获取token失败：isPis:" + AndroidCompat.isSdkAtLeast28() + ", class not match, cause:" + item.javaClass.canonicalName,
                    null,
                    12
                )
                null
            } else {
                ActivityThread.ActivityClientRecord.token.get(item) as IBinder?
            }

            val defaultActivityManager = activityManager ?: ActivityManagerNative.getDefault.call()
            val taskId: Int
            // taskId is -1 when no token is available; API 31+ asks the ActivityClientController
            // reflectively, and earlier versions ask IActivityManager.
            if (activityToken == null) {
                SecureStore.reportThrowable(
                    ServiceRegistry.get(LoggerProvider::class.java),
                    "HCallbackProxy",
                    "activityToken is null",
                    null,
                    12
                )
                taskId = -1
            } else if (AndroidCompat.isSdkAtLeast31()) {
                // unseal, from the FreeReflection library, lifts hidden-API restrictions so the
                // plain getMethod lookup on the controller below can succeed.
                Reflection.unseal(
                    ActivityThread.mInitialApplication.get(
                        ServiceRegistry.get(ContextServiceKey::class.java).extra
                    )
                )
                val controller = ActivityClient.getActivityClientController.call()
                taskId = controller.javaClass.getMethod(
                    "getTaskForActivity",
                    IBinder::class.java,
                    Boolean::class.javaPrimitiveType
                ).invoke(controller, activityToken, false) as Int
            } else {
                // The result is read as Number before toInt, so any boxed numeric type the call
                // returns is accepted.
                taskId = (IActivityManager.getTaskForActivity.call(defaultActivityManager, activityToken, false) as Number).toInt()
            }

            val screenOrientation = activityInfo.screenOrientation
            // -1 is SCREEN_ORIENTATION_UNSPECIFIED; any other value from the real activity's info
            // is applied to the token, and failures are ignored so orientation never blocks the
            // launch.
            if (screenOrientation != -1) {
                try {
                    IActivityManager.setRequestedOrientation.call(
                        activityManager,
                        activityToken,
                        screenOrientation
                    )
                } catch (ignored: Throwable) {
                }
            }

            runCatching {
                // Reports the binder from the stub extras, the framework token and the task id to
                // the service; failures are printed and do not stop the launch.
                amService.getService2().onActivityCreated(token, activityToken, taskId)
            }.onFailure {
                it.printStackTrace()
            }

            // Let the real intent's extras be read with the plugin's class loader
            val applicationInfo = activityInfo.applicationInfo
            val packageName = applicationInfo.packageName
            val classLoader = RemoteServiceClient.getPackageContext(packageName).classLoader
            innerIntent.setExtrasClassLoader(classLoader)
            IntentClassLoaderUtil.applyClassLoader(innerIntent, classLoader)
            // On API 28+ the LaunchActivityItem's mIntent and mInfo are replaced; on 31+, when
            // getLaunchingActivity exists, the record already registered for the token also gets
            // the real intent, info and a LoadedApk from getPackageInfoNoCheck built with that
            // record's compatInfo.
            if (AndroidCompat.isSdkAtLeast28() && LaunchActivityItem.TYPE.isInstance(item)) {
                val launchingActivity = ClientTransactionHandler.getLaunchingActivity
                ServiceRegistry.get(LoggerProvider::class.java).logVerboseFormat(
                    "HCallbackProxy",
                    "ClientTransactionHandler.getLaunchingActivity=$launchingActivity"
                )
                if (AndroidCompat.isSdkAtLeast31() && launchingActivity != null) {
                    val launchingRecord = launchingActivity.call(mainThread, activityToken)
                    val compatInfo = ActivityThread.ActivityClientRecord.compatInfo.get(launchingRecord)
                    val packageInfo = ActivityThread.getPackageInfoNoCheck.call(
                        mainThread,
                        activityInfo.applicationInfo,
                        compatInfo
                    )
                    ActivityThread.ActivityClientRecord.intent.set(launchingRecord, innerIntent)
                    ActivityThread.ActivityClientRecord.activityInfo.set(launchingRecord, activityInfo)
                    ActivityThread.ActivityClientRecord.packageInfo.set(launchingRecord, packageInfo)
                }
                LaunchActivityItem.mIntent.set(item, innerIntent)
                LaunchActivityItem.mInfo.set(item, activityInfo)
                ServiceRegistry.get(LoggerProvider::class.java).logVerboseFormat(
                    "HCallbackProxy",
                    "handleLaunchActivity: replace LaunchActivityItem"
                )
            } else if (ActivityThread.ActivityClientRecord.TYPE.isInstance(item)) {
                ActivityThread.ActivityClientRecord.intent.set(item, innerIntent)
                ActivityThread.ActivityClientRecord.activityInfo.set(item, activityInfo)
                ServiceRegistry.get(LoggerProvider::class.java).logVerboseFormat(
                    "HCallbackProxy",
                    "handleLaunchActivity: replace ActivityClientRecord"
                )
            }
            ServiceRegistry.get(LoggerProvider::class.java).logVerboseFormat(
                "HCallbackProxy",
                "handleLaunchAct to system intent:" + innerIntent
            )
            // Returning true lets the modified message continue to the original callback and the
            // framework's own launch handling.
            return true
        }

    }

    /**
     * Callback that was installed before xoxo replaced it; handleMessage forwards to it after its
     * own processing, and returns false when it is null so the framework handles the message.
     */
    @JvmField
    var originalCallback: Handler.Callback? = null

    /**
     * Slot 0 marks that handleMessage is running.
     */
    @JvmField
    val flags = UniqueIntSet()

    /**
     * The existing callback must be saved before this object is installed, or originalCallback
     * would point back at this proxy and forwarding would recurse.
     */
    override fun xoxo() {
        originalCallback = fetchHandlerCallback()
        mirror.android.os.Handler.mCallback?.set(getActivityThreadHandler(), this)
    }

    override fun handleMessage(msg: Message): Boolean {
        ServiceRegistry.get(LoggerProvider::class.java).logVerboseFormat("HCallbackProxy", "handleMessage what=${msg.what}, obj=${msg.obj}, type=${msg.obj?.javaClass?.canonicalName}")

        // Guards against re-entrant dispatch; the flag is cleared once handling ends
        if (flags.addIfAbsent(0)) {
            try {
                var shouldReturn = false
                when (msg.what) {
                    // Crash-scheduling messages are consumed here, so the framework's handler
                    // never runs them.
                    ActivityThread.H.SCHEDULE_CRASH.get() -> {
                        ServiceRegistry.get(LoggerProvider::class.java).logInfo("HCallbackProxy", "分发crash")
                        return true
                    }

                    launchActivityCode -> {
                        shouldReturn = !handleLaunchActivity(msg, msg.obj)
                    }

                    executeTransactionCode -> {
                        // Runs on every transaction message before it is inspected.
                        KeyLambda.onExecuteTransaction()
                        shouldReturn = !handleExecuteTransaction2(msg)
                    }
                }
                // A false result from a helper means drop: returning true tells Handler the
                // message was handled.
                if (shouldReturn) {
                    return true
                }
                val callback: Handler.Callback = originalCallback ?: return false
                return callback.handleMessage(msg)
            } finally {
                // Clears slot 0 in finally, so the flag resets even after early returns or
                // exceptions and a replayed launch message is intercepted again.
                flags.seen.put(0, false)
            }
        }

        // Reached when slot 0 was already set: the message skips interception and the original
        // callback and goes straight to the framework handler.
        return false
    }

    /**
     * Returns true when the handler's current callback is not this proxy, for example after
     * mCallback was overwritten or the lookup failed, and logs what was found.
     */
    override fun xx(): Boolean {
        val current = fetchHandlerCallback()
        val injected = current == this
        if (!injected) {
            ServiceRegistry.get(LoggerProvider::class.java).logInfo("HCallbackProxy", "HCallback inject fail,expect $this,but got $current")
        }
        return !injected
    }
}
