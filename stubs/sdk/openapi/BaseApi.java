// Stand-in for the QQ Connect SDK base of the OpenAPI requests (renamed package).
package openapi;

import android.os.Bundle;

import connect.QQToken;

public class BaseApi {

    public static boolean oemLogin;
    public static String installChannel;
    public static String registerChannel;
    public static String businessId;

    protected final QQToken token;

    public BaseApi(QQToken token) {
        this.token = token;
    }

    /** The parameters every OpenAPI request carries: the app, the user and the access token. */
    public Bundle buildParams() {
        Bundle params = new Bundle();
        params.putString("format", "json");
        params.putString("oauth_consumer_key", token.appId);
        if (token.accessToken != null) {
            params.putString("access_token", token.accessToken);
        }
        if (token.openId != null) {
            params.putString("openid", token.openId);
        }
        return params;
    }
}
