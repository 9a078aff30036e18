/*
 * Sets credentials and log level, exposes proxy token and log file name, and starts or stops long
 * links.
 */
package com.quavivia.base.speed

interface ILDSpeed {
    fun setUidAndToken(uid: String, token: String)
    val proxyAuthToken: String?
    fun setLogLevel(level: String)
    val logFileName: String
    fun startLongLink(
        config: LDLongLinkConfig,
        protectAdapter: ILDSpeedProtectAdapter,
        callback: ILDLongLinkTaskCallback
    )

    fun stopLongLink()
}
