/*
 * Base for patch steps: subclasses do their work, then call proceed or fail, which ask the shared
 * PatchManager to schedule the next step or fall back to the base patch.
 */
package com.quavivia.base.hotfix.step

import com.quavivia.base.patch.LDHotfixSession
import com.quavivia.base.patch.PatchManager
import java.util.concurrent.ExecutorService

/**
 * 补丁步骤基类
 */
abstract class BaseStep(
    hotfixManager: PatchManager
) : PatchStep {

    /**
     * Set only by markFinished; after that, proceed and fail are ignored.
     */
    var finished = false
        private set

    private val manager: PatchManager = hotfixManager

    val executor: ExecutorService = hotfixManager.executor
    val session: LDHotfixSession = LDHotfixSession

    /**
     * 执行下一步
     */
    fun proceed() {
        if (!finished) {
            manager.scheduleNextStep()
        }
    }

    /**
     * 当前步骤失败
     */
    fun fail() {
        if (!finished) {
            manager.scheduleBasePatch()
        }
    }

    override fun markFinished() {
        finished = true
    }
}
