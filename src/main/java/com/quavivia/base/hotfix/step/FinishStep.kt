/*
 * Records session.targetPatchVersion as the last used patch, then calls the PatchDirs clean
 * methods, passing the target and the server's current patch version as the valid versions. Errors
 * are logged but still call proceed, so the chain continues whether or not recording or cleanup
 * worked.
 */
package com.quavivia.base.hotfix.step

import com.quavivia.base.patch.PatchDirs
import com.quavivia.base.patch.PatchManager
import com.quavivia.base.util.LDLog
import com.quavivia.base.util.LDSp

/**
 * 记录所用补丁并清理其余补丁
 */
class FinishStep(hotfixManager: PatchManager) : BaseStep(hotfixManager) {

    private val manager: PatchManager = hotfixManager

    companion object {
        private fun runCheck(step: FinishStep) {
            try {
                val usePatch = step.session.targetPatchVersion
                LDSp.getInstance(step.manager.context).put("ld_sdk_last_use_patch", usePatch)
                // Example: target 12500 with server patch 12600 gives [12500, 12600]; if both are
                // 12500 the array is just [12500]; with no patchInfo the second entry becomes 0.
                val valid: IntArray =
                    if (step.session.targetPatchVersion == (step.session.patchInfo?.patchVersion ?: 0)) {
                        intArrayOf(step.session.targetPatchVersion)
                    } else {
                        intArrayOf(
                            step.session.targetPatchVersion,
                            (step.session.patchInfo?.patchVersion ?: 0)
                        )
                    }
                val dirs = PatchDirs
                dirs.cleanPatchDownloads(*valid)
                dirs.cleanSoDownloads(*valid)
                LDLog.e("LDHotfixManager -> step finish! use patch:[$usePatch]")
                step.proceed()
            } catch (e: Exception) {
                LDLog.e("LDHotfixManager -> step finish exception " + e.message)
                step.proceed()
            }
        }
    }

    override fun start() {
        LDLog.e("LDHotfixManager -> step finish enter")
        executor.execute { runCheck(this) }
    }
}
