/*
 * Receives task start success, start failure and stop, plus network packet-loss statistics and
 * delay.
 */
package com.quavivia.base.speed

interface ILDSpeedCallback {
    fun onStartSuccess(taskId: String?, extendsArgJson: String?)
    fun onStartFail(taskId: String?, code: Int, msg: String?)
    fun onStop(taskId: String?, code: Int, msg: String?)
    fun onNetStat(pkgLossStat: String?, delay: Int)
}
