/*
 * Declares the user-management calls made over binder; UserManagerProxy implements each one by
 * sending a numbered transaction and decoding UserInfo2 results.
 */
package app.install2;

import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

import me.kang.virtual.remote.UserInfo2;

public interface IUserManager2 extends IInterface {
    ArrayList getUsers(boolean z) throws RemoteException;
    int getUserCount() throws RemoteException;
    UserInfo2 findUser(int i, String str) throws RemoteException;
    UserInfo2 getUserInfo(int i) throws RemoteException;
    void removeUser(int i) throws RemoteException;
}
