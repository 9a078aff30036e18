/*
 * Adapts the injected NetworkStateManager to the download library's NetworkChecker, which
 * AppDownloadFailureHandler queries before picking its message.
 */
package com.ld.acc.core.download

import com.ld.acc.core.domain.di.NetworkStateManager
import com.ld.ldownload.core.NetworkChecker

import javax.inject.Inject

class AppNetworkChecker
    @Inject
    constructor(
        private val networkStateManager: NetworkStateManager,
    ) : NetworkChecker {
        override suspend fun isNetworkAvailable(): Boolean = networkStateManager.isAvailable()
    }
