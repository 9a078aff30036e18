/*
 * Receives a long-link task's start success with extra JSON arguments, start failure, or stop.
 */
package com.quavivia.base.speed

interface ILDLongLinkTaskCallback {
    fun onStartSuccess(taskId: String?, extendJsonArgs: String?)
    fun onStartFail(taskId: String?, code: Int, msg: String?)
    fun onStop(taskId: String?, code: Int, msg: String?)
}
