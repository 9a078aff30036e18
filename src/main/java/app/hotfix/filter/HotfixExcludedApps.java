package app.hotfix.filter;

import java.util.HashSet;

import kotlin.collections.SetsKt;

/**
 * Application class names of the NetEase hotfix proxy and protection stub.
 */
public abstract class HotfixExcludedApps {

    /**
     * Holds fully qualified Application class names, so a lookup must use the exact full name.
     */
    public static final HashSet excludedPackages;

    static {
        excludedPackages = SetsKt.hashSetOf(
                "com.netease.ntunisdk.unifix_hotfix_library.proxyApplication.UFProxyApplication",
                "com.netease.android.protect.StubApp");
    }
}
