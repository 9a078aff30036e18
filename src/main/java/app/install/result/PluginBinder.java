/*
 * Binder stub that sends a plugin's item list to a caller in chunks: transaction 1 reads a start
 * index from the request and writes items until limit or a size cap is reached. Other codes go to
 * the base Binder.
 */
package app.install.result;

import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import me.kang.virtual.remote.PluginInfo;

public final class PluginBinder extends Binder {
    public final PluginInfo owner;
    public final int limit;
    public final Class t;
    public final int flags;

    public PluginBinder(PluginInfo pluginInfo, int i, Class cls, int i2) {
        owner = pluginInfo;
        limit = i;
        t = cls;
        flags = i2;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        }
        int j = parcel.readInt();
        int k;
        // write items until the list ends or the reply grows too large
        while (true) {
            k = limit;
            // Stops at limit, or once the reply holds 262144 bytes or more. For example, start 0,
            // limit 10 and a reply that passes the cap after 4 items writes items 0 to 3.
            if (j >= k || parcel2.dataSize() >= 262144) {
                break;
            }
            // A 1 marker comes before each item, so the reader knows another parcelable follows.
            parcel2.writeInt(1);
            Parcelable parcelable = (Parcelable) owner.items.get(j);
            PluginInfo.checkSameType(t, parcelable.getClass());
            parcel2.writeParcelable(parcelable, flags);
            j++;
        }
        // A trailing 0 is written only when items are left, so the caller can ask again from the
        // returned position. When every item up to limit was sent, the reply ends without it.
        if (j < k) {
            parcel2.writeInt(0);
        }
        return true;
    }
}
