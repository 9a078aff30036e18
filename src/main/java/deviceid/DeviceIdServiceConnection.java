/*
 * Receives the binder of the device ID service and publishes it as the connector field of the
 * shared MarketSyncHelper, then clears that field again on disconnect. Other code reaches the
 * service through that connector rather than through the binder.
 */
package deviceid;

import app.market.MarketSyncHelper;

import app.deviceidservice.IdInterface;
import app.deviceidservice.IdServiceConstants;
import app.deviceidservice.IdServiceProxy;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public final class DeviceIdServiceConnection implements ServiceConnection {

    public final MarketSyncHelper callback;

    public DeviceIdServiceConnection(MarketSyncHelper marketSyncHelper) {
        this.callback = marketSyncHelper;
    }

    @Override // android.content.ServiceConnection
    public final synchronized void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        MarketSyncHelper marketSyncHelper = this.callback;
        int i = IdServiceConstants.VALUE;
        IdInterface service;
        if (iBinder == null) {
            service = null;
        } else {
            IInterface local = iBinder.queryLocalInterface("com.zui.deviceidservice.IDeviceidInterface");
            if (local != null && local instanceof IdInterface) {
                service = (IdInterface) local;
            } else {
                // Remote binder: wrap it in a proxy
                IdServiceProxy proxy = new IdServiceProxy();
                proxy.remote = iBinder;
                service = proxy;
            }
        }
        marketSyncHelper.connector = service;
        this.callback.getClass();
        this.callback.getClass();
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        MarketSyncHelper marketSyncHelper = this.callback;
        marketSyncHelper.connector = null;
        marketSyncHelper.getClass();
    }
}
