// Stand-in for the WeChat OpenSDK QR-code sign-in hub (renamed package): holds the listeners and the running task.
package diffdevimpl;

import android.os.Handler;

import java.util.List;

import diffdev.DiffDevOAuth;
import qrauth.AuthRelay;
import qrauth.QrAuthTask;

public class LoadedPackage implements DiffDevOAuth {

    /** Main-thread handler the listeners are called on. */
    public Handler handler;
    public List<Object> callbacks;
    public AuthRelay relay;
    public QrAuthTask authTask;

    public void stopAuth() {
        QrAuthTask task = authTask;
        authTask = null;
        if (task != null) {
            task.cancel(true);
        }
    }
}
