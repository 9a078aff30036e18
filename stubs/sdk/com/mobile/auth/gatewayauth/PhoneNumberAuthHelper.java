// Stand-in for the one-click phone login SDK (carrier gateway not rebuilt): the environment check and
// pre-login always succeed. getLoginToken shows a plain auth page over the activity (masked number, login
// button, agreement checkbox, and the app's registered custom views); the login button, once the agreement
// is accepted (directly or in the privacy alert), issues a carrier token for this device's number, which
// the account stand-in server's oneKeyLogin resolves to that number. Back on the page answers "user cancel".
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.R;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Locale;

public class PhoneNumberAuthHelper {
    /** 环境可用 */
    public static final String CODE_ENV_AVAILABLE = "600024";
    /** 获取 token 成功 */
    public static final String CODE_GET_TOKEN_SUCCESS = "600000";
    /** 用户取消 */
    public static final String CODE_USER_CANCEL = "700000";

    private static PhoneNumberAuthHelper instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Context appContext;
    private TokenResultListener listener;
    private AuthUIConfig uiConfig;
    private boolean protocolChecked;
    private AuthRegisterXmlConfig loginPageViews;
    private AuthRegisterXmlConfig privacyAlertViews;
    private Dialog loginPage;
    private Dialog privacyAlert;
    private CheckBox checkBox;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (instance == null) {
            instance = new PhoneNumberAuthHelper();
        }
        instance.appContext = context.getApplicationContext();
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

    /** 授权页上的自定义视图（本替身只保留最近注册的一份） */
    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        loginPageViews = config;
    }

    /** 隐私确认弹窗上的自定义视图 */
    public void addPrivacyAuthRegisterXmlConfig(AuthRegisterXmlConfig config) {
        privacyAlertViews = config;
    }

    /** 取号：打开授权页，用户点登录按钮后返回本机号码的运营商 token */
    public void getLoginToken(Context context, int timeout) {
        quitLoginPage();
        Activity activity = (Activity) context;
        String number = deviceNumber();
        RelativeLayout root = new RelativeLayout(activity);
        TextView numberView = new TextView(activity);
        numberView.setText(number.substring(0, 3) + "****" + number.substring(7));
        root.addView(numberView);
        // 第二个子视图：登录按钮与协议勾选框
        LinearLayout authScope = new LinearLayout(activity);
        authScope.setOrientation(LinearLayout.VERTICAL);
        FrameLayout loginButton = new FrameLayout(activity);
        loginButton.setId(R.id.authsdk_login_view);
        TextView loginText = new TextView(activity);
        loginText.setText(String.valueOf(config("LogBtnText")));
        loginButton.addView(loginText);
        loginButton.setOnClickListener(v -> login(activity));
        authScope.addView(loginButton);
        checkBox = new CheckBox(activity);
        checkBox.setText(privacyText());
        checkBox.setChecked(protocolChecked);
        checkBox.setOnCheckedChangeListener((view, checked) -> protocolChecked = checked);
        authScope.addView(checkBox);
        RelativeLayout.LayoutParams bottom = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bottom.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        root.addView(authScope, bottom);
        addCustomViews(root, loginPageViews);
        loginPage = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        loginPage.setContentView(root);
        loginPage.setOnCancelListener(dialog -> {
            quitLoginPage();
            deliver(false, result(CODE_USER_CANCEL, null));
        });
        loginPage.show();
    }

    public void quitLoginPage() {
        quitPrivacyPage();
        if (loginPage != null) {
            loginPage.dismiss();
            loginPage = null;
        }
    }

    public void quitPrivacyPage() {
        if (privacyAlert != null) {
            privacyAlert.dismiss();
            privacyAlert = null;
        }
    }

    public boolean queryCheckBoxIsChecked() {
        return protocolChecked;
    }

    public void setProtocolChecked(boolean checked) {
        protocolChecked = checked;
        if (checkBox != null) {
            checkBox.setChecked(checked);
        }
    }

    public void setAuthPageUseDayLight(boolean dayLight) {
    }

    public void keepAuthPageLandscapeFullSreen(boolean keep) {
    }

    /** 登录按钮：未勾选协议时先弹出隐私确认弹窗，勾选后签发 token */
    private void login(Activity activity) {
        if (!protocolChecked) {
            showPrivacyAlert(activity);
            return;
        }
        deliver(true, result(CODE_GET_TOKEN_SUCCESS, "standin-" + deviceNumber()));
    }

    /** 隐私确认弹窗：标题、协议正文、弹窗自带的同意按钮（同意后自动登录），以及应用注册的自定义视图 */
    private void showPrivacyAlert(Activity activity) {
        quitPrivacyPage();
        RelativeLayout root = new RelativeLayout(activity);
        TextView title = new TextView(activity);
        title.setText(String.valueOf(config("PrivacyAlertTitleContent")));
        root.addView(title);
        RelativeLayout body = new RelativeLayout(activity);
        body.setId(R.id.authsdk_privacy_body_view);
        LinearLayout protocol = new LinearLayout(activity);
        protocol.setId(R.id.authsdk_privacy_protocol_view);
        TextView text = new TextView(activity);
        text.setText(privacyText());
        protocol.addView(text);
        body.addView(protocol);
        root.addView(body, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(activity);
        TextView agree = new TextView(activity);
        agree.setText("同意");
        agree.setOnClickListener(v -> {
            setProtocolChecked(true);
            quitPrivacyPage();
            login(activity);
        });
        buttons.addView(agree);
        root.addView(buttons);
        addCustomViews(root, privacyAlertViews);
        privacyAlert = new Dialog(activity);
        privacyAlert.setContentView(root);
        privacyAlert.show();
    }

    /** 填入应用注册的布局，交给它的代理 */
    private static void addCustomViews(ViewGroup root, AuthRegisterXmlConfig views) {
        if (views == null) {
            return;
        }
        View view = LayoutInflater.from(root.getContext()).inflate(views.layoutId, root, false);
        root.addView(view);
        views.delegate.attach(view);
    }

    private Object config(String name) {
        Object value = uiConfig == null ? null : uiConfig.get(name);
        return value == null ? "" : value;
    }

    private String privacyText() {
        String[] one = (String[]) (uiConfig == null ? null : uiConfig.get("AppPrivacyOne"));
        String[] two = (String[]) (uiConfig == null ? null : uiConfig.get("AppPrivacyTwo"));
        return config("PrivacyBefore") + (one == null ? "" : one[0]) + (two == null ? "" : "和" + two[0]) + config("PrivacyEnd");
    }

    /** 本机号码：运营商按本设备的 SIM 卡识别；本替身首次取号时为本设备生成一个并保存 */
    private String deviceNumber() {
        SharedPreferences prefs = appContext.getSharedPreferences("pns_standin", Context.MODE_PRIVATE);
        String number = prefs.getString("number", null);
        if (number == null) {
            SecureRandom random = new SecureRandom();
            number = "1" + (3 + random.nextInt(7)) + String.format(Locale.US, "%09d", random.nextInt(1_000_000_000));
            prefs.edit().putString("number", number).apply();
        }
        return number;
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
