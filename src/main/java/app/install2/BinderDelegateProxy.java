/*
 * Client side of a two-call binder interface: each call writes the interface token into a pooled
 * Parcel and sends it through the held IBinder under a numbered transaction. It then rethrows any
 * remote exception and reads the result. Codes 1 and 2 match the ones BinderDelegateStub
 * dispatches.
 */
package app.install2;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public final class BinderDelegateProxy implements IBinderDelegate {
    /**
     * Binder of the remote object; every call goes out through it, and asBinder returns it
     * unchanged.
     */
    public final IBinder remote;

    public BinderDelegateProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final ComponentName getComponentName() throws RemoteException {
        ComponentName componentName;
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("me.kang.virtual.x.server.IBinderDelegateService");
            remote.transact(1, data, reply, 0);
            reply.readException();
            Parcelable.Creator creator = ComponentName.CREATOR;
            // A leading nonzero int marks a ComponentName that follows; zero means the server sent
            // null, matching how the stub writes it.
            if (reply.readInt() != 0) {
                componentName = (ComponentName) creator.createFromParcel(reply);
            } else {
                componentName = null;
            }
            return componentName;
        }
        finally {
            // Recycling in finally returns both parcels to the pool even when transact or
            // readException throws.
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder getBinder() throws RemoteException {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            data.writeInterfaceToken("me.kang.virtual.x.server.IBinderDelegateService");
            remote.transact(2, data, reply, 0);
            reply.readException();
            return reply.readStrongBinder();
        }
        finally {
            reply.recycle();
            data.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
