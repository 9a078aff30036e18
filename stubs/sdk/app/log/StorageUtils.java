// Stand-in for the WeChat OpenSDK's holder of its one QR-code sign-in hub (renamed class).
package app.log;

import diffdev.DiffDevOAuth;

public final class StorageUtils {

    public static DiffDevOAuth hub;

    private StorageUtils() {
    }
}
