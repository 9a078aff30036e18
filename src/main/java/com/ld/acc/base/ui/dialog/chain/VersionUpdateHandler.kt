/*
 * Decides whether a version-update dialog should appear in a dialog chain, and shows it if so.
 * shouldShow asks AutoUpdateCheckUseCase for a server update. On matching devices and builds it
 * also runs a callback-based store check, wrapped in a cancellable coroutine with a timeout. It
 * stores its choice in pendingUpdate, and process reads that field to show either the server
 * dialog or the store dialog. The dismiss or update action of each dialog calls onNext from a new
 * main-thread coroutine. shouldShow must run before process; otherwise process finds null and
 * moves straight on.
 */
package com.ld.acc.base.ui.dialog.chain

import android.content.Context
import android.text.format.Formatter
import B1.a_2
import B1.e
import B1.k
import B1.n
import B1.p
import B1.q
import com.ld.acc.base.domain.usecase.AutoUpdateCheckUseCase
import com.ld.acc.base.domain.usecase.AutoUpdateResult
import com.ld.acc.base.ui.dialog.VersionUpdateDialog
import com.ld.acc.base.ui.dialog.VersionUpdateInfo
import com.ld.acc.base.util.ChannelStoreUpdateUtils
import com.ld.acc.core.data.module.UpdateInfo
import com.ld.acc.core.navigation.AppNavigator
import com.ld.acc.core.util.AppVersionUtils
import com.ld.acc.core.util.DeviceOsCompat
import com.ld.acc.core.util.LogUtils
import java.lang.ref.WeakReference
import kotlin.coroutines.resume
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Extends DialogChainHandler and uses its appNavigator and onNext, so it runs as one step of that
 * chain.
 */
internal class VersionUpdateHandler(
    appNavigator: AppNavigator,
    private val autoUpdateCheckUseCase: AutoUpdateCheckUseCase,
    private val context: Context,
) : DialogChainHandler(appNavigator) {
    /**
     * These are the two kinds of update shouldShow can select, and process switches on this sealed
     * type, so adding a case needs a branch there.
     */
    sealed interface PendingUpdate {
        data class Server(val info: UpdateInfo) : PendingUpdate
        data class Xiaomi(val response: k, val description: String) : PendingUpdate
    }

    /**
     * Holds the raw outcome of the store callback: the status passed to onUpdateReturned, plus a
     * response that can be null.
     */
    data class XiaomiUpdateCheckResult(
        val status: Int,
        val response: k?,
    )

    /**
     * Only shouldShow writes this and only process reads it; it is cleared first so the choice
     * from an earlier run never carries into a later one.
     */
    private var pendingUpdate: PendingUpdate? = null

    override suspend fun shouldShow(): Boolean {
        pendingUpdate = null
        val currentVersion = AppVersionUtils.getVersionName()
        val serverUpdate = checkServerUpdate(currentVersion)
        // A forced server update wins at once, and in that case the store check never runs.
        // Otherwise a store update beats an optional server update. For example, an optional
        // server update plus a store update shows the Xiaomi dialog.
        if (serverUpdate != null && serverUpdate.info.isForceUpdate()) {
            pendingUpdate = serverUpdate
            return true
        }

        val xiaomiUpdate = checkXiaomiStoreUpdate()
        if (xiaomiUpdate != null) {
            pendingUpdate = xiaomiUpdate
            return true
        }

        if (serverUpdate != null) {
            pendingUpdate = serverUpdate
            return true
        }
        return false
    }

    override suspend fun process() {
        when (val update = pendingUpdate) {
            is PendingUpdate.Server -> showServerUpdateDialog(update.info)
            is PendingUpdate.Xiaomi -> showXiaomiUpdateDialog(update.response, update.description)
            // No update was chosen, so the chain continues without showing a dialog.
            null -> {
                onNext()
            }
        }
    }

    private suspend fun checkServerUpdate(currentVersion: String): PendingUpdate.Server? {
        // Any result other than ShowDialog maps to null, which shouldShow treats as no server
        // update.
        return when (val result = autoUpdateCheckUseCase.performAutoCheck(currentVersion)) {
            is AutoUpdateResult.ShowDialog -> {
                PendingUpdate.Server(result.updateInfo)
            }

            else -> {
                null
            }
        }
    }

    private suspend fun checkXiaomiStoreUpdate(): PendingUpdate.Xiaomi? {
        // Both gates must pass before any SDK call; if either fails, the method returns null
        // without starting the callback wait.
        if (!DeviceOsCompat.isXiaomi()) {
            LogUtils.d(TAG, "非小米系统，跳过小米商店更新检查")
            return null
        }

        if (!ChannelStoreUpdateUtils.isGameFlavor(context)) {
            LogUtils.d(TAG, "当前非Game Flavor包名，跳过小米商店更新检查")
            return null
        }

        val result = checkXiaomiUpdate(context)
        // Status 0 means the store reports an available update
        if (result.status != 0) {
            LogUtils.d(TAG, "小米商店更新检查无需弹窗，status=${result.status}")
            return null
        }

        // A status of 0 with a null response still counts as no update, because the dialog text is
        // built from response fields.
        val response = result.response
        if (response == null) {
            LogUtils.w(TAG, "小米商店更新检查返回可更新但无更新信息")
            return null
        }

        val description = buildXiaomiUpdateDescription(
            context = context,
            response = response,
            packageSize = response.c,
        )
        LogUtils.d(TAG, "小米商店存在可更新版本：${response.b.orEmpty()}")
        return PendingUpdate.Xiaomi(response = response, description = description)
    }

    /**
     * Runs on Dispatchers.Main.immediate and waits at most XIAOMI_CHECK_TIMEOUT_MS for the
     * callback. A timeout yields status 4, which is nonzero, so checkXiaomiStoreUpdate then
     * returns null. The finally block clears p.g on every exit, including timeout, cancellation
     * and exceptions.
     */
    private suspend fun checkXiaomiUpdate(context: Context?): XiaomiUpdateCheckResult =
        try {
            withContext(Dispatchers.Main.immediate) {
                LogUtils.d(TAG, "开始调用小米 SDK 检查更新")
                withTimeoutOrNull(XIAOMI_CHECK_TIMEOUT_MS.milliseconds) {
                    // p.d and p.g are set before the synchronized block that starts the check, so
                    // the callback is already in place when that block runs.
                    suspendCancellableCoroutine { continuation ->
                        p.d = false
                        p.g =
                            object : q {
                                override fun onUpdateReturned(
                                    updateStatus: Int,
                                    updateInfo: k?,
                                ) {
                                    LogUtils.d(
                                        TAG,
                                        "小米 SDK 更新检查回调，status=$updateStatus, version=${updateInfo?.b.orEmpty()}",
                                    )
                                    // A callback that arrives after the timeout has ended this
                                    // continuation is only logged and does not resume it.
                                    if (continuation.isActive) {
                                        continuation.resume(XiaomiUpdateCheckResult(updateStatus, updateInfo))
                                    } else {
                                        LogUtils.w(TAG, "收到小米 SDK 更新检查回调时协程已结束，status=$updateStatus")
                                    }
                                }
                            }

                        // On cancellation, such as the timeout firing, p.g is cleared right away
                        // rather than waiting for the finally block.
                        continuation.invokeOnCancellation {
                            LogUtils.w(TAG, "小米更新检查协程已取消，清理 listener")
                            p.g = null
                        }

                        LogUtils.d(TAG, "触发 XiaomiUpdateAgent.update")
                        // Locks on the class of p, and p.b is set inside the lock. The block
                        // therefore runs only while p.b is false, and a null context skips it
                        // entirely.
                        synchronized(p::class.java) {
                            if (context != null && !p.b) {
                                val appContext = context.applicationContext
                                a_2.s = appContext
                                p.b = true
                                a_2.d(context)
                                p.c = WeakReference(context)
                                // The assignments under this check run only while p.a is false,
                                // and p.a is set to true at the end.
                                if (!p.a) {
                                    p.e = null
                                    p.f = null
                                    e.a = e.c.baseUrl
                                    e.b =
                                        e.a + "updateself"
                                    p.a = true
                                }
                                n().execute()
                            }
                        }
                    }
                } ?: XiaomiUpdateCheckResult(
                    status = 4,
                    response = null,
                ).also {
                    LogUtils.w(TAG, "小米更新检查超时，timeoutMs=$XIAOMI_CHECK_TIMEOUT_MS")
                }
            }
        } finally {
            LogUtils.d(TAG, "小米更新检查结束，清理 listener")
            // Clearing here covers every exit path, so no callback from this call stays assigned
            // after it returns.
            p.g = null
        }

    /**
     * A forced update passes false as the first argument and gives onNext a forceStop of true; an
     * optional update passes true and false. A null version, content or URL becomes an empty
     * string.
     */
    private fun showServerUpdateDialog(info: UpdateInfo) {
        appNavigator.navigateToCustomDialog(!info.isForceUpdate()) {
            val versionUpdateInfo =
                VersionUpdateInfo(
                    title = "版本更新",
                    versionName = info.version ?: "",
                    description = info.content ?: "",
                    isForceUpdate = info.isForceUpdate(),
                    downloadUrl = info.downloadUrl ?: "",
                )
            VersionUpdateDialog(
                updateInfo = versionUpdateInfo,
                onDismissRequest = {
                    appNavigator.dismissDialog()
                    val forceStop = info.isForceUpdate()
                    CoroutineScope(Dispatchers.Main).launch {
                        // The dialog is dismissed before this coroutine advances the chain.
                        onNext(forceStop)
                    }
                },
            )
        }
    }

    /**
     * Store updates are never forced: the dialog always gets true and isForceUpdate false, and
     * both the update and dismiss actions call onNext with no arguments.
     */
    private fun showXiaomiUpdateDialog(response: k, description: String) {
        appNavigator.navigateToCustomDialog(true) {
            val versionUpdateInfo =
                VersionUpdateInfo(
                    title = "版本更新",
                    versionName = response.b ?: "",
                    description = description,
                    isForceUpdate = false,
                    onUpdateClick = {
                        appNavigator.dismissDialog()
                        arrangeXiaomiUpdate()
                        CoroutineScope(Dispatchers.Main).launch {
                            // arrangeXiaomiUpdate runs before this launch, so the store action
                            // starts before the next chain step.
                            onNext()
                        }
                    },
                )
            VersionUpdateDialog(
                updateInfo = versionUpdateInfo,
                onDismissRequest = {
                    appNavigator.dismissDialog()
                    CoroutineScope(Dispatchers.Main).launch {
                        onNext()
                    }
                },
            )
        }
    }

    /**
     * Reads the context that the check stored weakly in p.c and returns silently if it has been
     * collected. Any Throwable from the calls below is caught and logged, so a failure never
     * reaches the click handler.
     */
    private fun arrangeXiaomiUpdate() {
        try {
            val activity = p.c.get()
            if (activity == null) {
                return
            }
            a_2.d(activity)
            p.a()
        } catch (e: Throwable) {
            LogUtils.e(TAG, "跳转小米应用商店更新失败：${e.message}")
        }
    }

    private fun buildXiaomiUpdateDescription(
        context: Context,
        response: k,
        packageSize: Long,
    ): String {
        // Example: a of " Fixes " trims to "Fixes", b is "2.1" and the formatted size is "12 MB".
        // The result is the update-content heading, a break tag, Fixes and two break tags, then
        // "新版本：2.1", a break tag, the size label and "12 MB". An empty log drops the whole first
        // section.
        val updateLog = response.a.orEmpty().trim()
        val size = Formatter.formatFileSize(context, packageSize)
        return buildString {
            if (updateLog.isNotEmpty()) {
                append("更新内容：<br/>")
                append(updateLog)
                append("<br/><br/>")
            }
            append("新版本：")
            append(response.b.orEmpty())
            // The size line is added only when formatting yields non-empty text.
            if (size.isNotEmpty()) {
                append("<br/>安装包大小：")
                append(size)
            }
        }
    }

    companion object {
        private const val TAG = "VersionUpdateHandler"
        /**
         * Upper bound in milliseconds on waiting for the store callback; at 10_000 this step can
         * hold the chain for up to ten seconds.
         */
        private const val XIAOMI_CHECK_TIMEOUT_MS = 10_000L
    }
}
