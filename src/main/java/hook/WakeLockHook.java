/*
 * A binder hook for the wake lock service. onInit registers one hook per handled method, and most
 * of them pass the argument array through removeWorkSource before the call is forwarded or
 * answered.
 */
package hook;

import android.os.Build;
import android.os.WorkSource;

import app.binder.ServiceBinderHook;
import app.hook.service.ServiceMethodHook;
import boxenv.XRefStaticMethod;

public final class WakeLockHook extends ServiceBinderHook {

    @Override
    public final void onInit() {
        ServiceMethodHook serviceMethodHook = new ServiceMethodHook("wakeUp", 14);
        registry.register(serviceMethodHook);
        AcquireWakeLockHook acquireWakeLockHook = new AcquireWakeLockHook(this);
        registry.register(acquireWakeLockHook);
        AcquireWakeLockUidHook acquireWakeLockUidHook = new AcquireWakeLockUidHook(this);
        registry.register(acquireWakeLockUidHook);
        UpdateWorkSourceHook updateWorkSourceHook = new UpdateWorkSourceHook(this);
        registry.register(updateWorkSourceHook);
        // The acquireWakeLockWithLogging hook is added only on devices whose manufacturer string
        // equals FUJITSU, ignoring case.
        if (Build.MANUFACTURER.equalsIgnoreCase("FUJITSU")) {
            MethodHook fujitsuHook = new MethodHook(this);
            registry.register(fujitsuHook);
        }
    }

    public WakeLockHook(XRefStaticMethod xRefStaticMethod, String serviceName) {
        super(xRefStaticMethod, serviceName);
    }

    // Replaces the first WorkSource argument with null
    public static void removeWorkSource(WakeLockHook wakeLockHook, Object[] args) {
        // args is changed in place, so the array that the hook later forwards no longer holds the
        // WorkSource; any later WorkSource entries are left as they are.
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof WorkSource) {
                args[i] = null;
                return;
            }
        }
    }
}
