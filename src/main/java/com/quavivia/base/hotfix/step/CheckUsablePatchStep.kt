/*
 * Chooses which downloaded patch to use from session.patchInfo, trying the current version first
 * and then the pre-usable one. Each needs a version in range and a zip whose MD5 passes
 * PatchDirs.contains against the expected value. The chosen version is written to
 * session.targetPatchVersion before proceed, so later steps read it from the shared session. If
 * neither qualifies, or anything throws, the step fails; the checks run on the executor after
 * start.
 */
package com.quavivia.base.hotfix.step

import android.text.TextUtils
import com.quavivia.base.patch.PatchDirs
import com.quavivia.base.patch.PatchManager
import com.quavivia.base.util.LDLog
import com.quavivia.base.util.LDUtil

/**
 * 检查可用补丁
 */
class CheckUsablePatchStep(hotfixManager: PatchManager) : BaseStep(hotfixManager) {

    companion object {
        private fun runCheck(step: CheckUsablePatchStep) {
            try {
                // && short-circuits, so the zip check, which may delete files, runs only for a
                // version that passed hasValidCurrentPatch.
                if (step.hasValidCurrentPatch() && step.isNewPatchReady()) {
                    step.session.targetPatchVersion = step.session.patchInfo!!.patchVersion
                    LDLog.e("LDHotfixManager -> step checkUsablePatch use new " + step.session.targetPatchVersion)
                } else if (step.hasValidPreUsablePatch() && step.isPreUsablePatchReady()) {
                    step.session.targetPatchVersion = step.session.patchInfo!!.preUsablePatchVersion
                    LDLog.e("LDHotfixManager -> step checkUsablePatch use other " + step.session.targetPatchVersion)
                } else {
                    LDLog.e("LDHotfixManager -> step checkUsablePatch don't need hotfix")
                    step.fail()
                    // Returns so that proceed is not also called after fail.
                    return
                }
                step.proceed()
            } catch (e: Exception) {
                LDLog.e("LDHotfixManager -> step checkUsablePatch exception " + e.message)
                step.fail()
            }
        }
    }

    private fun isNewPatchReady(): Boolean {
        val version = session.patchInfo?.patchVersion ?: 0
        val patchDirs = PatchDirs
        val file = patchDirs.getPatchZipFile(version)
        val result = file.exists()

        LDLog.e("LDHotfixManager -> step checkUsablePatch new zip exist: $result")

        if (result) {
            val sign = LDUtil.md5(file)
            val all = patchDirs.contains(session.patchInfo?.md5, sign)
            LDLog.e("LDHotfixManager -> step checkUsablePatch new sign is same: $all")
            if (all) {
                return true
            } else {
                // deletePatch is called in both failing cases, with true only for an MD5 mismatch,
                // before the pre-usable fallback is tried.
                PatchDirs.deletePatch(session.patchInfo, true)
                return false
            }
        } else {
            PatchDirs.deletePatch(session.patchInfo)
        }
        return false
    }

    /**
     * Unlike isNewPatchReady, this leaves a missing or mismatched pre-usable zip on disk.
     */
    private fun isPreUsablePatchReady(): Boolean {
        val version = session.patchInfo?.preUsablePatchVersion ?: 0
        val patchDirs = PatchDirs
        val file = patchDirs.getPatchZipFile(version)
        val result = file.exists()

        LDLog.e("LDHotfixManager -> step checkUsablePatch other zip exist: $result")

        if (result) {
            val sign = LDUtil.md5(file)
            val all = patchDirs.contains(session.patchInfo?.preUsablePatchMd5, sign)
            LDLog.e("LDHotfixManager -> step checkUsablePatch other sign is same: $all")
            return all
        }
        return false
    }

    private fun hasValidCurrentPatch(): Boolean {
        val patchInfo = session.patchInfo
        if (patchInfo == null || patchInfo.patchVersion <= 0 || TextUtils.isEmpty(patchInfo.md5)
            || TextUtils.isEmpty(patchInfo.downloadUrl)
        ) {
            return false
        }
        // Worked example with base 12011: 12500 passes (greater, and 12500/1000 == 12), 12011
        // fails as not greater, and 13001 fails because 13 != 12; accepted versions run from 12012
        // to 12999.
        val pureVersion = Integer.parseInt("12011")
        if (patchInfo.patchVersion > pureVersion && patchInfo.patchVersion / 1000 == pureVersion / 1000) {
            return true
        }
        return false
    }

    /**
     * Same range rule as hasValidCurrentPatch, but no download URL is required.
     */
    private fun hasValidPreUsablePatch(): Boolean {
        val patchInfo = session.patchInfo
        if (patchInfo == null || patchInfo.preUsablePatchVersion <= 0 || TextUtils.isEmpty(patchInfo.preUsablePatchMd5)
        ) {
            return false
        }

        val pureVersion = Integer.parseInt("12011")
        if (patchInfo.preUsablePatchVersion > pureVersion && patchInfo.preUsablePatchVersion / 1000 == pureVersion / 1000) {
            return true
        }
        return false
    }

    override fun start() {
        LDLog.e("LDHotfixManager -> step checkUsablePatch enter")
        executor.execute { runCheck(this) }
    }
}
