/*
 * State of one locally hosted service: its instance, its connections and start bookkeeping.
 * releaseIfUnused destroys the service and drops the record from the manager when no bindings
 * remain, then stops the host if the manager has no records left.
 */
package service;

import android.app.Service;
import android.content.ComponentName;
import android.os.Binder;

import java.util.ArrayList;
import java.util.Iterator;

public final class ServiceRecord extends Binder {
    public Service service;

    public final ServiceManager2 manager;

    public final ArrayList connections = new ArrayList();
    public boolean destroyed = false;
    public int startId = 0;
    public long startTime = 0;
    public long uptime = 0;
    public ComponentName componentName = null;

    public ServiceRecord(ServiceManager2 serviceManager2) {
        this.manager = serviceManager2;
    }

    /**
     * With z true, the call goes on only when i is -1 or equals the current startId, and it clears
     * destroyed. For example, startId 3 with i 2 returns at once. With z false, the start id is
     * not checked.
     */
    public final void releaseIfUnused(int i, boolean z) {
        if (z) {
            if (i != -1 && i != this.startId) {
                return;
            } else {
                this.destroyed = false;
            }
        }
        if (this.service == null || this.destroyed) {
            return;
        }
        int i2 = 0;
        Iterator it = this.connections.iterator();
        while (it.hasNext()) {
            i2 += ((ServiceConnectionInfo) it.next()).bindings.size();
        }
        // Zero bindings across every connection means no client is left, so the service is
        // destroyed and forgotten.
        if (i2 <= 0) {
            this.service.onDestroy();
            this.service = null;
            synchronized (this.manager.records) {
                this.manager.records.remove(this.componentName);
            }
            // The host is stopped only when no record is left, so it stays alive while other
            // services run.
            if (this.manager.records.isEmpty()) {
                this.manager.host.stopSelf();
            }
        }
    }
}
