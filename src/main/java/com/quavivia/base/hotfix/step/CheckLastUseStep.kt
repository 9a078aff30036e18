/*
 * Falls back to the patch version that FinishStep saves under ld_sdk_last_use_patch. start runs
 * the read on the executor. A positive value becomes session.targetPatchVersion and the chain
 * proceeds, while a value of 0 or less, or an exception, fails the step.
 */
package com.quavivia.base.hotfix.step

import com.quavivia.base.patch.PatchManager
import com.quavivia.base.util.LDLog
import com.quavivia.base.util.LDSp

/**
 * 使用上次使用的补丁
 */
class CheckLastUseStep(hotfixManager: PatchManager) : BaseStep(hotfixManager) {

    private val manager: PatchManager = hotfixManager

    companion object {
        private fun runCheck(step: CheckLastUseStep) {
            try {
                val lastUsePatch = LDSp.getInstance(step.manager.context).getInt("ld_sdk_last_use_patch")
                LDLog.e("LDHotfixManager -> step checkLastUse: $lastUsePatch")
                // Any stored value at or below 0 is treated as no usable patch.
                if (lastUsePatch <= 0) {
                    step.fail()
                } else {
                    step.session.targetPatchVersion = lastUsePatch
                    step.proceed()
                }
            } catch (e: Exception) {
                LDLog.e("LDHotfixManager -> step checkLastUse exception " + e.message)
                step.fail()
            }
        }
    }

    override fun start() {
        LDLog.e("LDHotfixManager -> step checkLastUse enter")
        executor.execute { runCheck(this) }
    }
}
