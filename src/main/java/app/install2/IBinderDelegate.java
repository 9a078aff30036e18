/*
 * Contract for the two binder calls that BinderDelegateProxy sends and BinderDelegateStub answers.
 */
package app.install2;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IBinderDelegate extends IInterface {
    ComponentName getComponentName() throws RemoteException;
    IBinder getBinder() throws RemoteException;
}
