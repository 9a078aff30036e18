/*
 * Client side of the user manager: each method writes the interface token and its arguments into
 * one pooled Parcel and calls transact on the held binder with a fixed code (1, 6, 7, 13 or 14).
 * It then rethrows any remote exception from the reply and decodes the result. Both parcels are
 * recycled on the success path and again in a catch block that rethrows, so a failed call still
 * returns them to the pool.
 */
package app.install2;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;

import me.kang.virtual.remote.UserInfo2;

public final class UserManagerProxy implements IUserManager2 {
    /**
     * Binder of the remote user manager; asBinder hands it back unchanged.
     */
    public final IBinder remote;

    public UserManagerProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final UserInfo2 getUserInfo(int i) throws RemoteException {
        UserInfo2 userInfo=null;
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("me.kang.virtual.x.server.IUserManager");
            parcel.writeInt(i);
            remote.transact(7, parcel, parcel2, 0);
            parcel2.readException();
            // A nonzero int flag means a UserInfo2 follows; zero leaves userInfo null, so the
            // method returns null.
            if (parcel2.readInt() != 0) {
                userInfo = (UserInfo2) UserInfo2.CREATOR.createFromParcel(parcel2);
            }
            UserInfo2 userInfo2 = userInfo;
            parcel2.recycle();
            parcel.recycle();
            return userInfo2;
        }
        catch (Throwable th) {
            parcel2.recycle();
            parcel.recycle();
            throw th;
        }
    }

    @Override
    public final void removeUser(int i) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("me.kang.virtual.x.server.IUserManager");
            parcel.writeInt(i);
            remote.transact(14, parcel, parcel2, 0);
            // Even with no result, the reply is read so that a server-side exception surfaces here
            // as a thrown exception instead of being lost.
            parcel2.readException();
            parcel2.recycle();
            parcel.recycle();
        }
        catch (Throwable th) {
            parcel2.recycle();
            parcel.recycle();
            throw th;
        }
    }

    @Override
    public final ArrayList getUsers(boolean z) throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("me.kang.virtual.x.server.IUserManager");
            // The boolean travels as an int: true as 1, false as 0.
            parcel.writeInt(z?1:0);
            remote.transact(6, parcel, parcel2, 0);
            parcel2.readException();
            // createTypedArrayList reads a length and then that many UserInfo2 items; a length of
            // -1 yields null rather than an empty list.
            ArrayList createTypedArrayList = parcel2.createTypedArrayList((Parcelable.Creator)UserInfo2.CREATOR);
            parcel2.recycle();
            parcel.recycle();
            return createTypedArrayList;
        }
        catch (Throwable th) {
            parcel2.recycle();
            parcel.recycle();
            throw th;
        }
    }

    @Override
    public final UserInfo2 findUser(int i, String str) throws RemoteException {
        UserInfo2 userInfo = null;
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("me.kang.virtual.x.server.IUserManager");
            // The string is written before the int, so the server must read them in that order;
            // swapping these writes would shift every field it decodes.
            parcel.writeString(str);
            // the server receives the passed int here
            parcel.writeInt(i);
            remote.transact(1, parcel, parcel2, 0);
            parcel2.readException();
            if (parcel2.readInt() != 0) {
                userInfo = (UserInfo2) UserInfo2.CREATOR.createFromParcel(parcel2);
            }
            UserInfo2 userInfo2 = userInfo;
            parcel2.recycle();
            parcel.recycle();
            return userInfo2;
        }
        catch (Throwable th) {
            parcel2.recycle();
            parcel.recycle();
            throw th;
        }
    }

    @Override
    public final int getUserCount() throws RemoteException {
        Parcel parcel = Parcel.obtain();
        Parcel parcel2 = Parcel.obtain();
        try {
            parcel.writeInterfaceToken("me.kang.virtual.x.server.IUserManager");
            remote.transact(13, parcel, parcel2, 0);
            parcel2.readException();
            // The count is a bare int with no presence flag, unlike the UserInfo2 results.
            int readInt = parcel2.readInt();
            parcel2.recycle();
            parcel.recycle();
            return readInt;
        }
        catch (Throwable th) {
            parcel2.recycle();
            parcel.recycle();
            throw th;
        }
    }
}
