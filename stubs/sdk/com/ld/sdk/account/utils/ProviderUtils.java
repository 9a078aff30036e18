// Stand-in for the account sign-in SDK's app-store provider lookups (a device-level service, not rebuilt): no app store shares its ids on this host.
package com.ld.sdk.account.utils;

import android.content.Context;

public class ProviderUtils {
    public static boolean existLdAppStore(Context context) {
        return false;
    }

    public static String getImei(Context context) {
        return "";
    }
}
