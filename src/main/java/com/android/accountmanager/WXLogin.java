/*
 * Runs WeChat login either through the installed app or through QR scan. The app path sends a
 * LoginRequest, and startWXAppResult maps the returned code to success or a failure message. The
 * scan path shows WXLoginDialog and fetches a ticket from ApiClient. onLogin signs that ticket and
 * runs a QrAuthTask on the process-wide StorageUtils.hub, whose callback updates the dialog and
 * passes the auth code on. Both paths end in QQWXLoginMgr.loginResult with the code, or in
 * failResult. The hub is created once and reused; detach stops it and clears its callbacks.
 */
package com.android.accountmanager;

import diffdevimpl.LoadedPackage;

import wxapi.WeChatApi;
import app.log.StorageUtils;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.accountmanager.api.ApiClient;
import com.android.accountmanager.api.DeviceInfo;
import com.android.accountmanager.entity.WeChatTokenResult;
import com.android.accountmanager.listener.ApiCallBack;
import com.android.accountmanager.ui.WXLoginDialog;
import com.android.accountmanager.utils.EncryptUtil;
import com.android.accountmanager.utils.ResourceUtils;
import com.android.accountmanager.utils.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import auth.AuthCallback;
import diffdev.AuthErrorCode;
import diffdev.DiffDevOAuth;

import qrauth.AuthRelay;
import qrauth.QrAuthTask;

import wxfactory.WeChatApiFactory;

import wxrequest.LoginRequest;

/**
 * 描述: 微信登录
 */

public class WXLogin {
    private static WXLogin mInstance;
    private static final Object mSyncObj = new Object();
    /**
     * Points at the shared StorageUtils.hub after onLogin. detach clears this field but leaves the
     * hub itself in place for reuse.
     */
    private DiffDevOAuth iDiffDevOAuth;
    private WXLoginDialog scanDialog;
    /**
     * Cached WECHATAPPID meta-data value.
     */
    private String wechatId;

    public static WXLogin getInstance() {
        synchronized (mSyncObj) {
            if (null == mInstance) {
                mInstance = new WXLogin();
            }
        }
        return mInstance;
    }

    /**
     * 微信登录
     */
    public boolean WXLogin(Activity activity) {
        // A false result with a missing id has already reported failure. A false result with
        // WeChat not installed reports nothing; the toast appears only on emulators. Otherwise the
        // result of sendRequest is returned.
        String wxappid = getWeChatID();
        if (TextUtils.isEmpty(wxappid)) {
            QQWXLoginMgr.getInstance().failResult("WECHATAPPID未配置");
            return false;
        }

        WeChatApi api = WeChatApiFactory.createApi(activity, wxappid);
        api.registerApp(wxappid);
        if (!api.isInstalled()) {
            if (DeviceInfo.isEmulator()) {
                Toast.makeText(activity, "未安装微信，请使用扫码登录", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        LoginRequest req = new LoginRequest();
        return api.sendRequest(req);
    }

    /**
     * A new dialog is built only when none is showing. Either way a fresh scan ticket is
     * requested, so a repeat call refreshes the QR code.
     */
    public void weChatScanLogin(Context context) {
        if (scanDialog == null || !scanDialog.isShowing()) {
            scanDialog = new WXLoginDialog(context, ResourceUtils.getId(context, "style", "WXScanDialog"));
            scanDialog.setLoginActionListener(new WXLoginDialog.WXLoginActionListener() {
                @Override
                public void onAppLogin() {
                    // App login from the dialog needs an Activity, so it does nothing for other
                    // contexts.
                    if (context instanceof Activity) {
                        WXLogin.this.WXLogin((Activity) context);
                    }
                }

                @Override
                public void onRefreshScan() {
                    if (scanDialog != null && scanDialog.isShowing()) {
                        scanDialog.setQRCodeStatus("正在刷新");
                    }
                    requestWxScanToken();
                }
            });
            scanDialog.showDialog(context);
        }
        requestWxScanToken();
    }

    private void requestWxScanToken() {
        ApiClient.getInstance().getWxScanToken(getWeChatID(), new ApiCallBack() {
            @Override
            public void onFinish(String data) {
                weChatScan(data);
            }
        });
    }

    /**
     * Codes 200 and 100 both count as success, with msg holding the ticket. Any other code shows
     * failure -6 with msg, but only while the dialog is showing.
     */
    private void weChatScan(String data) {
        WeChatTokenResult result = WeChatTokenResult.parseJson(data);
        int code = result.code;
        if (code == 200 || code == 100) {
            onLogin(result.msg);
        } else {
            if (scanDialog != null && scanDialog.isShowing()) {
                scanDialog.onScanFail(-6, result.msg);
            }
        }
    }

    private void onLogin(String ticket) {
        // 首次使用时创建扫码授权实例
        if (StorageUtils.hub == null) {
            LoadedPackage oauth = new LoadedPackage();
            oauth.handler = null;
            oauth.callbacks = new ArrayList<>();
            oauth.relay = new AuthRelay(oauth);
            StorageUtils.hub = oauth;
        }
        iDiffDevOAuth = StorageUtils.hub;

        long timeStamp = System.currentTimeMillis();
        Random rd = new Random(timeStamp);
        // The nonce is the MD5 of the app id, a random number from 0 to 9999 and the current
        // milliseconds. For example, id followed by "4821" and then the time.
        String nonceStr = EncryptUtil.StringInMd5(getWeChatID() + rd.nextInt(10000) + System.currentTimeMillis());

        // 时间戳
        String timestamp = String.valueOf(System.currentTimeMillis());

        // 签名
        HashMap<String, String> req = new HashMap<>();
        req.put("appid", getWeChatID());
        req.put("noncestr", nonceStr);
        req.put("sdk_ticket", ticket);
        req.put("timestamp", timestamp);
        // The four signed values must be the ones handed to the task below, or the signature no
        // longer matches its parameters.
        String signature = getSignature(req);
        ((LoadedPackage) iDiffDevOAuth).stopAuth();
        String weChatID = getWeChatID();
        AuthCallback callback = new AuthCallback() {
            @Override
            public void onAuthGotQrcode(String qrcode, byte[] imageData) {
                if (scanDialog != null && scanDialog.isShowing()) {
                    scanDialog.setQRCode(imageData);
                }
            }

            @Override
            public void onQrcodeScanned() {
                if (scanDialog != null && scanDialog.isShowing()) {
                    scanDialog.onScanSuccess();
                }
            }

            @Override
            public void onAuthFinish(AuthErrorCode errCode, String code) {
                // Code 0 passes the auth code on as the login result. Other codes reach only a
                // showing dialog; with no dialog nothing is reported.
                if (errCode.getCode() == 0) {
                    getLoginState(code);
                } else if (scanDialog != null && scanDialog.isShowing()) {
                    scanDialog.onScanFail(errCode.getCode(), "");
                }
            }
        };

        // 注册回调并启动扫码授权任务
        LoadedPackage oauth = (LoadedPackage) iDiffDevOAuth;
        if (weChatID != null && weChatID.length() > 0) {
            // The handler is created once, on the main looper, so callbacks can be posted to the
            // UI thread.
            if (oauth.handler == null) {
                Looper mainLooper = Looper.getMainLooper();
                oauth.handler = new Handler(mainLooper);
            }
            ArrayList callbacks = (ArrayList) oauth.callbacks;
            // Clearing first leaves the new callback as the only one registered.
            callbacks.clear();
            if (!callbacks.contains(callback)) {
                callbacks.add(callback);
            }
            // A new QrAuthTask starts only when the hub holds none. It carries the signed
            // parameters, reports through the relay and runs on the thread-pool executor.
            if (oauth.authTask == null) {
                AuthRelay relay = (AuthRelay) oauth.relay;
                QrAuthTask task = new QrAuthTask();
                task.appId = weChatID;
                task.scope = "snsapi_userinfo";
                task.nonceStr = nonceStr;
                task.timestamp = timestamp;
                task.signature = signature;
                task.listener = relay;
                oauth.authTask = task;
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
            }
        }

    }

    /**
     * Keys are sorted in natural String order and joined as k=v with '&', with no encoding, then
     * hashed with SHA. For example, the keys appid, noncestr, sdk_ticket, timestamp give
     * "appid=A&noncestr=N&sdk_ticket=T&timestamp=S". A null value is written as "null".
     */
    private String getSignature(Map<String, String> parent) {
        Set<String> keySet = parent.keySet();
        // The sort runs on a copy of the key set, so the caller's map is left unchanged.
        List<String> keyList = new ArrayList<String>(keySet);
        Collections.sort(keyList);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < keyList.size(); i++) {
            String Key = keyList.get(i);
            if (i == 0) {
                sb.append(Key);
                sb.append("=");
                sb.append(parent.get(Key));
            } else {
                sb.append("&");
                sb.append(Key);
                sb.append("=");
                sb.append(parent.get(Key));
            }
        }
        return EncryptUtil.encryptToSHA(sb.toString());
    }

    /**
     * Dismisses without notifying the listener and drops the reference, so the next scan login
     * builds a new dialog.
     */
    public void closeDialog() {
        if (scanDialog != null && scanDialog.isShowing()) {
            scanDialog.dismissSilently();
        }
        scanDialog = null;
    }


    /**
     * 0 passes the code on as the result. -4 means the request was refused, -2 means it was
     * cancelled, and any other value, such as -1, is reported as a network timeout.
     */
    public void startWXAppResult(int errorCode, String code) {
        if (errorCode == 0) {
            getLoginState(code);
        } else {
            String reason;
            switch (errorCode) {
                case -4:
                    reason = "发送被拒绝";
                    break;
                case -2:
                    reason = "授权取消";
                    break;
                default:
                    reason = "网络超时";
                    break;
            }
            QQWXLoginMgr.getInstance().failResult(reason);
        }
    }


    public void getLoginState(String code) {
        // The auth code takes the first argument of loginResult, with empty nickname and avatar,
        // unlike QQ, which passes a unionid.
        QQWXLoginMgr.getInstance().loginResult(code,"","");
    }

    public String getWeChatID() {
        // Read again on every call until a non-empty id is found, then served from the cache; the
        // context comes from QQWXLoginMgr.
        if (wechatId == null || wechatId.equals("")) {
            wechatId = Utils.getMetaData(QQWXLoginMgr.getInstance().getContext(), "WECHATAPPID");
        }
        return wechatId;
    }

    public void detach() {
        // The task is stopped and the callbacks cleared before the reference is dropped, so the
        // shared hub holds no callback into this flow.
        if (iDiffDevOAuth != null) {
            // 停止授权并移除所有注册的回调
            ((LoadedPackage) iDiffDevOAuth).stopAuth();
            ((ArrayList) ((LoadedPackage) iDiffDevOAuth).callbacks).clear();
            LoadedPackage oauth = (LoadedPackage) iDiffDevOAuth;
            ((ArrayList) oauth.callbacks).clear();
            oauth.stopAuth();
            iDiffDevOAuth = null;
        }
    }
}
