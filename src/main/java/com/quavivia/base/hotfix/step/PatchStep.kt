package com.quavivia.base.hotfix.step

/**
 * 补丁流程中的一步
 */
interface PatchStep {
    fun start()

    fun markFinished()
}
