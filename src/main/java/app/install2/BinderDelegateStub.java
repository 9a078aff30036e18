package app.install2;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Server side; subclasses supply getComponentName and getBinder. Codes 1 and 2 must stay aligned
 * with BinderDelegateProxy.
 */
public abstract class BinderDelegateStub extends Binder implements IBinderDelegate {
    public BinderDelegateStub() {
        attachInterface(this, "me.kang.virtual.x.server.IBinderDelegateService");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // user transaction codes carry the interface token
        if (i >= 1 && i <= 16777215) {
            // A wrong or missing token makes this throw SecurityException before any method runs.
            parcel.enforceInterface("me.kang.virtual.x.server.IBinderDelegateService");
        }
        // interface descriptor query
        if (i == 1598968902) {
            parcel2.writeString("me.kang.virtual.x.server.IBinderDelegateService");
            return true;
        }
        if (i == 1) {
            ComponentName componentName = getComponentName();
            parcel2.writeNoException();
            if (componentName != null) {
                parcel2.writeInt(1);
                // Flag 1 is PARCELABLE_WRITE_RETURN_VALUE, since this object is a return value.
                componentName.writeToParcel(parcel2, 1);
            } else {
                parcel2.writeInt(0);
            }
            return true;
        }
        if (i != 2) {
            // Codes other than 1 and 2 fall through to Binder's default handling.
            return super.onTransact(i, parcel, parcel2, i2);
        }
        IBinder binder = getBinder();
        parcel2.writeNoException();
        parcel2.writeStrongBinder(binder);
        return true;
    }
}
