// Stand-in for the QQ Connect SDK session (renamed package): holds the token and sign-in agent of an
// AuthManager, or passes a request's result on to a listener on the main thread.
package session;

import android.os.Handler;
import android.os.Looper;

import app.auth.UiError;
import app.auth.UiListener;
import connect.AuthAgent;
import connect.QQToken;

public class AuthSession {

    public Object token;
    public Object agent;
    private final UiListener listener;

    public AuthSession(UiListener listener) {
        this.listener = listener;
    }

    public AuthSession(QQToken token) {
        this.listener = null;
        this.token = token;
        this.agent = new AuthAgent(token);
    }

    public void onComplete(final Object response) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
    }

    public void onError(final UiError error) {
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private void post(Runnable run) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(run);
        }
    }
}
