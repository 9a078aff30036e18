/*
 * Reads a string from the com.zui.deviceidservice service over raw Binder transactions. The first
 * call with a non-null context binds once through a MarketSyncHelper session. Each call made while
 * the bind is in effect then asks the service whether it is supported (code 3) and, if so, reads
 * the string (code 1). It returns null for a null context, a failed bind, a connector not yet set,
 * or an unsupported answer.
 */
package deviceid2;

import app.context.ContextStringProvider;
import app.market.MarketSyncHelper;
import deviceid.DeviceIdServiceConnection;
import zuiid.IdInterface;
import zuiid.IdServiceProxy;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.RemoteException;

public final class ZuiIdProvider implements ContextStringProvider {
    /**
     * Makes sure the bind is tried only once per provider instance, even when it failed.
     */
    public boolean bound;
    /**
     * Result of bindService. If it is false, every later call returns null.
     */
    public boolean connected;
    public Object session;

    @Override
    public String provide(Context context) {
        String oaid = null;
        if (context != null) {
            if (!bound) {
                // The helper holds the context, the connection and the connector field that the
                // transactions below read.
                MarketSyncHelper helper = new MarketSyncHelper(2);
                session = helper;
                helper.context = context;
                helper.connection = new DeviceIdServiceConnection(helper);
                Intent intent = new Intent();
                intent.setClassName("com.zui.deviceidservice", "com.zui.deviceidservice.DeviceidService");
                // Flag 1 is BIND_AUTO_CREATE. Binding completes asynchronously, so the connector
                // can still be null during this first call.
                connected = ((Context) helper.context).bindService(intent, (DeviceIdServiceConnection) helper.connection, 1);
                bound = true;
            }
            if (connected) {
                MarketSyncHelper helper = (MarketSyncHelper) session;
                boolean z = false;
                try {
                    IdInterface idInterface = (IdInterface) helper.connector;
                    // A null connector leaves z false, so calls made before the connection arrives
                    // return null.
                    if (idInterface != null) {
                        IdServiceProxy proxy = (IdServiceProxy) idInterface;
                        Parcel data = Parcel.obtain();
                        Parcel reply = Parcel.obtain();
                        try {
                            data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                            proxy.remote.transact(3, data, reply, 0);
                            reply.readException();
                            // Transaction 3 replies with an int, and any nonzero value counts as
                            // supported.
                            z = reply.readInt() != 0;
                        } finally {
                            reply.recycle();
                            data.recycle();
                        }
                    }
                } catch (RemoteException unused) {
                    // A failed support query counts as unsupported.
                    z = false;
                }
                if (z) {
                    // Guards the string query: it runs only when the session still holds its
                    // context.
                    if (helper.context == null) {
                        throw new IllegalArgumentException("Context is null, must be new OpenDeviceId first");
                    }
                    try {
                        IdInterface idInterface = (IdInterface) helper.connector;
                        if (idInterface != null) {
                            IdServiceProxy proxy = (IdServiceProxy) idInterface;
                            Parcel data = Parcel.obtain();
                            Parcel reply = Parcel.obtain();
                            try {
                                data.writeInterfaceToken("com.zui.deviceidservice.IDeviceidInterface");
                                // Transaction 1 replies with a string that is returned as it is. A
                                // RemoteException is printed and leaves oaid null.
                                proxy.remote.transact(1, data, reply, 0);
                                reply.readException();
                                oaid = reply.readString();
                            } finally {
                                reply.recycle();
                                data.recycle();
                            }
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                    return oaid;
                }
            }
        }
        return null;
    }
}
