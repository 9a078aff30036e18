package app.permission;

import app.compat.PermissionSet;
import app.compat.DangerousPermissions;
import app.core.IRequestPermission;
import app.core2.TypedHolder;
import app.diagnostics.DiagnosticsHelper;
import app.service.ActivityManagerService;

import android.os.Binder;
import android.os.ConditionVariable;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class PermissionStub extends Binder implements IRequestPermission {
    public static final int VERSION = 0;
    public final DiagnosticsHelper permissionCallback;

    public PermissionStub(DiagnosticsHelper permissionCallback) {
        this.permissionCallback = permissionCallback;
        attachInterface(this, "com.example.virtual.IStubRequestPermission");
    }

    /**
     * Reports granted only if no entry in iArr is -1 (PERMISSION_DENIED). An empty iArr counts as
     * granted. With no payload it returns false and opens nothing.
     */
    @Override
    public final boolean requestPermissions(int i, String[] strArr, int[] iArr) {
        boolean z = true;
        TypedHolder typedHolder = (TypedHolder) this.permissionCallback.payload;
        if (typedHolder != null) {
            ConditionVariable conditionVariable = (ConditionVariable) typedHolder.secondary;
            ActivityManagerService activityManagerService = (ActivityManagerService) typedHolder.primary;
            try {
                // Reading the set makes sure its holder class is initialized
                PermissionSet permissionSet = DangerousPermissions.current;

                for (int i2 : iArr) {
                    if (i2 == -1) {
                        z = false;
                        break;
                    }
                }
                activityManagerService.granted = z;
            } finally {
                // Opened in finally so a thread blocked on this condition wakes even if the check
                // throws.
                conditionVariable.open();
            }
            return activityManagerService.granted;
        }
        return false;
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        // Codes 1 to 16777215 are the user call range, and each must carry this interface token.
        // 1598968902 is INTERFACE_TRANSACTION, answered with the descriptor.
        if (i >= 1 && i <= 16777215) {
            parcel.enforceInterface("com.example.virtual.IStubRequestPermission");
        }
        if (i == 1598968902) {
            parcel2.writeString("com.example.virtual.IStubRequestPermission");
            return true;
        }
        if (i != 1) {
            return super.onTransact(i, parcel, parcel2, i2);
        }
        boolean iRequestPermission = requestPermissions(parcel.readInt(), parcel.createStringArray(), parcel.createIntArray());
        // The reply writes the no-exception header first, then 1 or 0. The reader must take them
        // in that order.
        parcel2.writeNoException();
        parcel2.writeInt(iRequestPermission ? 1 : 0);
        return true;
    }
}
