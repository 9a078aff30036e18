/*
 * Extends the socket-protect adapter with a level-tagged log sink.
 */
package com.quavivia.base.speed

interface ILDSpeedPlatformAdapter : ILDSpeedProtectAdapter {
    fun log(level: String?, msg: String?)
}
