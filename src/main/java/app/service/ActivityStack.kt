/*
 * Tracks the virtual environment's tasks and activity records, and turns each start request into a
 * launch of a host stub activity that carries the real target. startActivityLocked first drops
 * stale task records through syncRecentTasks. It then picks an existing task by the source record
 * or by affinity and applies launch-mode and intent-flag rules by marking records. Marked records
 * are finished through cleanupDeadRecords, and the intent is either delivered to a reused record
 * or wrapped in a stub intent built by fetchStubActivity. The stub is started either from a record
 * of the chosen task through a reflective system startActivity call, or in a new task from the
 * host context. stacks, history and each task's activities list are shared state, guarded by
 * synchronized blocks on those same objects.
 */
package app.service

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.text.TextUtils
import android.util.SparseArray
import androidx.core.util.ObjectsCompat
import app.api.ContextServiceKey
import app.api.HostApiClass
import app.api.LoggerProvider
import app.install2.AppHelper
import app.locator.ServiceRegistry
import app.permission.PackageNameResolver
import app.permission.VirtualEnvironment
import app.permission.VirtualLogger
import app.util.IntentClassLoaderUtil
import me.kang.virtual.x.addon.PluginHelper
import mirror.android.app.ActivityManagerNative
import mirror.android.app.IActivityManager
import mirror.com.android.internal.R_Hide
import java.util.Locale

/**
 * The supervisor is used only in fetchStubActivity, to start or look up the target process.
 */
class ActivityStack(val supervisor: ActivityManagerService) {
    /**
     * Task records; syncRecentTasks removes any entry whose task id the system no longer reports,
     * and lookups scan it in index order.
     */
    val stacks = SparseArray<TaskRecord>()
    /**
     * Task id lists keyed by component and user in the form component_userId, appended by
     * recordTaskId; a list may hold the same id more than once.
     */
    val taskIds = hashMapOf<String, MutableList<Int>>()
    /**
     * Records created for start requests, in order; a failed start removes its record again, and
     * the relaunch check reads only the last entry.
     */
    val history: ArrayList<ActivityRecord> = arrayListOf()

    /**
     * Host system ActivityManager, resolved once at construction and used to bring a chosen task
     * to the front.
     */
    val activityManager: ActivityManager =
        (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).getContext()
            .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /**
     * The flags argument only reaches process start; intent flags and info.launchMode decide the
     * task. Stale tasks are dropped before any lookup, so a record whose task is gone cannot be
     * chosen as source or affinity task.
     */
    fun startActivityLocked(
        userId: Int,
        intent: Intent,
        info: ActivityInfo,
        resultTo: IBinder?,
        options: Bundle?,
        resultWho: String?,
        requestCode: Int,
        flags: Int
    ): Int {
        synchronized(stacks) {
            syncRecentTasks()
        }

        // resultTo counts only when it belongs to a known record of this user; otherwise
        // resultToToken is null and the new record gets no resultTo.
        var sourceRecord: ActivityRecord? = findRecordByToken(resultTo, userId)
        val resultToToken = if (sourceRecord == null) null else resultTo
        val affinityOf = IntentClassLoaderUtil.affinityOf(info)
        val intentNewTask = (intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK) != 0
        val clearTop = (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0
        var clearTask = (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0
        // MULTIPLE_TASK is honoured only together with NEW_TASK; when both are set, no existing
        // task is searched.
        val multipleTask = intentNewTask && ((intent.flags and Intent.FLAG_ACTIVITY_MULTIPLE_TASK) != 0)

        val reorderToFront = (intent.flags and Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0
        val singleTop = (intent.flags and Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0
        // Only FORWARD_RESULT and EXCLUDE_FROM_RECENTS from the request are later copied onto the
        // stub intent; the other flags are read here and are not forwarded.
        val forwardResult = if ((intent.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT) != 0) {
            Intent.FLAG_ACTIVITY_FORWARD_RESULT
        } else {
            0
        }
        // Example: an activity declared excludeFromRecents, started with FORWARD_RESULT, gives
        // FORWARD_RESULT or EXCLUDE_FROM_RECENTS.
        val taskLaunchFlags = if ((info.flags and ActivityInfo.FLAG_EXCLUDE_FROM_RECENTS) != 0 ||
            ((intent.flags and Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS) != 0)
        ) {
            forwardResult or Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
        } else {
            forwardResult
        }

        // WeChat: drop a relaunch of the activity that is already on top, unless it is listed as relaunchable
        if (TextUtils.equals(
                info.packageName,
                "com.tencent.mm"
            ) && (singleTop || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP)
        ) {
            // Only the most recent history entry is compared, by package and class; the allow-list
            // holds strings in the {package/class} form that toShortString produces.
            synchronized(history) {
                if (history.isNotEmpty()) {
                    val lastActivity = history[history.size - 1]
                    val component =
                        ComponentName(info.packageName, info.name)
                    if (lastActivity.component == component) {
                        val shortStr = component.toShortString()
                        val match =
                            allowedRelaunchComponents.indexOfFirst { sequenceItem -> sequenceItem == shortStr }
                        if (match == -1) {
                            intent.toString()
                            return 0
                        }
                    }
                }
            }
        }

        // Computed before clearTask is reset, so CLEAR_TASK without NEW_TASK still blocks the
        // bring-to-front shortcut below, while it no longer clears the task.
        val hasClearOrTopFlag = clearTop || singleTop || clearTask
        if (!intentNewTask) {
            clearTask = false
        }

        val sourceTask: TaskRecord? = sourceRecord?.task
        var affinityTask: TaskRecord? = null
        if (!multipleTask) {
            // Standard and singleTop reuse the source task only without NEW_TASK. singleTask
            // reuses it without NEW_TASK or when the source task's affinity equals the target's.
            // singleInstance never reuses it, and any other mode always does. Without a source
            // record the result is false.
            val reuseSourceTask = sourceRecord != null && when (info.launchMode) {
                ActivityInfo.LAUNCH_MULTIPLE, ActivityInfo.LAUNCH_SINGLE_TOP -> !intentNewTask && sourceTask != null
                ActivityInfo.LAUNCH_SINGLE_TASK -> !intentNewTask || (sourceRecord.task.affinity == IntentClassLoaderUtil.affinityOf(
                    info
                ))
                ActivityInfo.LAUNCH_SINGLE_INSTANCE -> false
                else -> true
            }
            if (reuseSourceTask) {
                affinityTask = sourceTask
            } else {
                // An empty stacks only logs, leaving affinityTask null, which leads to a new task.
                if (stacks.size() == 0) {
                    ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger
                    VirtualLogger.logError(TAG, "findTaskByAffinityLocked mHistory is empty", null)
                }
                // otherwise look for a task of this user with the same affinity
                for (i in 0 until stacks.size()) {
                    val task = stacks.valueAt(i)
                    if (userId == task.userId && affinityOf == task.affinity) {
                        affinityTask = task
                        break
                    }
                }
            }
        }

        String.format(
            "startActivityLocked affinity=%s, sourceTaskAffinity=%s,launchMode=%d,newTask=%b,sourceRecord=%s",
            affinityOf, sourceRecord?.task?.affinity, info.launchMode, intentNewTask, sourceRecord
        )
        // A fixed pair of source and target components always goes into the source task,
        // overriding the choices above, MULTIPLE_TASK included.
        if (sourceRecord != null) {
            val component = sourceRecord.component
            if (component != null
                && TextUtils.equals(
                    component.toShortString(),
                    "{com.baidu.netdisk/com.baidu.netdisk.ui.Navigate}"
                )
                && TextUtils.equals(
                    info.name,
                    "com.baidu.netdisk.ui.account.LoginRegisterActivity"
                )
            ) {
                affinityTask = sourceRecord.task
            }
        }

        // top ends as the existing record that receives onNewIntent, or null when a new record
        // must be created.
        var top: ActivityRecord?
        if (affinityTask != null) {
            // true when every activity of the task is marked; then a new task is started instead
            var attachToTop = true
            // An empty task also leaves this true.
            for (ar in affinityTask.activities) {
                attachToTop = attachToTop && ar.marked
            }
            if (!attachToTop) {
                // The task is brought to front before any rule runs, so it is shown even when the
                // call ends early below.
                activityManager.moveTaskToFront(affinityTask.taskId, 0)

                // Same root intent with the same flags: bringing the task to front is enough
                val startTaskHead = if (!hasClearOrTopFlag) {
                    // With no root intent, sameRoot is true and the flag check compares the intent
                    // with itself, so any request without clear or top flags stops here. Example:
                    // a root with the same action, data, type, package, component, categories and
                    // flags also stops the call.
                    val sameRoot = affinityTask.taskRoot?.let {
                        val sameIntent = it.action == intent.action &&
                            it.data == intent.data &&
                            it.type == intent.type
                        val taskPkg = it.`package` ?: (it.component?.packageName)
                        val intentPkg = intent.`package` ?: (intent.component?.packageName)
                        val samePackage = ObjectsCompat.equals(taskPkg, intentPkg)
                        val sameComponent = it.component == intent.component
                        val sameCategory = it.categories == intent.categories
                        sameIntent && samePackage && sameComponent && sameCategory
                    } ?: true
                    // A root whose flags differ from the request's, for instance by one extra
                    // flag, lets the full start continue.
                    sameRoot && (affinityTask.taskRoot?.flags ?: intent.flags) == intent.flags
                } else false

                if (startTaskHead) {
                    return 0
                }

                val component = ComponentName(info.packageName, info.name)

                // Android Developer Guide:  There can be an existing instance of the activity somewhere in the history
                if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE) {
                    // singleInstance takes any record of the same component in the task, marked or
                    // not.
                    top = synchronized(affinityTask.activities) {
                        affinityTask.activities.find { it.component == component }
                    }
                } else {
                    top = null
                }

                // Android Developer Guide: rearrange the task so that it is at the front of the history
                var process = false
                var launchModeApplied = false
                if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || clearTop) {
                    synchronized(affinityTask.activities) {
                        var activityIdx =
                            affinityTask.activities.size - 1
                        // Searches from the end of the list down and skips marked records.
                        // Example: with [A, B, C], launching A marks B and C and keeps A as top.
                        while (activityIdx >= 0) {
                            val ar = affinityTask.activities[activityIdx]
                            if (!ar.marked && ar.component == component) {
                                top = ar
                                process = true
                                break
                            }
                            activityIdx--
                        }

                        // Without a match, activityIdx is -1, nothing is marked, and top keeps its
                        // earlier value.
                        if (process) {
                            // mark every activity above the one found
                            for (i in (activityIdx + 1) until affinityTask.activities.size) {
                                affinityTask.activities[i].marked = true
                            }
                            // a standard activity with CLEAR_TOP is recreated instead of receiving onNewIntent
                            if (clearTop && info.launchMode == ActivityInfo.LAUNCH_MULTIPLE && !singleTop) {
                                // Marking the found record too finishes it along with those above
                                // it, and a null top makes a fresh record get created.
                                top?.marked = true
                                top = null
                            }
                        }
                    }
                    launchModeApplied = true
                }
                if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || singleTop) {
                    // reuse the top activity only if it is the target
                    val p = affinityTask.findActivity(false)
                    if (p != null && !p.marked && p.component == component) {
                        top = p
                    }
                    // Counts as applied even when p did not match, so a later REORDER_TO_FRONT
                    // match is reused rather than marked.
                    launchModeApplied = true
                }

                if (reorderToFront) {
                    // When the record returned here already is the target component, it becomes
                    // top and nothing is marked.
                    val p = affinityTask.findActivity(false)!!
                    val activityName = p.component
                    if (activityName != component) {
                        var found: ActivityRecord? = null

                        synchronized(affinityTask.activities) {
                            var activityIdx = affinityTask.activities.size - 1
                            while (activityIdx >= 0) {
                                val ar = affinityTask.activities[activityIdx]
                                if (ar.component == component) {
                                    found = ar
                                    break
                                }
                                activityIdx--
                            }
                            if (found != null) {
                                // After a launch-mode rule, the lower match is reused as top;
                                // otherwise it is marked, so it finishes and a new record is
                                // created.
                                if (launchModeApplied) {
                                    top = found
                                } else {
                                    found?.marked = true
                                    process = true
                                }
                            }
                        }
                    } else {
                        top = p
                    }
                }

                // Marks every record, including a top chosen above; that top still receives the
                // intent below but, being marked, no longer ends the call.
                if (clearTask) {
                    synchronized(affinityTask.activities) {
                        affinityTask.activities.forEach {
                            it.marked = true
                        }
                        process = true
                    }
                }

                if (process) {
                    // Finishes marked records in every task, not only this one, and leaves them in
                    // their lists.
                    cleanupDeadRecords()
                }

                // deliver the intent to the reused activity through onNewIntent
                if (top != null) {
                    // sourceRecord itself is passed as the token. The record found for it supplies
                    // resultTo, whose record's package becomes the calling package, or "android"
                    // when there is none.
                    val sourceActivity =
                        findRecordByToken(sourceRecord, userId)
                    val realSourceActivity =
                        if (sourceActivity == null) null else findRecordByToken(
                            sourceActivity.resultTo,
                            userId
                        )

                    val callingPackageName: String? = realSourceActivity?.info?.packageName
                    try {
                        // A null process or thread, or an unreachable one, is only printed, and
                        // the call continues as if the intent had been delivered.
                        top!!.process.thread.scheduleNewIntent(
                            callingPackageName ?: "android",
                            top!!.token,
                            intent
                        )
                    } catch (e: RemoteException) {
                        e.printStackTrace()
                    } catch (e: NullPointerException) {
                        e.printStackTrace()
                    }
                    intent.toString()

                    // An unmarked top is fully reused, so no new record is created.
                    if (!top!!.marked) {
                        return 0
                    }
                }

                // Added to history before the stub is built, so fetchStubActivity can set its vpid
                // and embed it as the token; each failure path below removes it again.
                val target = ActivityRecord(intent, info, resultToToken, userId)
                synchronized(history) {
                    history.add(target)
                }

                val intentOnTop = fetchStubActivity(
                    userId,
                    target,
                    intent,
                    info,
                    flags
                )
                if (intentOnTop != null) {
                    // No NEW_TASK is added here, so the system places the stub with the record
                    // that issues the start.
                    intentOnTop.addFlags(taskLaunchFlags)

                    // start from the top activity of the target task when it differs from the source task
                    if (affinityTask != sourceTask) {
                        // Switches the starting record to one of the chosen task. When the tasks
                        // are equal, sourceTask is non-null, so the original sourceRecord exists.
                        sourceRecord = affinityTask.findActivity(true) ?: affinityTask.findActivity(false)
                    }

                    val targetProcess = sourceRecord!!.process
                    val targetToken = sourceRecord.token
                    val host = targetProcess.appThread

                    // obtain method from android framework
                    val params = IActivityManager.startActivity.paramList()
                    val args = arrayOfNulls<Any>(params.size)
                    args[0] = host

                    val intentIndex = params.indexOf(Intent::class.java)
                    // The search starts at index 2, so an IBinder among the first two parameters
                    // is never taken as the result token.
                    var tokenIndex = 2
                    while (tokenIndex < params.size && params[tokenIndex] != IBinder::class.java) {
                        tokenIndex++
                    }
                    if (tokenIndex >= params.size) {
                        tokenIndex = -1
                    }
                    val optionsIndex = params.indexOf(Bundle::class.java)

                    args[intentIndex] = intentOnTop
                    args[tokenIndex] = targetToken
                    args[tokenIndex + 1] = resultWho
                    args[tokenIndex + 2] = requestCode
                    if (optionsIndex != -1) {
                        args[optionsIndex] = options
                    }
                    // This type is the flattened component string set in fetchStubActivity.
                    args[intentIndex + 1] = intentOnTop.type
                    args[intentIndex - 1] =
                        (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).getContext().packageName

                    // Reflection cannot pass null for a primitive parameter, so each unset int
                    // becomes 0 and each unset boolean becomes false.
                    params.forEachIndexed { indexOfParam, paramClass ->
                        if (paramClass == Int::class.javaPrimitiveType && args[indexOfParam] == null) {
                            args[indexOfParam] = 0
                        } else if (paramClass == Boolean::class.javaPrimitiveType && args[indexOfParam] == null) {
                            args[indexOfParam] = false
                        }
                    }

                    try {
                        IActivityManager.startActivity.call(
                            ActivityManagerNative.getDefault.call(),
                            *args
                        )
                    } catch (e: Throwable) {
                        // Any throwable from the system call removes the new record from history,
                        // and the call reports -1.
                        e.printStackTrace()
                        synchronized(history) {
                            history.remove(target)
                        }
                        return -1
                    }
                    return 0
                }
                synchronized(history) {
                    history.remove(target)
                }
                // -1 means the target process could not be started or the system start call
                // failed. 0 means the start was handled, dropped or delivered to an existing
                // activity.
                return -1
            }
        }

        // launch in a new task
        val active = ActivityRecord(intent, info, null, userId)
        synchronized(history) {
            history.add(active)
        }
        val stubIntent = fetchStubActivity(userId, active, intent, info, flags)
        if (stubIntent == null) {
            synchronized(history) {
                history.remove(active)
            }
            return -1
        }
        stubIntent.addFlags(taskLaunchFlags)
        // NEW_TASK together with MULTIPLE_TASK and NEW_DOCUMENT asks the system for a separate
        // task, even when a stub with an equal intent already has one.
        stubIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        stubIntent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        stubIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED)
        stubIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT)
        var noAnimation = false
        try {
            noAnimation = intent.getBooleanExtra("_VA_|no_animation", false)
        } catch (e: Throwable) {
            // extras that cannot be read count as no request
        }
        if (noAnimation) {
            stubIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }
        (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).getContext()
            .run { if (options != null) startActivity(stubIntent, options) else startActivity(stubIntent) }
        return 0
    }

    /**
     * Map activity for system.
     * @param userId       user id
     * @param targetRecord target activity information
     * @param intent       origin intent
     * @return map activity intent
     */
    fun fetchStubActivity(
        userId: Int,
        targetRecord: ActivityRecord,
        intent: Intent,
        targetInfo: ActivityInfo,
        flags: Int
    ): Intent? {
        // Returns null when no process can be started. Otherwise it returns a stub intent that
        // names a host stub class chosen by the target's window style and orientation, with the
        // target data carried as extras.
        val result: Intent

        val processName = targetInfo.processName
        val packageName = targetInfo.packageName

        val process =
            supervisor.startProcessIfNeeded(
                processName,
                userId,
                -1,
                packageName,
                flags
            ) ?: return null

        // The record takes the process's vpid, which also selects the stub class below.
        val vpid = process.vpid
        targetRecord.vpid = vpid

        result = Intent(intent)

        val stubIntent = Intent()
        val hostApi =
            ServiceRegistry.get(HostApiClass::class.java) as PackageNameResolver
        // The stub package depends on the process's useLongName setting.
        val stubPackage = PackageNameResolver.selectPackageName(process.useLongName)

        // a dialog-like activity is mapped to the dialog stub, others by orientation
        val stubClassName: String
        var isFloating = false
        var isTranslucent = false
        var isShowWallpaper = false
        // Theme attributes come from the host's attribute cache. Any failure leaves all three
        // style checks false, which selects a non-dialog stub.
        try {
            val windowStyleable = R_Hide.styleable.Window.get()
            val translucentArg = R_Hide.styleable.Window_windowIsTranslucent.get()
            val floatingArg = R_Hide.styleable.Window_windowIsFloating.get()
            val showWallpaperArg = R_Hide.styleable.Window_windowShowWallpaper.get()

            val window = hostApi.attributeCache.obtainStyledAttributes(
                targetInfo.packageName, targetInfo.theme, windowStyleable
            )
            val array = window?.array
            if (array == null) {
                isShowWallpaper = false
            } else {
                try {
                    isShowWallpaper = array.getBoolean(showWallpaperArg, false)

                    isTranslucent = array.getBoolean(translucentArg, false)

                    isFloating = array.getBoolean(floatingArg, false)

                } catch (e: Throwable) {
                    e.printStackTrace()
                }
            }
        } catch (e: Throwable) {
            isShowWallpaper = false
            e.printStackTrace()
        }

        ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger
        VirtualLogger.logVerboseFormat(
            TAG,
            "fetchStubActivity vpid=%d Floating=%b Translucent=%b ShowWallpaper=%b screenOrientation=%d activityClassName=%s",
            vpid,
            isFloating,
            isTranslucent,
            isShowWallpaper,
            targetInfo.screenOrientation,
            targetInfo.name
        )

        // Dialog styles take precedence over orientation. Example with vpid 3: a floating theme
        // gives StubDialogActivity$P3, portrait or unspecified gives StubActivity$P3, and
        // landscape or sensorLandscape gives StubActivity$PL3.
        stubClassName = if (isFloating || isTranslucent || isShowWallpaper) {
            String.format(Locale.ENGLISH, "%s\$P%d", "me.kang.virtual.stub.StubDialogActivity", vpid)
        } else if (targetInfo.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE &&
            targetInfo.screenOrientation != ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
        ) {
            String.format(Locale.ENGLISH, "%s\$P%d", "me.kang.virtual.stub.StubActivity", vpid)
        } else {
            String.format(Locale.ENGLISH, "%s\$PL%d", "me.kang.virtual.stub.StubActivity", vpid)
        }

        stubIntent.setClassName(stubPackage, stubClassName)
        // Holds the target component, falling back to the ActivityInfo for an implicit intent.
        // Intent.filterEquals compares type, so stubs for different targets stay distinct.
        stubIntent.type =
            (result.component ?: ComponentName(targetInfo.packageName, targetInfo.name)).flattenToString()
        stubIntent.putExtra("_VA_|_intent_", result)
        stubIntent.putExtra("_VA_|_info_", targetInfo)

        stubIntent.putExtra("_VA_|_user_id_", userId)

        val tokenData = Bundle()
        // The record itself is stored as the binder, which requires ActivityRecord to be an
        // IBinder.
        tokenData.putBinder("binder", targetRecord)
        stubIntent.putExtra("_VA_|_token_", tokenData)
        return stubIntent
    }

    /**
     * Scans every task of the user without breaking early, so if several records hold the token
     * the last one scanned wins; a null token returns null without scanning. Only each task's
     * activities list is locked here.
     */
    fun findRecordByToken(token: IBinder?, user: Int): ActivityRecord? {
        var target: ActivityRecord? = null
        if (token != null) {
            val lem = stacks

            var i = 0
            while (i < lem.size()) {
                val tr = lem.valueAt(i) as TaskRecord

                if (tr.userId == user) {
                    synchronized(tr.activities) {
                        for (r in tr.activities) {
                            if (r.token === token) {
                                target = r
                            }
                        }
                    }
                }

                ++i
            }
        }
        return target
    }

    /**
     * Example: component a/.Main, user 0 and task 12 give key a/.Main_0; a second call for the
     * same key appends to the same list.
     */
    fun recordTaskId(userId: Int, taskId: Int, component: String) {
        val key = "${component}_$userId"
        taskIds[key]?.add(taskId) ?: taskIds.put(key, arrayListOf(taskId))
    }

    /**
     * Each intent is started with the same resultTo and options, no resultWho and requestCode 0.
     * intents and infos are read by the same index, and results are only logged, so a failed entry
     * does not stop the rest.
     */
    fun startActivities(
        userId: Int, intents: Array<Intent>, infos: Array<ActivityInfo>,
        resultTo: IBinder?,
        bOptions: Bundle?, flags: Int
    ) {
        for (index in intents.indices) {
            val activityResultCode = startActivityLocked(
                userId, intents[index], infos[index],
                resultTo, bOptions, null, 0, flags
            )
            ServiceRegistry.get(LoggerProvider::class.java) as VirtualLogger
            VirtualLogger.logInfo(TAG, "startActivitiesLocked: " + infos[index].targetActivity + ",result:" + activityResultCode)
        }
    }

    /**
     * Finishes every marked record in every task through its process thread. The records stay in
     * their lists, and a RemoteException for one record does not stop the rest.
     */
    fun cleanupDeadRecords() {
        synchronized(stacks) {
            val lem = stacks

            var i = lem.size() - 1
            while (i >= 0) {
                val tr = lem.valueAt(i) as TaskRecord
                synchronized(tr.activities) {
                    tr.activities.forEach {
                        if (it.marked) {
                            try {
                                it.process.thread.finishActivity(it.token)
                            } catch (e: RemoteException) {
                                e.printStackTrace()
                            }
                        }
                    }
                }
                i--
            }
        }
    }

    /**
     * Collects the tasks the system reports, plus those from the plugin when it is installed, then
     * drops from stacks each record whose task id is absent. Without an ActivityManager the list
     * is empty, and every record is dropped.
     */
    fun syncRecentTasks() {
        val am = (ServiceRegistry.get(ContextServiceKey::class.java) as VirtualEnvironment).getContext()
            .getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager

        val tasks: MutableList<ActivityManager.RecentTaskInfo> = if (am == null) {
            mutableListOf()
        } else {
            val recentTasks = ArrayList<ActivityManager.RecentTaskInfo>(
                am.getRecentTasks(
                    Integer.MAX_VALUE,
                    ActivityManager.RECENT_WITH_EXCLUDED or ActivityManager.RECENT_IGNORE_UNAVAILABLE
                )
            )
            val pluginTasks: Collection<ActivityManager.RecentTaskInfo> = if (AppHelper.isPluginInstalled()) {
                val call = PluginHelper.newCall()
                call.method = PluginHelper.METHODS[2]
                call.put(Integer.MAX_VALUE, "max_num")
                call.put(ActivityManager.RECENT_WITH_EXCLUDED or ActivityManager.RECENT_IGNORE_UNAVAILABLE, "flags")
                val bundle = call.call()
                if (bundle != null) {
                    bundle.getParcelableArrayList<ActivityManager.RecentTaskInfo>("recent_tasks")!!
                } else {
                    emptyList()
                }
            } else {
                emptyList()
            }
            if (pluginTasks.isNotEmpty()) {
                recentTasks.addAll(pluginTasks)
            }
            recentTasks
        }
        // drop the records of tasks the system no longer knows
        val lem = stacks
        // Walks from the highest index down, so removeAt does not shift entries still to be
        // visited. A matched task info is removed from the list, so one reported id keeps at most
        // one record. Example: ids 5 and 7 in stacks with recents holding only 7 keeps 7 and
        // removes 5.
        for (i in lem.size() - 1 downTo 0) {
            val tr = lem.valueAt(i) as TaskRecord
            val iterator = tasks.listIterator()
            while (true) {
                if (!iterator.hasNext()) {
                    lem.removeAt(i)
                    break
                }
                if (iterator.next().id == tr.taskId) {
                    iterator.remove()
                    break
                }
            }
        }
    }

    /**
     * Marks the record for token, plus the records below it while their affinity matches, then
     * finishes them; an unknown token returns before any cleanup.
     */
    fun finishTaskRecords(token: IBinder?, user: Int) {
        synchronized(stacks) {
            val target = findRecordByToken(token, user) ?: return

            val access = IntentClassLoaderUtil.affinityOf(target.info)

            // mark the record and the records below it that share its affinity
            synchronized(target.task.activities) {
                // Example: for [A(x), B(y), C(y)] with target C, the loop marks C and B and stops
                // at A. A record missing from its task list gives index -1 and marks nothing.
                var (histIndex, histLen) = target.task.activities.indexOf(target) to target.task.activities.size

                while (histIndex in 0 until histLen) {
                    val histRecord: ActivityRecord = target.task.activities[histIndex]
                    if (IntentClassLoaderUtil.affinityOf(histRecord.info) != access) {
                        break
                    }
                    histRecord.marked = true
                    histIndex--
                }
            }
        }
        // Called after the stacks lock is released; cleanupDeadRecords takes that lock itself.
        cleanupDeadRecords()
    }

    companion object {
        private const val TAG = "ActivityStack"

        @JvmField
        val allowedRelaunchComponents = arrayOf(
            "{com.tencent.mm/com.tencent.mm.plugin.voip.ui.VideoActivity}"
        )
    }
}
