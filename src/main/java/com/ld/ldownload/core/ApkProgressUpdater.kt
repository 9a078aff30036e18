/*
 * Turns a state plus new progress into an updated ApkState through ApkStateBuilder, and keeps no
 * state itself.
 */
package com.ld.ldownload.core

import com.ld.ldownload.ApkState
import com.ld.ldownload.ApkStateBuilder
import com.ld.ldownload.Progress

class ApkProgressUpdater {
    fun update(state: ApkState, progress: Progress): ApkState {
        return ApkStateBuilder.updateProgress(state, progress)
    }
}
