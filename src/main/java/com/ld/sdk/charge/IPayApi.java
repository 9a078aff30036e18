package com.ld.sdk.charge;

import android.app.Activity;

import com.ld.sdk.charge.entry.ChargeInfo;
import com.ld.sdk.charge.listener.PayListener;

/**
 * 充值入口
 */
public interface IPayApi {
    void showPay(Activity act, ChargeInfo chargeInfo, PayListener listener);
}
