// Stand-in for the QQ Connect SDK entry object (renamed package).
package app.auth;

import android.content.Context;
import android.text.TextUtils;

import connect.QQToken;
import session.AuthSession;

public class AuthManager {

    public static AuthManager instance;

    public final AuthSession auth;

    public AuthManager(String appId, Context context) {
        auth = new AuthSession(new QQToken(appId));
    }

    public static boolean checkConfig(Context context, String appId) {
        return context != null && !TextUtils.isEmpty(appId);
    }

    public void logout2() {
        QQToken token = (QQToken) auth.token;
        token.accessToken = null;
        token.openId = null;
        token.expiresAt = 0;
    }

    public void setOpenId2(String openId) {
        ((QQToken) auth.token).openId = openId;
    }

    /** expiresIn is in seconds; a value that is not a number leaves the expiry unknown. */
    public void setAccessToken2(String accessToken, String expiresIn) {
        QQToken token = (QQToken) auth.token;
        token.accessToken = accessToken;
        try {
            token.expiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        } catch (NumberFormatException e) {
            token.expiresAt = 0;
        }
    }
}
