/*
 * Reports the network as always available and does no real check.
 */
package com.ld.ldownload.core

internal class NoOpNetworkChecker : NetworkChecker {
    override suspend fun isNetworkAvailable(): Boolean = true
}
