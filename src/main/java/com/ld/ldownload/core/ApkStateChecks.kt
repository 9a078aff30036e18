/*
 * Extension predicates that group ApkState variants into states from which a download may start,
 * states counted as ended, the bare None state, and the queued or running states.
 */
package com.ld.ldownload.core

import com.ld.ldownload.ApkState

internal fun ApkState.canStart(): Boolean =
    this is ApkState.None || this is ApkState.Failed || this is ApkState.Stopped ||
        this is ApkState.Update || this is ApkState.Open

internal fun ApkState.isEnd(): Boolean =
    this is ApkState.None || this is ApkState.Waiting || this is ApkState.Stopped ||
        this is ApkState.Failed || this is ApkState.Succeed ||
        this is ApkState.Open || this is ApkState.Update

internal fun ApkState.isNone(): Boolean = this is ApkState.None

internal fun ApkState.isStarted(): Boolean =
    this is ApkState.Waiting || this is ApkState.Downloading
