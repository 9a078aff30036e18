/*
 * Server side of the same interface: a Binder subclass whose onTransact checks the token on
 * ordinary calls and answers the descriptor query. It then sends codes 1 and 2 to the abstract
 * getComponentName and getBinder, which subclasses supply. Any other code falls through to
 * Binder's default handling.
 */
package app.install2;

import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public abstract class BinderDelegateStub extends Binder implements IBinderDelegate {
    public BinderDelegateStub() {
        // Registering this object under the descriptor lets queryLocalInterface in the same
        // process return it directly instead of a proxy.
        attachInterface(this, "me.kang.virtual.x.server.IBinderDelegateService");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        // user transaction codes carry the interface token
        if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
            data.enforceInterface("me.kang.virtual.x.server.IBinderDelegateService");
        }
        // interface descriptor query
        if (code == IBinder.INTERFACE_TRANSACTION) {
            reply.writeString("me.kang.virtual.x.server.IBinderDelegateService");
            return true;
        }
        if (code == 1) {
            ComponentName componentName = getComponentName();
            reply.writeNoException();
            if (componentName != null) {
                reply.writeInt(1);
                // The int flag 1 is written first so the proxy knows a ComponentName follows, and
                // PARCELABLE_WRITE_RETURN_VALUE marks it as a return value.
                componentName.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
            } else {
                reply.writeInt(0);
            }
            return true;
        }
        if (code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        IBinder binder = getBinder();
        reply.writeNoException();
        reply.writeStrongBinder(binder);
        return true;
    }
}
