/*
 * Declares the binder calls a client makes to the virtual server. They cover creating and naming
 * processes, linking clients and tokens, binding and publishing services, and launching
 * activities. They also cover content providers, permissions, package state and installed-package
 * queries. Every method can throw RemoteException, so callers must handle a failed or dead remote
 * process.
 */
package app.install2;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ProviderInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.ArrayList;

import me.kang.virtual.remote.ClientConfig;
import me.kang.virtual.remote.InstalledInfo;
import me.kang.virtual.remote.PluginInfo;
import me.kang.virtual.remote.ServerCallback;
import me.kang.virtual.remote.UpdateResult;

public interface IVirtualServer extends IInterface {
    /**
     * This call, like getTokenPackage, isTokenValid, getComponentForToken and getCallingComponent,
     * pairs an IBinder with an int, and the signatures alone do not say what the int selects.
     */
    String getCallerPackage(IBinder service, int level) throws RemoteException;
    int createVirtualProcess(boolean b, String name, int code, int x32) throws RemoteException;
    void unlinkClient(IBinder clientToken,int x32) throws RemoteException;
    void setPackageEnabled(int level, String pkg, boolean enable) throws RemoteException;
    void updateProcessState(IBinder processToken, int pid, int uid, int state,int level) throws RemoteException;
    void scheduleBindService(IBinder serviceToken, Intent intent, IBinder bindToken, int bindId) throws RemoteException;
    boolean isClientBound(IBinder service, int level) throws RemoteException;
    void registerDelegate(UpdateResult delegate, int uid) throws RemoteException;
    void setProcessName(int pid, String name) throws RemoteException;
    boolean isTokenValid(IBinder token,int level) throws RemoteException;
    boolean hasPermissionFor(int code, String pkg, boolean share) throws RemoteException;
    int startActivity(Intent intent, ActivityInfo info, IBinder token, Bundle options, String resolvedType, int bindId, int level) throws RemoteException;
    /**
     * The provider comes back as a raw IBinder, which the caller must still turn into a typed
     * interface.
     */
    IBinder getContentProvider(int vuid,ProviderInfo info) throws RemoteException;
    void releaseToken(IBinder serviceToken, int x32) throws RemoteException;
    int getUserHandle(int appId) throws RemoteException;
    boolean isServiceAlive(IBinder token) throws RemoteException;
    boolean hasPermission(int flags,String permission) throws RemoteException;
    String getProcessName(int pid) throws RemoteException;
    boolean isUserRunning(int vuid) throws RemoteException;
    int getUidForPid(int clientPid) throws RemoteException;
    void linkToken(IBinder token,IBinder token2,int x32) throws RemoteException;
    String getTokenPackage(IBinder token,int level) throws RemoteException;
    UpdateResult getDelegate(IBinder service) throws RemoteException;
    ClientConfig resolveIntent(int vuid,String type,String resolvedType) throws RemoteException;
    ComponentName getComponentForToken(IBinder token,int level) throws RemoteException;
    void publishService(IBinder token, Intent intent, boolean unbind,int level) throws RemoteException;
    /**
     * Takes a ServerCallback object, so a listener is passed as that type rather than as a bare
     * IBinder.
     */
    void registerCallback(ServerCallback callback) throws RemoteException;
    void setPackageNotification(ComponentName name,IBinder service,int id, Notification notification, boolean foreground,int flags) throws RemoteException;
    InstalledInfo getInstalledInfo(int id) throws RemoteException;
    /**
     * intents and resolvedTypes are separate arrays, so nothing here makes them line up or share a
     * length.
     */
    int startActivities(Intent[] intents, String[] resolvedTypes, IBinder callingApp, Bundle options, int code) throws RemoteException;
    void grantPermission(int uid, String str, String perm) throws RemoteException;
    void revokePermission(int pid, String perm) throws RemoteException;
    ComponentName getCallingComponent(IBinder token,int level) throws RemoteException;
    void clearPackageData(int code,String pkg) throws RemoteException;
    /**
     * Like IUserManager2.getUsers, this returns a raw ArrayList, and the caller must know the
     * element type to cast it.
     */
    ArrayList getRunningServices(int code) throws RemoteException;
    /**
     * Returns a PluginInfo parcelable rather than a binder, unlike getContentProvider above.
     */
    PluginInfo acquireProvider(String packageName, int userIdEncoded, int callingPid, int level) throws RemoteException;
    boolean isPackageInstalled(String packageName) throws RemoteException;
}
