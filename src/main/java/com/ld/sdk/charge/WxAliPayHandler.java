package com.ld.sdk.charge;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.ld.sdk.charge.callback.AliPayCallback;
import com.ld.sdk.charge.alipay.AliPayTask;
import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.http.PayApiClient;
import com.ld.sdk.charge.http.bean.ApiResponse;
import com.ld.sdk.charge.http.bean.CreateOtherOrderBean;
import com.ld.sdk.charge.util.ScreenFitUtils;

import wxapi.WxPayResult;

/**
 * 收银台选好支付方式（ChargeInfo.payWay：2/4 支付宝，其他微信）后直接下第三方订单并调起支付。
 */
class WxAliPayHandler {
    private ChargeInfo chargeInfo;

    void startPay(Activity activity, ChargeInfo chargeInfo) {
        this.chargeInfo = chargeInfo;
        final boolean aliPay = chargeInfo.payWay.equals("2") || chargeInfo.payWay.equals("4");
        if (!aliPay && !ScreenFitUtils.isWeixinAvilible(activity)) {
            finish(1, "", "未安装微信");
            return;
        }
        PayApiClient.getInstance().requestThirdPartyOrder(chargeInfo, (ApiResponse<CreateOtherOrderBean> response) -> {
            if (response == null || !response.isSuccess()) {
                finish(1, "", response == null ? "网络连接失败，请检查网络设置" : response.msg);
                return;
            }
            final CreateOtherOrderBean order = response.data;
            if (aliPay) {
                activity.runOnUiThread(() -> new AliPayTask(activity, order.payInfo, new AliPayCallback() {
                    @Override
                    public void onPaySuccess(String result) {
                        finish(0, result, "支付成功");
                    }

                    @Override
                    public void onPayFail(String error) {
                        finish(1, "", error);
                    }

                    @Override
                    public void onPayCancel() {
                        finish(2, "", "支付取消");
                    }
                }).pay());
            } else {
                // 微信支付页面由微信打开，结果经 onWxPayResult 回来
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(order.payInfo));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }

    void onWxPayResult(WxPayResult result) {
        if (result.errCode == 0) {
            finish(0, "", "支付成功");
        } else if (result.errCode == -2) {
            finish(2, "", "支付取消");
        } else {
            finish(1, "", result.errStr);
        }
    }

    private void finish(int status, String orderInfo, String msg) {
        PayApiImpl.getInstance().callBack(status, chargeInfo.uid, chargeInfo.orderId, orderInfo, msg, chargeInfo.orderId);
    }
}
