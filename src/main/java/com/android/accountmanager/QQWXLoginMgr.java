package com.android.accountmanager;

import android.app.Activity;
import android.content.Context;

import com.android.accountmanager.api.ApiClient;
import com.android.accountmanager.entity.LoginBean;
import com.android.accountmanager.entity.LoginInfo;
import com.android.accountmanager.listener.LoginCallback;
import com.android.accountmanager.listener.SignHeaderProvider;
import com.android.accountmanager.utils.Utils;

/**
 * 描述：QQ/微信登录管理，保存当前登录请求并把结果回调给调用方。
 * 每次登录只回调一次结果，之后的结果（如对话框关闭）被忽略，直到下一次 syncSession。
 */
public class QQWXLoginMgr {

    /**
     * 承载登录流程的页面，结果回调后由它关闭自己。
     */
    public interface ActivityController {
        void finishLoginActivity();
    }

    private static QQWXLoginMgr mInstance;

    private Context mContext;
    private LoginInfo mLoginInfo;
    private LoginCallback mLoginCallback;
    private SignHeaderProvider mSignHeaderProvider;
    private ActivityController mActivityController;
    private boolean mResultSent = true;

    public static synchronized QQWXLoginMgr getInstance() {
        if (mInstance == null) {
            mInstance = new QQWXLoginMgr();
        }
        return mInstance;
    }

    /**
     * 保存本次登录请求。callback 为空且不是页面自管时，沿用 SDK 入口登记的回调。
     */
    public void syncSession(Activity activity, LoginInfo loginInfo, LoginCallback callback, boolean isActivityManaged) {
        mContext = activity.getApplicationContext();
        mLoginInfo = loginInfo;
        if (callback != null || isActivityManaged) {
            mLoginCallback = callback;
        }
        mResultSent = false;
        ApiClient.getInstance().setGameId(loginInfo.game_id, loginInfo.channel_id, loginInfo.sun_channel_id, loginInfo.appSecret);
    }

    public void attachActivityController(ActivityController controller) {
        mActivityController = controller;
    }

    public void detachActivityController(ActivityController controller) {
        if (mActivityController == controller) {
            mActivityController = null;
        }
    }

    public Context getContext() {
        return mContext;
    }

    public LoginInfo getLoginInfo() {
        return mLoginInfo;
    }

    public String getLoginType() {
        return mLoginInfo == null ? null : mLoginInfo.login_type;
    }

    public boolean isBind() {
        return mLoginInfo != null && mLoginInfo.isBind;
    }

    public String getResultPackageName() {
        return mLoginInfo == null ? null : mLoginInfo.getCallbackPackageName();
    }

    /**
     * 宿主包名，未传时为当前应用包名。
     */
    public String getHostPackageName() {
        if (mLoginInfo != null && mLoginInfo.hostPackageName != null && !mLoginInfo.hostPackageName.trim().isEmpty()) {
            return mLoginInfo.hostPackageName;
        }
        return mContext == null ? null : mContext.getPackageName();
    }

    public SignHeaderProvider getSignHeaderProvider() {
        return mSignHeaderProvider;
    }

    public void setSignHeaderProvider(SignHeaderProvider provider) {
        mSignHeaderProvider = provider;
    }

    /**
     * 微信 App 授权结果（WXEntryActivity）。
     */
    public void setWxCode(int errCode, String code) {
        WXLogin.getInstance().startWXAppResult(errCode, code);
    }

    /**
     * 登录成功：QQ 传 unionid，微信传授权码。
     */
    public void loginResult(String id, String nickname, String portraitUrl) {
        if (mResultSent) {
            return;
        }
        mResultSent = true;
        String loginType = getLoginType();
        LoginBean bean = new LoginBean();
        bean.loginType = loginType;
        if ("wx".equals(loginType)) {
            bean.authCode = id;
            bean.appId = WXLogin.getInstance().getWeChatID();
        } else {
            bean.openId = id;
            bean.appId = Utils.getMetaData(mContext, "QQAPPID");
        }
        bean.nikeName = nickname;
        bean.portraiturl = portraitUrl;
        if (mLoginCallback != null) {
            mLoginCallback.loginSuccess(bean);
        }
        finishActivity();
    }

    /**
     * 登录失败或取消。
     */
    public void failResult(String msg) {
        if (mResultSent) {
            return;
        }
        mResultSent = true;
        if (mLoginCallback != null) {
            mLoginCallback.loginFail(msg);
        }
        finishActivity();
    }

    private void finishActivity() {
        if (mActivityController != null) {
            mActivityController.finishLoginActivity();
        }
    }
}
