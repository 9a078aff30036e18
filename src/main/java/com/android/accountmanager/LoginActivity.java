/*
 * Hosts the QQ/WX login flow and defers starting it until the activity is resumed. On create and
 * on each new intent, the request is read from the intent and synced into the QQWXLoginMgr
 * singleton, then scheduleLoginLaunch sets a pending flag. onResume posts mLaunchLoginRunnable to
 * the decor view and onPause removes it, so startLoginFlow runs only while the window is in the
 * foreground. The manager reaches back through the ActivityController interface to finish this
 * activity, and onDestroy detaches the activity and the login helpers. onActivityResult turns the
 * extras of one request code into UiListener onComplete, onError or onCancel calls.
 */
package com.android.accountmanager;

import app.auth.UiError;
import app.auth.UiListener;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.android.accountmanager.entity.LoginBean;
import com.android.accountmanager.entity.LoginInfo;
import com.android.accountmanager.listener.LoginCallback;
import com.android.accountmanager.utils.ResourceUtils;
import com.google.gson.Gson;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import app.diagnostics.DiagnosticsHelper;

import common.AppContext;

/**
 * 内部登录入口页，登录流程在界面恢复后再启动。
 */
public class LoginActivity extends Activity implements QQWXLoginMgr.ActivityController {

    /**
     * Login object for the current launch; an older one is detached before it is replaced, and
     * again in onDestroy.
     */
    private QQWXLogin mQQWXLogin;
    /**
     * Set when a launch is requested and cleared just before startLoginFlow runs, so a stale or
     * duplicate posted runnable does nothing.
     */
    private boolean mPendingLoginLaunch;
    /**
     * Keeps a single scheduled request from creating more than one QQWXLogin; scheduleLoginLaunch
     * re-arms it so each new intent launches again.
     */
    private boolean mLoginLaunched;
    /**
     * True between onResume and the next onPause; launches are only triggered while it holds.
     */
    private boolean mIsResumed;
    private final Runnable mLaunchLoginRunnable = new Runnable() {
        @Override
        public void run() {
            if (!mPendingLoginLaunch) {
                return;
            }
            mPendingLoginLaunch = false;
            startLoginFlow();
        }
    };

    /**
     * Activity-managed requests get a callback: a failure stores an activity result with code -1
     * and the message, and a success broadcasts the serialized LoginBean to the manager's result
     * package. SDK-managed requests pass a null callback. If no login info can be read, the
     * request is only logged, and the caller still schedules a launch.
     */
    private void checkLoginSource(Intent intent) {
        LoginInfo loginInfo = LoginRequestHelper.readLoginInfo(intent);
        if (loginInfo == null) {
            Log.w("QQ_WX_LOGIN", "LoginActivity missing login request extras");
            return;
        }
        boolean isActivityManaged = LoginRequestHelper.isActivityManaged(intent);
        // Cleared for every request, including copies read from the serialized extra, which may
        // carry true.
        loginInfo.isStartActivity = false;
        if (isActivityManaged) {
            QQWXLoginMgr.getInstance().syncSession(LoginActivity.this, loginInfo, new LoginCallback() {
                @Override
                public void loginFail(String msg) {
                    Intent intent = new Intent();
                    intent.putExtra("code", -1);
                    intent.putExtra("desc", msg);
                    intent.putExtra("isNewVersion", true);
                    // setResult only records the result; the caller receives it when the activity
                    // finishes.
                    setResult(RESULT_OK, intent);
                }

                @Override
                public void loginSuccess(LoginBean data) {
                    String resultData = new Gson().toJson(data);
                    Intent intent = new Intent();
                    intent.setAction("ld_qq_wx_empower");
                    intent.putExtra("resultData", resultData);
                    // Sent as the inverse of the manager's bind flag, which matches readLoginInfo
                    // storing isBind as the inverse of isLogin.
                    intent.putExtra("isLogin", !QQWXLoginMgr.getInstance().isBind());
                    intent.setPackage(QQWXLoginMgr.getInstance().getResultPackageName());
                    sendBroadcast(intent);
                }
            }, true);
        } else {
            QQWXLoginMgr.getInstance().syncSession(LoginActivity.this, loginInfo, null, false);
        }
    }

    /**
     * When this is called from onNewIntent while the activity is already resumed, it triggers at
     * once. Otherwise the next onResume picks up the pending flag.
     */
    private void scheduleLoginLaunch() {
        mPendingLoginLaunch = true;
        mLoginLaunched = false;
        if (mIsResumed) {
            triggerPendingLoginLaunch();
        }
    }

    /**
     * A null or blank login type fails the request through the manager with a localized message
     * instead of launching. The old login object is detached before a new one is created, so two
     * never stay attached at once.
     */
    private void startLoginFlow() {
        if (isFinishing() || isDestroyed()) {
            return;
        }
        final String loginType = QQWXLoginMgr.getInstance().getLoginType();
        if (loginType == null || loginType.trim().isEmpty()) {
            QQWXLoginMgr.getInstance().failResult(getString(ResourceUtils.getResourceId(this,"string","ld_login_request_invalid")));
            return;
        }
        if (!mLoginLaunched) {
            mLoginLaunched = true;
            if (mQQWXLogin != null) {
                mQQWXLogin.detach();
            }
            mQQWXLogin = new QQWXLogin(this);
        }
    }

    /**
     * The runnable is posted rather than run directly, so the start happens on a later pass of the
     * message loop after resume. Removing it first keeps at most one copy queued. With no decor
     * view, the flow starts synchronously.
     */
    private void triggerPendingLoginLaunch() {
        if (!mPendingLoginLaunch || !mIsResumed) {
            return;
        }
        final View decorView = getWindow() == null ? null : getWindow().getDecorView();
        if (decorView != null) {
            decorView.removeCallbacks(mLaunchLoginRunnable);
            decorView.post(mLaunchLoginRunnable);
        } else {
            mPendingLoginLaunch = false;
            startLoginFlow();
        }
    }

    @Override
    public void finishLoginActivity() {
        // Guards against a second finish when the manager calls this more than once.
        if (!isFinishing()) {
            finish();
        }
    }

    /**
     * 处理 QQ 登录请求的回调结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only this request code is handled here; every other code goes straight to super at the
        // end.
        if (requestCode == 11101) {
            // Fallback listener. A listener found in the DiagnosticsHelper map under the action
            // for this request code takes precedence, and removeListener takes it out of the map.
            UiListener listener = QQLogin.getInstance().mIUiListener;
            DiagnosticsHelper.logDebug("openSDK_LOG.Tencent",
                    "onActivityResultData() reqcode = " + requestCode + ", resultcode = " + resultCode
                            + ", data = null ? " + (data == null) + ", listener = null ? " + (listener == null));
            DiagnosticsHelper listenerManager = DiagnosticsHelper.getMapInstance();
            DiagnosticsHelper.logDebug("openSDK_LOG.UIListenerManager", "onActivityResult req=" +
                    requestCode + " res=" + resultCode);
            String key = AppContext.getActionForRequestCode(requestCode);
            UiListener keyListener;
            if (key == null) {
                DiagnosticsHelper.logError("openSDK_LOG.UIListenerManager", "getListner action is null! rquestCode=" + requestCode);
                keyListener = null;
            } else {
                keyListener = listenerManager.removeListener(key);
            }
            if (keyListener == null) {
                // With no listener from either source, the result is dropped. The early return
                // also keeps the code below from calling methods on null.
                if (listener == null) {
                    DiagnosticsHelper.logError("openSDK_LOG.UIListenerManager",
                            "onActivityResult can't find the listener");
                    super.onActivityResult(requestCode, resultCode, data);
                    return;
                }
                if (requestCode == 11101) {
                    DiagnosticsHelper.logError("openSDK_LOG.UIListenerManager",
                            "登录的接口回调不能重新构建，暂时无法提供，先记录下来这种情况是否存在");
                } else if (requestCode == 11105) {
                    DiagnosticsHelper.logError("openSDK_LOG.UIListenerManager", "Social Api 的接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在");
                } else if (requestCode == 11106) {
                    DiagnosticsHelper.logError("openSDK_LOG.UIListenerManager", "Social Api 的H5接口回调需要使用param来重新构建，暂时无法提供，先记录下来这种情况是否存在");
                }
            } else {
                listener = keyListener;
            }
            // Any result code other than RESULT_OK is reported as a cancel.
            if (resultCode == RESULT_OK) {
                if (data == null) {
                    // A successful result without an intent is reported as error -6.
                    listener.onError(new UiError(-6, "onActivityResult intent data is null.",
                            "onActivityResult intent data is null."));
                } else {
                    String key_action = data.getStringExtra("key_action");

                    // 登录返回结果
                    if ("action_login".equals(key_action)) {
                        // A missing key_error_code defaults to 0, so it counts as success. An
                        // unparseable key_response gives error -4 with the raw text as detail, and
                        // a missing response completes with an empty JSONObject.
                        int error = data.getIntExtra("key_error_code", 0);
                        if (error == 0) {
                            String response = data.getStringExtra("key_response");
                            if (response != null) {
                                try {
                                    listener.onComplete(AppContext.parseJson(response));
                                } catch (JSONException e) {
                                    listener.onError(new UiError(-4, "服务器返回数据格式有误!",
                                            response));
                                    DiagnosticsHelper.logErrorWithThrowable("openSDK_LOG.UIListenerManager",
                                            "OpenUi, onActivityResult, json error", e);
                                }
                            } else {
                                DiagnosticsHelper.logVerbose("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onComplete");
                                listener.onComplete(new JSONObject());
                            }
                        } else {
                            DiagnosticsHelper.logError("openSDK_LOG.UIListenerManager", "OpenUi, onActivityResult, onError = "
                                    + error);
                            String errorMsg = data.getStringExtra("key_error_msg");
                            String errorDetail = data.getStringExtra("key_error_detail");
                            listener.onError(new UiError(error, errorMsg, errorDetail));
                        }
                    } else if ("action_share".equals(key_action) || "action_request_avatar".equals(key_action)
                            || "action_request_dynamic_avatar".equals(key_action)
                            || "action_request_set_emotion".equals(key_action)) {
                        // These actions report through the result and response extras. A null
                        // response on complete becomes {"ret": 0}. A result type other than
                        // cancel, error or complete, including null, calls no listener method.
                        String type = data.getStringExtra("result");
                        String reponse = data.getStringExtra("response");

                        if ("cancel".equals(type)) {
                            listener.onCancel();
                        } else if ("error".equals(type)) {
                            listener.onError(new UiError(-6, "unknown error", reponse + ""));
                        } else if ("complete".equals(type)) {
                            try {
                                JSONObject jsonResponse = new JSONObject(reponse == null ? "{\"ret\": 0}" : reponse);
                                listener.onComplete(jsonResponse);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                listener.onError(new UiError(-4, "json error", reponse + ""));
                            }
                        }
                    } else {
                        // Any other action is decoded the same way as a login result, but the JSON
                        // error is not logged.
                        int error = data.getIntExtra("key_error_code", 0);
                        if (error == 0) {
                            String response = data.getStringExtra("key_response");
                            if (response != null) {
                                try {
                                    listener.onComplete(AppContext.parseJson(response));
                                } catch (JSONException e) {
                                    listener.onError(new UiError(-4, "服务器返回数据格式有误!",
                                            response));
                                }
                            } else {
                                listener.onComplete(new JSONObject());
                            }
                        } else {
                            String errorMsg = data.getStringExtra("key_error_msg");
                            String errorDetail = data.getStringExtra("key_error_detail");
                            listener.onError(new UiError(error, errorMsg, errorDetail));
                        }
                    }
                }
            } else {
                listener.onCancel();
            }
        }
        // Reached for every path except the early return above, which already called super.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not finish the activity here; the manager receives the
        // cancellation as a failure with its message.
        QQWXLoginMgr.getInstance().failResult("取消登录");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Soft input mode is set before super.onCreate, and requestWindowFeature is called before
        // any content is set, which the window requires.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The controller is attached before the request is synced and the launch scheduled.
        QQWXLoginMgr.getInstance().attachActivityController(this);
        checkLoginSource(getIntent());
        scheduleLoginLaunch();
    }

    @Override
    public void onDestroy() {
        // Clears the singletons' dialogs and references to this screen so they do not outlive the
        // activity.
        WXLogin.getInstance().detach();
        QQLogin.getInstance().clearDialog();
        WXLogin.getInstance().closeDialog();
        QQWXLoginMgr.getInstance().detachActivityController(this);
        if (mQQWXLogin != null) {
            mQQWXLogin.detach();
            mQQWXLogin = null;
        }
        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later getIntent calls see the new request.
        setIntent(intent);
        checkLoginSource(intent);
        scheduleLoginLaunch();
    }

    @Override
    public void onPause() {
        // The pending flag stays set, so the next onResume posts the launch again.
        mIsResumed = false;
        final View decorView = getWindow() == null ? null : getWindow().getDecorView();
        if (decorView != null) {
            decorView.removeCallbacks(mLaunchLoginRunnable);
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is set after super.onResume, so triggerPendingLoginLaunch sees the resumed
        // state.
        mIsResumed = true;
        triggerPendingLoginLaunch();
    }

}
