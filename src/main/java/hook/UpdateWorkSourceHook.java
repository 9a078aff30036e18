/*
 * Handles updateWakeLockWorkSource by clearing the WorkSource argument and returning the inherited
 * target, which the MethodHook(String, Object) constructor sets to 0.
 */
package hook;

import java.lang.reflect.Method;

public final class UpdateWorkSourceHook extends MethodHook {

    public final WakeLockHook hook;

    public UpdateWorkSourceHook(WakeLockHook wakeLockHook) {
        super("updateWakeLockWorkSource", 0);
        this.hook = wakeLockHook;
    }

    @Override // hook.MethodHook
    public final Object invokeOriginal(Object obj, Method method, Object... args) {
        WakeLockHook.removeWorkSource(this.hook, args);
        // The original call is not forwarded
        return target;
    }
}
