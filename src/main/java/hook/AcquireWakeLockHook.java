/*
 * Intercepts acquireWakeLock on the wake lock service. It strips the WorkSource argument, forwards
 * the call, and turns a SecurityException from the service into a result of 0, while any other
 * cause is rethrown unwrapped.
 */
package hook;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import app.hook3.PackageNameArgumentHook;

public final class AcquireWakeLockHook extends PackageNameArgumentHook {

    public final WakeLockHook hook;

    public AcquireWakeLockHook(WakeLockHook wakeLockHook) {
        super("acquireWakeLock", 2);
        this.hook = wakeLockHook;
    }

    @Override
    public final Object invokeOriginal(Object proxy, Method method, Object... args) throws IllegalAccessException {
        Object invoke;
        WakeLockHook.removeWorkSource(this.hook, args);
        try {
            invoke = method.invoke(proxy, args);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (!(cause instanceof SecurityException)) {
                // The cause is thrown as-is rather than wrapped in InvocationTargetException, so
                // callers see the service's own exception type.
                throw sneakyThrow(cause);
            }
            invoke = 0;
        }
        return invoke;
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
