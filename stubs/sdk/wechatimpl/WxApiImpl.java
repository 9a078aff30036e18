// Stand-in for the WeChat OpenSDK API implementation (renamed package): no WeChat app to talk to here.
package wechatimpl;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import wechatapi.WxApi;
import wechatapi.WxEventHandler;
import wechatauth.WxAuthResp;
import wxapi.WeChatApi;
import wxapi.WxBaseReq;

public class WxApiImpl implements WxApi, WeChatApi {

    /** Extras of a sign-in answer handed to the callback activity. */
    public static final String EXTRA_ERR_CODE = "wx_resp_err_code";
    public static final String EXTRA_CODE = "wx_resp_code";

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public boolean detached;
    public Context context;
    private String appId;

    public WxApiImpl(Context context, String appId) {
        this.context = context;
        this.appId = appId;
    }

    @Override
    public boolean registerApp(String appId) {
        if (detached || appId == null || appId.isEmpty()) {
            return false;
        }
        this.appId = appId;
        return true;
    }

    @Override
    public boolean isInstalled() {
        if (detached || context == null) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Only the WeChat app can take a request, and this stand-in has no channel to it: nothing is sent.
     */
    @Override
    public boolean sendRequest(WxBaseReq req) {
        return false;
    }

    /**
     * Hands a sign-in answer carried by the intent to the handler; any other intent is not handled.
     */
    public boolean handleIntent(Intent intent, WxEventHandler handler) {
        if (detached || intent == null || handler == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        WxAuthResp resp = new WxAuthResp();
        resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, -1);
        resp.code = intent.getStringExtra(EXTRA_CODE);
        handler.onResp(resp);
        return true;
    }

    public void unregister() {
        appId = null;
    }
}
