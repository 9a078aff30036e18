/*
 * RemoteCallbackList of client service connections. When a registered client's process dies, it
 * posts a ServiceTask with action 0 to the manager's main-looper handler, which strips that
 * client's bindings and destroys services left idle.
 */
package service;

import android.app.IServiceConnection;
import android.os.IInterface;
import android.os.RemoteCallbackList;

public final class ConnectionCallbacks extends RemoteCallbackList {

    public final ServiceManager2 manager;

    public ConnectionCallbacks(ServiceManager2 serviceManager2) {
        this.manager = serviceManager2;
    }

    @Override
    public final void onCallbackDied(IInterface iInterface) {
        this.manager.handler.post(new ServiceTask(this, (IServiceConnection) iInterface, 0));
    }
}
