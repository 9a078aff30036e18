package app.install2;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

/**
 * Client for IBinderDelegateService. The finally blocks recycle both parcels exactly once, even
 * after a return, so results must be read out before that.
 */
public final class BinderDelegateProxy implements IBinderDelegate {
    public final IBinder remote;

    public BinderDelegateProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final ComponentName getComponentName() throws RemoteException {
        ComponentName componentName;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("me.kang.virtual.x.server.IBinderDelegateService");
            remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            Parcelable.Creator creator = ComponentName.CREATOR;
            // Presence flag written by BinderDelegateStub: 1 followed by the ComponentName, or 0
            // for null.
            if (obtain2.readInt() != 0) {
                componentName = (ComponentName) creator.createFromParcel(obtain2);
            } else {
                componentName = null;
            }
            return componentName;
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final IBinder getBinder() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("me.kang.virtual.x.server.IBinderDelegateService");
            remote.transact(2, obtain, obtain2, 0);
            obtain2.readException();
            // Null when the server side returned a null binder.
            return obtain2.readStrongBinder();
        }
        finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }
}
