/*
 * Receives WeChat SDK callbacks for the login flow. onCreate and onNewIntent hand the incoming
 * intent to the api object, which dispatches back to onReq or onResp on this activity. onResp
 * forwards the result to QQWXLoginMgr. onReq, onResp and onNewIntent each finish the activity, and
 * onDestroy unregisters and detaches the api before dropping it.
 */
package com.android.accountmanager.wxapi;

import wechatimpl.WxApiImpl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.accountmanager.QQWXLoginMgr;
import com.android.accountmanager.WXLogin;

import wechatauth.WxAuthResp;

import wechatapi.WxApi;
import wechatapi.WxEventHandler;

import wxapi.WxBaseReq;
import wechatbase.WxBaseResp;

import apifactory.WxApiFactory;

public class WXEntryActivity extends Activity implements WxEventHandler {

    private WxApi api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WxApiImpl createdApi = WxApiFactory.createApi(this, WXLogin.getInstance().getWeChatID());
        api = createdApi;
        createdApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onDestroy() {
//在Activity退出时标记WxApi退出
        ((WxApiImpl) api).unregister();
        WxApiImpl apiImpl = (WxApiImpl) api;
        apiImpl.detached = true;
        apiImpl.context = null;
        api = null;

        super.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest delivery before it is handled.
        setIntent(intent);

        ((WxApiImpl) api).handleIntent(intent, this);

        finish();
    }

    @Override
    public void onResp(WxBaseResp resp) {
//整个微信登录流程的最终结果
//根据返回结果，回调给上游
        QQWXLoginMgr.getInstance().setWxCode(resp.errCode,
                resp.errCode == 0 ? ((WxAuthResp) resp).code : "");
        finish();
    }

    @Override
    public void onReq(WxBaseReq wxBaseReq) {
        finish();
    }
}
