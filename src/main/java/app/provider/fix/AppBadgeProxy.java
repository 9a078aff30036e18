package app.provider.fix;

import android.os.Bundle;

import app.ipc2.AppState;
import app.market.MarketSyncHelper;
import app.service.VirtualAMService;

import core.CoreState;

import java.lang.reflect.InvocationTargetException;

import me.kang.virtual.os.CallerIdentity;
import me.kang.virtual.remote.BadgeInfo;

/**
 * Proxy for app badge operations.
 */
public final class AppBadgeProxy extends BaseBinderProxy {
    
    /**
     * Intercepts app badge-related calls.
     */
    @Override
    public final Bundle call(MarketSyncHelper caller, String method, String extra, Bundle extras) throws InvocationTargetException {
        String packageName;

        // Handle badge number change request.
        if ("change_badge".equals(method)) {
            // Fields come from extras, which must not be null; missing strings give null and a
            // missing count gives 0.
            BadgeInfo event = new BadgeInfo();
            // The user id comes from the calling identity, not from the extras.
            event.userId = CallerIdentity.getCallingUserId();
            event.packageName = extras.getString("package");
            event.className = extras.getString("class");
            event.badgeCount = extras.getInt("badgenumber");

            // Register the badge update event.
            VirtualAMService.registerReceiver(event);

            // Return success response.
            Bundle result = new Bundle();
            // change_badge is answered here, and the wrapped provider is not called for it.
            result.putBoolean("success", true);
            return result;
        }

        // Handle set app badge count request.
        if ("setAppBadgeCount".equals(method)) {
            // This branch does not return, so after registering, the call still goes on to the
            // wrapped provider.
            BadgeInfo event = new BadgeInfo();
            event.userId = CallerIdentity.getCallingUserId();
            CoreState instance = CoreState.instance;

            // Retrieve package name from AppState.
            packageName = AppState.getPrimaryInstance().getCurrentPackageName();

            event.packageName = packageName;
            event.badgeCount = extras.getInt("app_badge_count");

            // Register the badge update event.
            VirtualAMService.registerReceiver(event);

            new Bundle().putBoolean("success", true);
        }

        // Default behavior.
        return (Bundle) caller.invokeMethod();
    }

    public AppBadgeProxy(Object obj) {
        super(obj);
    }
}
