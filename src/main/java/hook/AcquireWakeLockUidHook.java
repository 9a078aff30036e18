/*
 * A service method hook with two behaviours chosen by mode. Mode 0 strips the WorkSource, forwards
 * acquireWakeLockWithUid and maps a SecurityException to 0. Mode 1 returns a fixed owner value
 * once the remote environment is ready and forwards the call before that.
 */
package hook;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.env.HostEnvironment;
import app.hook.service.ServiceMethodHook;

public final class AcquireWakeLockUidHook extends ServiceMethodHook {

    public final Object owner;
    public final int mode;

    public AcquireWakeLockUidHook(String name, Object owner) {
        super(name, 14);
        this.mode = 1;
        this.owner = owner;
    }

    public AcquireWakeLockUidHook(WakeLockHook wakeLockHook) {
        super("acquireWakeLockWithUid", 14);
        this.mode = 0;
        this.owner = wakeLockHook;
    }

    @Override
    public final Object invokeOriginal(Object proxy, Method method, Object... args) throws IllegalAccessException, InvocationTargetException {
        switch (this.mode) {
            case 0:
                WakeLockHook.removeWorkSource((WakeLockHook) this.owner, args);
                Object obj;
                try {
                    obj = method.invoke(proxy, args);
                } catch (InvocationTargetException e) {
                    Throwable cause = e.getCause();
                    if (!(cause instanceof SecurityException)) {
                        throw sneakyThrow(cause);
                    }
                    obj = 0;
                }
                return obj;
            default:
                // In mode 1, owner itself becomes the call's return value, so it must fit the
                // hooked method's return type; until HostEnvironment reports ready, the real
                // service answers.
                return HostEnvironment.isRemoteReady() ? this.owner : method.invoke(proxy, args);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
