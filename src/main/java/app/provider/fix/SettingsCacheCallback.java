/*
 * When notified that it is ready, runs ProviderFixer.fixInstalledProviders and then clears the
 * settings name-value cache; isValid reports false.
 */
package app.provider.fix;

import callback.IdCallback;

import mirror.android.providers.Settings;

public final class SettingsCacheCallback implements IdCallback {
    @Override
    public final void notifyReady() {
        ProviderFixer.fixInstalledProviders();
        Settings.NameValueCacheAdapter.clearSettingsCache();
    }

    @Override
    public final boolean isValid() {
        return false;
    }
}
