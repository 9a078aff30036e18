/*
 * Requests the order on a background thread and handles the reply on the main thread. Any failure
 * sets the activity's fail fields and finishes it. A valid order stores the server order id and
 * loads the pay page.
 */
package com.ld.sdk.charge;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.AsyncTask;

import com.ld.sdk.charge.api.ChargeNetApi;
import com.ld.sdk.charge.util.DialogUtils;

/**
 * 获取订单
 */
@SuppressLint("StaticFieldLeak")
class OrderTask extends AsyncTask<Integer, Void, String> {

    Dialog loadingDialog;
    final ChargeActivityImpl chargeActivity;

    public OrderTask(ChargeActivityImpl chargeActivity) {
        this.chargeActivity = chargeActivity;
    }

    @Override
    protected void onPreExecute() {
        loadingDialog= DialogUtils.showLoadingDialog(chargeActivity.mActivity,"正在获取订单",false);
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Integer... params) {
        if (chargeActivity.chargeInfo == null) {
            return null;
        }
        return ChargeNetApi.getInstance().requestOrder(chargeActivity.chargeInfo);
    }

    @Override
    protected void onPostExecute(String result) {
        handleOrderResult(result);
    }

  public void handleOrderResult(String result) {
    // The dialog is dismissed only while the activity is not finishing.
    if (loadingDialog != null && loadingDialog.isShowing()&&!chargeActivity.mActivity.isFinishing()) {
      loadingDialog.dismiss();
    }
    // Null covers both a failed request and a missing ChargeInfo in doInBackground.
    if (result == null || "".equals(result)) { // 网络连接失败
      chargeActivity.payFailDesc ="网络连接失败，请检查网络设置";
      chargeActivity.isPayFail=true;
      chargeActivity.mActivity.finish();
    } else {
      chargeActivity.mOrderBean = ChargeNetApi.getInstance().parseOrder(result);
      // Rejected when parsing fails, data is absent or code is not 200. The message is the
      // server's msg, or fixed text when parsing failed.
      if (chargeActivity.mOrderBean == null || chargeActivity.mOrderBean.dataBean == null || chargeActivity.mOrderBean.code!=200) {  //订单规则校验错误
        chargeActivity.payFailDesc= chargeActivity.mOrderBean == null ? "服务器订单错误！" : chargeActivity.mOrderBean.msg;
        chargeActivity.isPayFail=true;
        chargeActivity.mActivity.finish();
      } else {      //200 订单规则校验成功
        // States -3, -2 and -4 get fixed messages, and -4 also makes finish send status -4. Any
        // other non-zero state keeps status 1 and the current payFailDesc.
        if (chargeActivity.mOrderBean.dataBean.state != 0) { //state=0 订单请求成功
          if(chargeActivity.mOrderBean.dataBean.state == -3){
            chargeActivity.payFailDesc = "响应国家 \"青少年防沉迷\" 政策号召，对未成年人充值行为进行限制，您当前订单额度已超过限制！";
          }else if(chargeActivity.mOrderBean.dataBean.state == -2){
            chargeActivity.payFailDesc = "创建订单失败";
          }else if(chargeActivity.mOrderBean.dataBean.state == -4){
            chargeActivity.payFailCode = -4; // 未实名认证
            chargeActivity.payFailDesc = "请先完成实名认证后再充值";
          }
          chargeActivity.isPayFail=true;
          chargeActivity.mActivity.finish();
          return;
        }
        // Must precede loadWebView, which copies mOrderId into appOrderId.
        chargeActivity.mOrderId = chargeActivity.mOrderBean.dataBean.orderId;
        chargeActivity.loadWebView(chargeActivity.mOrderBean.dataBean.url);

      }
    }
  }
}
