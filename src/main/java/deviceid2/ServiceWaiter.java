/*
 * ServiceConnection that hands the binder from onServiceConnected to a waiting thread through a
 * blocking queue. A caller binds with this connection and then calls takeBinder once. takeBinder
 * blocks until the binder arrives or five seconds pass, and returns null on timeout. The mode
 * chosen at construction selects between switch branches that run the same steps.
 */
package deviceid2;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ServiceWaiter implements ServiceConnection {

    public final int mode;
    /**
     * Set by the first takeBinder call, so a second call on the same instance throws
     * IllegalStateException.
     */
    public boolean bound;
    /**
     * Unbounded, so put does not wait for space. It can still throw if the binder thread is
     * interrupted, and in that case the binder is dropped silently.
     */
    public final LinkedBlockingQueue binders;

    public ServiceWaiter(int i) {
        this.mode = i;
        switch (mode) {
            case 1:
                bound = false;
                binders = new LinkedBlockingQueue();
                return;
            default:
                bound = false;
                binders = new LinkedBlockingQueue();
                return;
        }
    }

    private final void bindingDied(ComponentName componentName) {
    }

    private final void bindingFailed(ComponentName componentName) {
    }

    // waits up to five seconds for the connected binder; may be taken only once
    public final IBinder takeBinder() throws InterruptedException {
        switch (this.mode) {
            case 0:
                if (bound) {
                    throw new IllegalStateException();
                }
                bound = true;
                // poll returns null when no binder arrives within five seconds. A binder that
                // arrives later stays in the queue, unread.
                return (IBinder) binders.poll(5, TimeUnit.SECONDS);
            default:
                if (bound) {
                    throw new IllegalStateException();
                }
                bound = true;
                return (IBinder) binders.poll(5, TimeUnit.SECONDS);
        }
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (this.mode) {
            case 0:
                try {
                    binders.put(iBinder);
                    return;
                } catch (InterruptedException e) {
                    return;
                }
            default:
                try {
                    binders.put(iBinder);
                    return;
                } catch (InterruptedException e) {
                    return;
                }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (this.mode) {
            case 0:
                return;
            default:
                return;
        }
    }
}
