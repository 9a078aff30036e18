// Stand-in for the WeChat OpenSDK relay from the sign-in task to the hub's listeners (renamed package).
package qrauth;

import java.util.ArrayList;
import java.util.List;

import auth.AuthCallback;
import diffdev.AuthErrorCode;
import diffdevimpl.LoadedPackage;

public class AuthRelay implements AuthCallback {

    private final LoadedPackage hub;

    public AuthRelay(LoadedPackage hub) {
        this.hub = hub;
    }

    /** A copy is taken, so a listener may register or unregister while being called. */
    private void post(final ListenerCall call) {
        final List<Object> listeners = new ArrayList<>(hub.callbacks);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                for (Object listener : listeners) {
                    call.invoke((AuthCallback) listener);
                }
            }
        };
        if (hub.handler != null) {
            hub.handler.post(run);
        } else {
            run.run();
        }
    }

    private interface ListenerCall {
        void invoke(AuthCallback listener);
    }

    @Override
    public void onAuthGotQrcode(final String qrcode, final byte[] imageData) {
        post(listener -> listener.onAuthGotQrcode(qrcode, imageData));
    }

    @Override
    public void onQrcodeScanned() {
        post(AuthCallback::onQrcodeScanned);
    }

    @Override
    public void onAuthFinish(final AuthErrorCode errCode, final String code) {
        hub.authTask = null;
        post(listener -> listener.onAuthFinish(errCode, code));
    }
}
