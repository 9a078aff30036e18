/*
 * Takes a socket file descriptor to protect; startLongLink receives one.
 */
package com.quavivia.base.speed

interface ILDSpeedProtectAdapter {
    fun protectCall(socketFd: Int)
}
