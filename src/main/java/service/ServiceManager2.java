/*
 * Process-wide registry of locally hosted services, keyed by ComponentName. getServiceRecord looks
 * up or lazily creates a ServiceRecord while holding the records lock. cleanupIdle destroys
 * running services whose connections hold no bindings. The shared callback list and main-looper
 * handler let dead clients be removed on the main thread. ServiceRecord reads records and host to
 * stop the host once no service is left.
 */
package service;

import app.provider.proxy.ServiceHost;

import android.content.ComponentName;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.HashMap;
import java.util.Iterator;

public final class ServiceManager2 {
        public static final ServiceManager2 INSTANCE = new ServiceManager2();

        /**
         * ServiceRecord.releaseIfUnused stops it when records becomes empty, so it must be set
         * before any service is released.
         */
        public ServiceHost host;

        /**
         * Maps each ComponentName to its ServiceRecord. Updates synchronize on the map itself.
         */
        public final HashMap records = new HashMap();

        public final ConnectionCallbacks callbacks = new ConnectionCallbacks(this);

        public final Handler handler = new Handler(Looper.getMainLooper());

        /**
         * With z false, a missing component returns null. With z true, a new record stamped with
         * the current uptime and elapsed realtime is inserted and returned.
         */
        public final ServiceRecord getServiceRecord(ComponentName componentName, boolean z) {
            ServiceRecord serviceRecord;
            synchronized (this.records) {
                serviceRecord = (ServiceRecord) this.records.get(componentName);
                if (serviceRecord == null && z) {
                    serviceRecord = new ServiceRecord(this);
                    serviceRecord.componentName = componentName;
                    serviceRecord.uptime = SystemClock.uptimeMillis();
                    serviceRecord.startTime = SystemClock.elapsedRealtime();
                    this.records.put(componentName, serviceRecord);
                }
            }
            return serviceRecord;
        }

        // destroys and forgets running services that no longer have any bindings
        public final void cleanupIdle() {
            synchronized (this.records) {
                Iterator iterator = this.records.values().iterator();
                while (iterator.hasNext()) {
                    ServiceRecord serviceRecord = (ServiceRecord) iterator.next();
                    // Records with no live service, or already marked destroyed, are left in
                    // place.
                    if (serviceRecord.service != null && !serviceRecord.destroyed) {
                        int i = 0;
                        Iterator it = serviceRecord.connections.iterator();
                        while (it.hasNext()) {
                            i += ((ServiceConnectionInfo) it.next()).bindings.size();
                        }
                        // Bindings are summed across all of a record's connections. For example,
                        // connections holding 0 and 1 bindings total 1, so the service is kept.
                        if (i <= 0) {
                            serviceRecord.service.onDestroy();
                            serviceRecord.service = null;
                            // Removing through the iterator avoids ConcurrentModificationException
                            // while the loop walks values. Unlike releaseIfUnused, this path never
                            // stops the host.
                            iterator.remove();
                        }
                    }
                }
            }
        }
}
