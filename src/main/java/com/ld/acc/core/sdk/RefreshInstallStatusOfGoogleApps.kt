package com.ld.acc.core.sdk

/**
 * Refresh Google Apps install status.
 */
private suspend fun refreshInstallStatusOfGoogleApps() {
    // Checks the three Google packages one after another; each call updates that package's tracked
    // state.
    VirtualAppManager.isAppInstalledWorkerThreadAndUpdateState("com.android.vending") // Google Play
    VirtualAppManager.isAppInstalledWorkerThreadAndUpdateState("com.google.android.gsf") // Google Services Framework
    VirtualAppManager.isAppInstalledWorkerThreadAndUpdateState("com.google.android.gms") // Google Play Services
}
