/*
 * Runs a QQ authorization login and reports the outcome to QQWXLoginMgr through loginResult or
 * failResult. login either opens QQLoginDialog or calls onLogin directly. onLogin creates or
 * reuses the shared AuthManager.instance for the QQAPPID meta-data, logs it out and starts the
 * agent login with mIUiListener. When that completes, the listener stores openid and token on
 * mTencent and requests the simple user info. getLoginStatus then requests the unionid and passes
 * it with nickname and avatar URL to loginResult. mTencent is set by onLogin and read by every
 * later callback, so those callbacks rely on onLogin having run first.
 */
package com.android.accountmanager;

import account.UserInfo;

import common.AsyncRequestThread;
import common.ChannelReader;
import common.GlobalContext;
import common.SdkSetup;

import connect.AuthAgent;
import connect.QQToken;

import openapi.BaseApi;

import app.auth.AuthManager;
import app.auth.UiError;
import app.auth.UiListener;

import sdklog.SdkLog;

import session.AuthSession;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.accountmanager.entity.QQUserInfoResult;
import com.android.accountmanager.ui.QQLoginDialog;
import com.android.accountmanager.utils.ResourceUtils;
import com.android.accountmanager.utils.Utils;

import java.io.File;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class QQLogin {

    /**
     * Lazily created singleton; creation is guarded by mSyncObj so concurrent first calls build
     * only one instance.
     */
    private static QQLogin mInstance;

    private static final Object mSyncObj = new Object();

    /**
     * Application context saved by login; getProperty loads classes through it, so checkVersion
     * works only after login has set it.
     */
    private Context mContext;
    /**
     * Set by onLogin and left null when SDK setup fails; the login listener checks it before
     * storing tokens.
     */
    private AuthManager mTencent;

    /**
     * Kept so clearDialog can dismiss the account-choice dialog later.
     */
    private QQLoginDialog qqLoginDialog1;

    public static QQLogin getInstance() {
        synchronized (mSyncObj) {
            if (null == mInstance) {
                mInstance = new QQLogin();
            }
        }
        return mInstance;
    }

    /**
     * With checkAccountExistence false, login starts at once without forcing scan. With it true,
     * the host package "com.android.flysilkworm" on an old phone.version goes straight to onLogin
     * with scan forced. Any other case shows the dialog and passes the user's choice on as
     * isOpenScan.
     */
    public void login(final Activity activity, boolean checkAccountExistence) {
        mContext = activity.getApplicationContext();
        if (checkAccountExistence) {
            // 旧版本宿主直接登录
            if (mContext.getPackageName().equals("com.android.flysilkworm")
                    && !checkVersion()) {
                onLogin(activity, true);
            } else {
                // The dialog style is looked up by name at runtime, so the "WXScanDialog" style
                // must exist in the host resources.
                qqLoginDialog1 = new QQLoginDialog(activity, ResourceUtils.getId(mContext, "style", "WXScanDialog"));
                qqLoginDialog1.setLoginActionListener(new QQLoginDialog.QQLoginActionListener() {
                    @Override
                    public void onStartLogin(boolean isAccountExist) {
                        onLogin(activity, isAccountExist);
                    }
                });
                qqLoginDialog1.showDialog(mContext);
            }
        } else {
            onLogin(activity, false);
        }

    }

    /**
     * The scan flag is written to the activity intent under KEY_FORCE_QR_LOGIN and is also passed
     * to the agent login call at the end.
     */
    public void onLogin(Activity activity, boolean isOpenScan) {
        Context context = activity.getApplicationContext();
        activity.getIntent().putExtra("KEY_FORCE_QR_LOGIN", isOpenScan);
        String appId = getAppId(context);
        // A missing QQAPPID meta-data entry fails before any SDK object is touched.
        if (TextUtils.isEmpty(appId)) {
            QQWXLoginMgr.getInstance().failResult("QQAPPID未配置");
            return;
        }

        // 创建或复用SDK实例，appId变化时重新创建
        AuthManager tencent;
        // Locking on AuthManager.class serializes creation of the shared instance. An existing
        // instance is reused when its token appId matches. Otherwise it is logged out and
        // replaced. tencent stays null unless checkConfig passes, and the caller reports that as
        // an init failure.
        synchronized (AuthManager.class) {
            GlobalContext.context = context.getApplicationContext();
            SdkLog.debug("openSDK_LOG.Tencent", "createInstance()  -- start, appId = " + appId);
            boolean empty = TextUtils.isEmpty(appId);
            tencent = null;
            if (empty) {
                SdkLog.error("openSDK_LOG.Tencent", "appId should not be empty!");
            } else {
                AuthManager current = AuthManager.instance;
                if (current == null) {
                    AuthManager.instance = new AuthManager(appId, context);
                } else {
                    // The appId held by the current instance comes from its token, not from
                    // meta-data.
                    String currentAppId = ((QQToken) current.auth.token).appId;
                    SdkLog.debug("openSDK_LOG.Tencent", "getAppId() appid =" + currentAppId);
                    if (!appId.equals(currentAppId)) {
                        AuthManager.instance.logout2();
                        AuthManager.instance = new AuthManager(appId, context);
                    }
                }
                // If this check fails, AuthManager.instance is still replaced, but tencent stays
                // null and SdkSetup.init is skipped.
                if (AuthManager.checkConfig(context, appId)) {
                    SdkSetup.init(context, appId);
                    SdkLog.debug("openSDK_LOG.Tencent", "createInstance()  -- end");
                    tencent = AuthManager.instance;
                }
            }
        }
        mTencent = tencent;
        if (mTencent == null) {
            QQWXLoginMgr.getInstance().failResult("QQ登录初始化失败");
            return;
        }

        // logout2 runs on the instance before every new authorization, including one that was just
        // reused.
        mTencent.logout2();
        SdkLog.debug("openSDK_LOG.Tencent", "login() with activity, scope is all");
        AuthSession auth = mTencent.auth;
        SdkLog.debug("openSDK_LOG.QQAuth", "login()");
        try {
            // A non-empty channel id read from the APK file switches BaseApi into OEM mode before
            // login. Because channelId is non-empty here, both channel fields receive channelId
            // itself, and businessId is set to "null".
            String apkPath = GlobalContext.getApkPath(activity);
            if (apkPath != null) {
                String channelId = ChannelReader.readChannel(new File(apkPath));
                if (!TextUtils.isEmpty(channelId)) {
                    SdkLog.info("openSDK_LOG.QQAuth", "-->login channelId: " + channelId);
                    SdkLog.debug("openSDK_LOG.QQAuth", "loginWithOEM");
                    BaseApi.oemLogin = true;
                    String registerChannel = channelId.equals("") ? "null" : channelId;
                    BaseApi.installChannel = channelId.equals("") ? "null" : channelId;
                    BaseApi.registerChannel = registerChannel;
                    BaseApi.businessId = "null";
                    ((AuthAgent) auth.agent).login(activity, mIUiListener, isOpenScan);
                    return;
                }
            }
        } catch (Throwable e) {
            // Any throwable while reading the channel is logged only, and control falls through to
            // the plain login below.
            SdkLog.exception("openSDK_LOG.QQAuth", "-->login get channel id exception.", e);
        }
        SdkLog.warn("openSDK_LOG.QQAuth", "-->login channelId is null ");
        // Plain path: only oemLogin is reset. The channel fields from an earlier OEM login keep
        // their values.
        BaseApi.oemLogin = false;
        ((AuthAgent) auth.agent).login(activity, mIUiListener, isOpenScan);
    }

    private String getAppId(Context context) {
        return Utils.getMetaData(context, "QQAPPID");
    }

    /**
     * A null or empty value counts as old. Otherwise compareTo compares the strings character by
     * character. For example, "03800000" passes and "03720000" fails, so fixed-width eight-digit
     * values compare like numbers.
     */
    private boolean checkVersion() {
        String version = getProperty("phone.version");
        return null != version && !version.equals("")
                && version.compareTo("03730000") >= 0;
    }

    /**
     * SystemProperties.get is called by reflection because it is a hidden platform API. The class
     * object is passed as the receiver, which is ignored for a static method.
     * IllegalArgumentException is rethrown, and any other failure yields "", which checkVersion
     * treats as an old version.
     */
    private String getProperty(String key) {
        Class<?> clazz;
        try {
            ClassLoader classLoader = mContext.getClassLoader();
            clazz = classLoader.loadClass("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class);
            return (String) getMethod.invoke(clazz, new String(key));
        } catch (IllegalArgumentException e) {
            throw e;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Dismisses the dialog without notifying its listener and drops the reference, so the next
     * login builds a new one.
     */
    public void clearDialog() {
        if (qqLoginDialog1 != null && qqLoginDialog1.isShowing()) {
            qqLoginDialog1.dismissSilently();
        }
        qqLoginDialog1 = null;
    }

    /**
     * Receives the agent login result. A null UiError falls back to a default message.
     */
    public UiListener mIUiListener = new UiListener() {
        @Override
        public void onError(UiError e) {
            String errorMsg = (e == null ? "授权失败" : e.errorMsg);
            QQWXLoginMgr.getInstance().failResult(errorMsg);
        }

        @Override
        public void onCancel() {
            QQWXLoginMgr.getInstance().failResult("授权取消");
        }

        @Override
        public void onComplete(Object response) {
            // optString returns "" for a missing openid, which fails here. An exception in this
            // block, such as a response that is not a JSONObject, is only caught and printed.
            try {
                JSONObject jsonResponse = (JSONObject) response;
                String openId = jsonResponse.optString("openid");
                if (openId == null || openId.equals("") || null == mTencent) {
                    QQWXLoginMgr.getInstance().failResult("获取信息失败");
                    return;
                }

                String accessToken = jsonResponse.optString("access_token");
                String expireIn = jsonResponse.optString("expires_in");
                // Storing openid and token on mTencent first lets the QQToken read next carry them
                // into the user-info request.
                mTencent.setOpenId2(openId);
                mTencent.setAccessToken2(accessToken, expireIn);
                SdkLog.debug("openSDK_LOG.Tencent", "getQQToken()");
                QQToken qqToken = (QQToken) mTencent.auth.token;

                BaseApi userInfo = new UserInfo(qqToken, 2);

                // 获取QQ用户昵称等信息
                UiListener userInfoListener = new UiListener() {
                    @Override
                    public void onError(UiError e) {
                        QQWXLoginMgr.getInstance().failResult(e.errorMsg);
                    }

                    @Override
                    public void onComplete(final Object response) {
                        // The user-info response supplies nickname, figureurl_qq and gender. Its
                        // token fields are then re-applied, and the unionid request follows.
                        // gender reaches getLoginStatus as sex, but only nickname and portraiturl
                        // are passed on to loginResult.
                        QQUserInfoResult result = QQUserInfoResult.parseJson(response.toString());
                        initOpenidAndToken((JSONObject) response);
                        getLoginStatus(result.nickname, result.figureurl_qq,result.gender);
                    }

                    @Override
                    public void onCancel() {
                        QQWXLoginMgr.getInstance().failResult("登录取消");
                    }

                    public void onWarning(int code) {
                    }
                };
                // Parameters are built from the token, and the GET to user/get_simple_userinfo
                // runs on its own thread. The AuthSession routes the answer to userInfoListener.
                Bundle bundle = userInfo.buildParams();
                AuthSession session = new AuthSession(userInfoListener);
                Context appContext = GlobalContext.context;
                SdkLog.debug("openSDK_LOG.HttpUtils", "OpenApi requestAsync");
                new AsyncRequestThread(qqToken, appContext, "user/get_simple_userinfo", bundle, "GET", session).start();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        public void onWarning(int i) {
        }
    };

    /**
     * 初始化QQ数据
     */
    private void initOpenidAndToken(JSONObject jsonObject) {
        try {
            // getString throws when a key is absent, so a response missing any of the three fields
            // changes nothing. The token and openid are overwritten only when all three are
            // non-empty.
            String token = jsonObject.getString("access_token");
            String expires = jsonObject.getString("expires_in");
            String openId = jsonObject.getString("openid");
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken2(token, expires);
                mTencent.setOpenId2(openId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取Unionid
     */
    private void getLoginStatus(final String nickname, final String portraiturl,final String sex) {
        // Makes the final request of the chain, reusing the token that onComplete updated, and
        // sends its answer to iRequestListener.
        SdkLog.debug("openSDK_LOG.Tencent", "getQQToken()");
        QQToken qqToken = (QQToken) mTencent.auth.token;
        BaseApi userInfo = new UserInfo(qqToken, 2);
        UiListener iRequestListener = new UiListener() {

            @Override
            public void onCancel() {
                QQWXLoginMgr.getInstance().failResult("用户ID获取失败，请重新登录");
            }

            @Override
            public void onComplete(Object response) {

                // A null response or one without a unionid gives the same failure message.
                // Otherwise unionid, nickname and portraiturl go to loginResult.
                if (response != null) {
                    JSONObject jsonObject = (JSONObject) response;
                    try {
                        String unionid = jsonObject.getString("unionid");
                        QQWXLoginMgr.getInstance().loginResult(unionid, nickname, portraiturl);
                    } catch (Exception e) {
                        QQWXLoginMgr.getInstance().failResult("用户ID获取失败，请重新登录");
                    }
                } else {
                    QQWXLoginMgr.getInstance().failResult("用户ID获取失败，请重新登录");
                }

            }

            @Override
            public void onError(UiError e) {
                QQWXLoginMgr.getInstance().failResult(e.errorMsg);
            }

            public void onWarning(int i) {

            }
        };

        Bundle bundle = userInfo.buildParams();
        // Adds unionid=1 to the token parameters; the unionid read in onComplete comes from this
        // request's response.
        bundle.putString("unionid", "1");
        AuthSession session = new AuthSession(iRequestListener);
        Context appContext = GlobalContext.context;
        SdkLog.debug("openSDK_LOG.HttpUtils", "OpenApi requestAsync");
        new AsyncRequestThread(qqToken, appContext, "https://openmobile.qq.com/oauth2.0/me", bundle, "GET", session).start();
    }

}
