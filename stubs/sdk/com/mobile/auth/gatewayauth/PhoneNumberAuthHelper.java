// Stand-in for the one-click phone login SDK (carrier gateway not rebuilt): the environment check and
// pre-login always succeed, and getLoginToken issues a carrier token of this stand-in, which the account
// stand-in server's oneKeyLogin accepts. The SDK's auth page is not drawn; the token is delivered at once.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.UUID;

public class PhoneNumberAuthHelper {
    /** 环境可用 */
    public static final String CODE_ENV_AVAILABLE = "600024";
    /** 获取 token 成功 */
    public static final String CODE_GET_TOKEN_SUCCESS = "600000";
    /** 用户取消 */
    public static final String CODE_USER_CANCEL = "700000";

    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private TokenResultListener listener;
    private AuthUIConfig uiConfig;
    private boolean protocolChecked;
    private boolean loginPageShown;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.listener = listener;
        return instance;
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.uiConfig = config;
        Object state = config.get("PrivacyState");
        protocolChecked = state instanceof Boolean && (Boolean) state;
    }

    public AuthUIConfig getAuthUIConfig() {
        return uiConfig;
    }

    public void checkEnvAvailable(int type) {
        deliver(true, result(CODE_ENV_AVAILABLE, null));
    }

    public void accelerateLoginPage(int timeout, PreLoginResultListener preLoginListener) {
        mainHandler.post(() -> preLoginListener.onTokenSuccess("standin"));
    }

    /** 取号：返回本替身签发的运营商 token */
    public void getLoginToken(Context context, int timeout) {
        loginPageShown = true;
        deliver(true, result(CODE_GET_TOKEN_SUCCESS, "standin-" + UUID.randomUUID()));
    }

    public boolean isLoginPageShown() {
        return loginPageShown;
    }

    public void quitLoginPage() {
        loginPageShown = false;
    }

    public void quitPrivacyPage() {
    }

    public boolean queryCheckBoxIsChecked() {
        return protocolChecked;
    }

    public void setProtocolChecked(boolean checked) {
        protocolChecked = checked;
    }

    public void setAuthPageUseDayLight(boolean dayLight) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    private void deliver(boolean success, String result) {
        TokenResultListener current = listener;
        if (current == null) {
            return;
        }
        mainHandler.post(() -> {
            if (success) {
                current.onTokenSuccess(result);
            } else {
                current.onTokenFailed(result);
            }
        });
    }

    private static String result(String code, String token) {
        JSONObject object = new JSONObject();
        try {
            object.put("code", code);
            if (token != null) {
                object.put("token", token);
            }
        } catch (Exception ignored) {
        }
        return object.toString();
    }
}
