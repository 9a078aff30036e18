package com.quavivia.base.patch

import android.content.Context
import com.quavivia.base.hotfix.step.CheckApkStep
import com.quavivia.base.hotfix.step.CheckLastUseStep
import com.quavivia.base.hotfix.step.CheckUsablePatchStep
import com.quavivia.base.hotfix.step.FinishStep
import com.quavivia.base.hotfix.step.PatchStep
import com.quavivia.base.internal.LDCallback1
import com.quavivia.base.network.internal.LDApiClientImpl
import com.quavivia.base.util.LDLog
import com.quavivia.base.util.LDUtil
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * 热更新流程：向服务器查询补丁（api/start/checkHotUpdate），依次执行检查步骤选出可用补丁并加载；
 * 本地还没有的新补丁由检查步骤交给 PatchDownloader 在后台下载，下次启动时可用。
 * 新补丁的步骤失败时改走“上次使用的补丁”（scheduleBasePatch），再失败则不用补丁。
 * 无论结果如何都会回调一次 start 传入的 callback（在主线程）。
 */
class PatchManager {
    val executor: ExecutorService = Executors.newSingleThreadExecutor()

    lateinit var context: Context
        private set

    private var steps: List<PatchStep> = emptyList()
    private var index = -1
    private var basePatch = false
    private var callback: LDCallback1<Boolean>? = null

    fun start(context: Context, callback: LDCallback1<Boolean>?) {
        this.context = context.applicationContext
        synchronized(this) { this.callback = callback }
        LDHotfixSession.reset()
        executor.execute {
            LDHotfixSession.patchInfo = try {
                LDApiClientImpl().requestPatch()
            } catch (e: Exception) {
                LDLog.e("LDHotfixManager -> request patch failed: " + e.message)
                null
            }
            run(listOf(CheckUsablePatchStep(this), CheckApkStep(this), FinishStep(this)), base = false)
        }
    }

    @Synchronized
    private fun run(newSteps: List<PatchStep>, base: Boolean) {
        steps = newSteps
        index = -1
        basePatch = base
        scheduleNextStep()
    }

    @Synchronized
    fun scheduleNextStep() {
        steps.getOrNull(index)?.markFinished()
        index++
        val step = steps.getOrNull(index)
        if (step != null) {
            step.start()
        } else if (steps.isNotEmpty()) {
            steps = emptyList()
            finish(LDHotfixSession.load(context, LDHotfixSession.targetPatchVersion))
        }
    }

    @Synchronized
    fun scheduleBasePatch() {
        steps.getOrNull(index)?.markFinished()
        if (basePatch) {
            steps = emptyList()
            finish(false)
        } else {
            run(listOf(CheckLastUseStep(this), CheckApkStep(this), FinishStep(this)), base = true)
        }
    }

    private fun finish(loaded: Boolean) {
        val done = synchronized(this) { callback.also { callback = null } }
        LDLog.e("LDHotfixManager -> finish, patch loaded: $loaded")
        LDUtil.runMain { done?.done(loaded) }
    }

    @Synchronized
    fun release() {
        callback = null
        steps = emptyList()
    }
}
