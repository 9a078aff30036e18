/*
 * Static one-line helpers that write the base, original and top activity fields and the base
 * intent of ActivityManager task-info objects, put ForegroundSyncService into the foreground with
 * a given notification, read the usage-stats app-op mode for a uid and package, register an
 * inspector integer property, and create a Binder with a fixed descriptor. The class holds no
 * state, so the helpers can be called in any order.
 */
package androidx.webkit.internal;

import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.view.inspector.PropertyMapper;

import me.kang.virtual.sync.ForegroundSyncService;

public abstract class a_2 {
    public static void B(ActivityManager.RecentTaskInfo info, ComponentName baseActivity) {
        info.baseActivity = baseActivity;
    }

    public static void C(ActivityManager.RunningTaskInfo info, ComponentName baseActivity) {
        info.baseActivity = baseActivity;
    }

    public static void r(ActivityManager.RecentTaskInfo info, Intent baseIntent) {
        info.baseIntent = baseIntent;
    }

    public static void D(ActivityManager.RecentTaskInfo info, ComponentName origActivity) {
        info.origActivity = origActivity;
    }

    public static void q(ActivityManager.RecentTaskInfo info, ComponentName topActivity) {
        info.topActivity = topActivity;
    }

    public static void s(ActivityManager.RunningTaskInfo info, ComponentName topActivity) {
        info.topActivity = topActivity;
    }

    public static void y(ForegroundSyncService foregroundSyncService, Notification notification) {
        // The id 2781 is fixed, so each call reuses one notification slot; the third argument is
        // the foreground-service type flags.
        foregroundSyncService.startForeground(2781, notification, 1);
    }

    public static int b(AppOpsManager appOpsManager, int uid, String packageName) {
        return appOpsManager.unsafeCheckOpNoThrow("android:get_usage_stats", uid, packageName);
    }

    public static int e(PropertyMapper mapper, int iconPadding) {
        return mapper.mapInt("iconPadding", iconPadding);
    }

    public static Binder m() {
        return new Binder("WINDOW_AREA_REAR_DISPLAY");
    }
}
