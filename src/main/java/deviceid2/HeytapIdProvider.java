/*
 * Returns a string from the com.heytap.openid service, or null when the context is null or the
 * service is unsupported. The first call checks once whether that package is installed and stores
 * the answer in static SdkUtil flags. Later calls bind to its IdentifyService through the shared
 * OpenIdLock fetcher, wait up to three seconds, and then call fetchOuid. Binding and fetching
 * failures return an empty string. Calls must come from a background thread.
 */
package deviceid2;

import app.context.ContextStringProvider;
import app.ipc.OpenIdFetcher;
import app.sdk.SdkUtil;
import openidapi.OpenIdInterface;
import app.compat2.OpenIdLock;
import app.compat2.OpenIdServiceConnection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Looper;
import android.os.RemoteException;

public final class HeytapIdProvider implements ContextStringProvider {
    /**
     * Set after the package check has run once, so later calls reuse the SdkUtil flags and do not
     * query PackageManager again.
     */
    public boolean initialized;

    @Override
    public final String provide(Context context) {
        if (context != null) {
            if (!initialized) {
                Context applicationContext = context.getApplicationContext();
                boolean z = false;
                try {
                    PackageInfo packageInfo = applicationContext.getPackageManager()
                            .getPackageInfo("com.heytap.openid", 0);
                    // From API 28 the version is read through getLongVersionCode, and below that
                    // through the int versionCode. Any installed version of 1 or more counts as
                    // supported.
                    if (Build.VERSION.SDK_INT >= 28 ? packageInfo != null && packageInfo.getLongVersionCode() >= 1L
                            : packageInfo != null && packageInfo.versionCode >= 1) {
                        z = true;
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // The flags are static, so the result is shared with any other code that reads
                // SdkUtil.
                SdkUtil.supported = z;
                SdkUtil.initialized = true;
                initialized = true;
            }
            boolean sdkInitialized = SdkUtil.initialized;
            if (sdkInitialized) {
                // When unsupported, execution falls through to the final return of null.
                if (SdkUtil.supported) {
                    if (sdkInitialized) {
                        OpenIdFetcher openIdFetcher = OpenIdLock.lock;
                        Context applicationContext = context.getApplicationContext();
                        // Locking the shared fetcher serializes binding and fetching across
                        // threads, so only one caller binds at a time.
                        synchronized (openIdFetcher) {
                            // Binding and the timed wait below block, so calls on the main looper
                            // thread are refused.
                            if (Looper.myLooper() == Looper.getMainLooper()) {
                                throw new IllegalStateException("Cannot run on MainThread");
                            } else if (((OpenIdInterface) openIdFetcher.listener) == null) {
                                Intent intent = new Intent();
                                intent.setComponent(new ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService"));
                                intent.setAction("action.com.heytap.openid.OPEN_ID_SERVICE");
                                // Flag 1 is Context.BIND_AUTO_CREATE. If bindService returns
                                // false, the wait is skipped.
                                if (applicationContext.bindService(intent, (OpenIdServiceConnection) openIdFetcher.extra, 1)) {
                                    synchronized (openIdFetcher.lock) {
                                        try {
                                            // Waits at most 3000 ms on this lock. A notify from
                                            // elsewhere ends the wait early, and an interrupt is
                                            // only printed.
                                            openIdFetcher.lock.wait(3000);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // If the interface is still null after the wait, because the bind
                                // was refused or timed out, an empty string is returned, not null.
                                if (((OpenIdInterface) openIdFetcher.listener) == null) {
                                    return "";
                                }
                                try {
                                    return openIdFetcher.fetchOuid(applicationContext);
                                } catch (RemoteException e2) {
                                    e2.printStackTrace();
                                    return "";
                                }
                            } else {
                                // Already connected: the existing interface is reused without
                                // binding again.
                                try {
                                    return openIdFetcher.fetchOuid(applicationContext);
                                } catch (RemoteException e3) {
                                    e3.printStackTrace();
                                    return "";
                                }
                            }
                        }
                    } else {
                        throw new RuntimeException("SDK Need Init First!");
                    }
                }
            } else {
                throw new RuntimeException("SDK Need Init First!");
            }
        }
        // Reached for a null context, or when the package check found the service unsupported.
        return null;
    }
}
