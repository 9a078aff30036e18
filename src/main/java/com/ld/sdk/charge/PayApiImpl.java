/*
 * Process-wide entry point for payments. showPay stores the ChargeInfo and application context,
 * fills a default payHost, validates the input, then runs PayRunnable on the UI thread. The stored
 * ChargeInfo is later read by the charge activity. callBack sends results to the listener that
 * PayRunnable registers. mSdkWxAliPay holds the direct wallet handler and receives WeChat results
 * through wxPayResult.
 */
package com.ld.sdk.charge;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.listener.PayListener;
import com.ld.sdk.charge.ui.PayDialog;

import wxapi.WxPayResult;

public class PayApiImpl implements IPayApi {
    private static PayApiImpl instance;
    private Context mContext;
    ChargeInfo mChargeInfo;
    PayListener mListener;
    PayDialog mPayDialog;

    WxAliPayHandler mSdkWxAliPay; // 微信支付

    public static synchronized PayApiImpl getInstance() {
        if (instance == null) {
            instance = new PayApiImpl();
        }
        return instance;
    }

    public ChargeInfo getChargeInfo() {
        return mChargeInfo;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 参数校验
     */
    private boolean checkParam(ChargeInfo chargeInfo, PayListener listener) {
        // 必要字段不允许为空，否则返回失败
        if (TextUtils.isEmpty(chargeInfo.uid)) {
            // Required fields are checked in order, and the first null or empty one reports 1004.
            // These rejections go to the given listener directly, because mListener is only set
            // later in PayRunnable.
            listener.callback(1004, "", "", "", "参数错误！ (uid is null)");
            return false;
        }
        if (TextUtils.isEmpty(chargeInfo.gameId)) {
            listener.callback(1004, "", "", "", "参数错误！ (gameId is null)");
            return false;
        }
        if (TextUtils.isEmpty(chargeInfo.sunChannel)) {
            listener.callback(1004, "", "", "", "参数错误！ (sunChannel is null)");
            return false;
        }
        if (TextUtils.isEmpty(chargeInfo.channel)) {
            listener.callback(1004, "", "", "", "参数错误！ (channel is null)");
            return false;
        }
        if (TextUtils.isEmpty(chargeInfo.appSecret)) {
            listener.callback(1004, "", "", "", "参数错误！ (appSecret is null)");
            return false;
        }
        if (TextUtils.isEmpty(chargeInfo.amount)) {
            listener.callback(1004, "", "", "", "参数错误！ (amount is null)");
            return false;
        }
        // 非必要字段
        if (TextUtils.isEmpty(chargeInfo.productId)
            || TextUtils.isEmpty(chargeInfo.productDesc)
            || TextUtils.isEmpty(chargeInfo.productName)
            || TextUtils.isEmpty(chargeInfo.roleId)
            || TextUtils.isEmpty(chargeInfo.roleName)
            || TextUtils.isEmpty(chargeInfo.serverId)
            || TextUtils.isEmpty(chargeInfo.serverName)
            || TextUtils.isEmpty(chargeInfo.username)) {

            // Missing optional fields only trigger dump; validation still passes.
            chargeInfo.dump();
        }

        return true;
    }

    @Override
    public void showPay(Activity act, final ChargeInfo chargeInfo, final PayListener listener){
        // Stored before validation, so a rejected request still replaces the previous ChargeInfo.
        // The default payHost is written into the caller's own object.
        this.mChargeInfo = chargeInfo;
        mContext = act.getApplicationContext();

    String payHost =  this.mChargeInfo.payHost;
      if(payHost==null||payHost.isEmpty()){
        // A host.payUrl system property overrides the built-in default.
        this.mChargeInfo.payHost = System.getProperty("host.payUrl", "https://user-service.ldmnq.com/");
      }

        // 参数校验
        if (!checkParam(this.mChargeInfo,listener)) {
            return;
        }
        try {
          act.runOnUiThread(new PayRunnable(this, listener, act));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }





    //微信支付成功观察者结果
    public void wxPayResult(WxPayResult wxPayResult) {
        if (mSdkWxAliPay != null) {
            mSdkWxAliPay.onWxPayResult(wxPayResult);
        }
    }

    /**
     * The listener receives the first five arguments. mSdkWxAliPay is cleared so later wxPayResult
     * calls are ignored.
     */
    public void callBack(int status,String name, String orderId,String orderInfo, String msg,String buyOrderId){
      if (mListener != null) {
        mListener.callback(status, name, orderId, orderInfo, msg);
      }
      if (mSdkWxAliPay != null) {
        mSdkWxAliPay=null;
      }

    }



       public void destroyPayDialog(){
            if (mPayDialog != null && mPayDialog.isShowing()) {
                mPayDialog.dismiss();
            }
       }




}
