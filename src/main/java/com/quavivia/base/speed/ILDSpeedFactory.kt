package com.quavivia.base.speed

import android.content.Context

interface ILDSpeedFactory {
    fun createTorlaBex(context: Context, platformAdapter: ILDSpeedPlatformAdapter, deviceId: String?): ILDSpeed
    /**
     * Takes an instance to release, the counterpart of createTorlaBex.
     */
    fun releaseTorlaBex(speed: ILDSpeed)
}
