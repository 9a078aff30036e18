// Stand-in for the QQ Connect SDK sign-in agent (renamed package): neither the QQ app nor the QQ web
// sign-in can be reached from here, so a login answers with an error through the given listener.
package connect;

import android.app.Activity;

import app.auth.UiError;
import app.auth.UiListener;

public class AuthAgent {

    private final QQToken token;

    public AuthAgent(QQToken token) {
        this.token = token;
    }

    public void login(Activity activity, UiListener listener, boolean forceQrLogin) {
        if (listener == null) {
            return;
        }
        listener.onError(new UiError(-6, forceQrLogin ? "QQ扫码登录不可用" : "QQ登录不可用", "appId=" + token.appId));
    }
}
