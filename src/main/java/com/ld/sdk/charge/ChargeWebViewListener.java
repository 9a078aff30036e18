/*
 * Receives calls from the pay page bridge and acts on the charge activity. It starts Alipay or
 * WeChat H5 payment and shows or hides the loading dialog. For final outcomes it sets the
 * activity's result fields before finishing, so finish sends the matching callBack.
 */
package com.ld.sdk.charge;

import com.ld.sdk.charge.payment.AliPayTask;
import com.ld.sdk.charge.listener.WebViewListener;
import com.ld.sdk.charge.util.DialogUtils;

class ChargeWebViewListener implements WebViewListener {
    final ChargeActivityImpl chargeActivity;

    public ChargeWebViewListener(ChargeActivityImpl chargeActivity) {
        this.chargeActivity = chargeActivity;
    }

    @Override
    public void aliPay(String aliPayUrl) {
        AliPayTask aliPayTask = new AliPayTask(chargeActivity.mActivity, aliPayUrl, new ChargeAliPayCallback(this));
        aliPayTask.pay();
    }

    @Override
    public void wxPay(String url,String referer) {
        chargeActivity.startWeChatH5Pay(url,referer);
    }

    @Override
    public void payFail(String message) {
        chargeActivity.payFailDesc=message;
        chargeActivity.isPayFail=true;
        chargeActivity.quitAll();
    }

    @Override
    public void payCancel() {
        chargeActivity.isPayCancel=true;
        chargeActivity.quitAll();
    }

    @Override
    public void jumpUserCenter(String errMsg) {
        // Reports status 3 itself, with an order id only once an order was parsed. Clearing
        // isPayCancel stops finish adding a cancel callback.
        PayApiImpl.getInstance().callBack(3, chargeActivity.chargeInfo.uid, chargeActivity.mOrderBean == null ? "" : chargeActivity.mOrderId, errMsg, "支付取消", "");
        chargeActivity.isPayCancel=false;
        chargeActivity.mActivity.finish();
    }

    @Override
    public void paySuccess(String message) {
        chargeActivity.mOrderInfo=message;
        chargeActivity.isPaySuccess=true;  //支付成功
        chargeActivity.quitAll();
    }

    @Override
    public void showLoading(boolean isShow, String text) {
        // The current dialog is dismissed first, so a new one never stacks on it. text must be
        // non-null; empty text gets the default label.
        if (chargeActivity.mDialog != null && chargeActivity.mDialog.isShowing()) {
            chargeActivity.mDialog.dismiss();
        }
        if (isShow) {
            chargeActivity.mDialog = DialogUtils.showLoadingDialog(chargeActivity.mActivity, text.isEmpty() ? "加载中..." : text,false);
        }
    }

}
