/*
 * Forwards soft-keyboard changes to the pay page as WEBSDK.keyboardPopup calls, with 0 on dismiss.
 */
package com.ld.sdk.charge;

import com.ld.sdk.charge.util.KeyboardListener;

// 将软键盘高度通知给支付页面
class ChargeKeyboardListener implements KeyboardListener {

    final ChargeActivityImpl chargeActivity;

    public ChargeKeyboardListener(ChargeActivityImpl chargeActivity) {
        this.chargeActivity = chargeActivity;
    }

    @Override
    public void onKeyboardPopup(int height) {
        // For example, height 600 becomes keyboardPopup(600).
        chargeActivity.callWebViewMethod("keyboardPopup(" + height + ")");
    }

    @Override
    public void onKeyboardDismiss() {
        chargeActivity.callWebViewMethod("keyboardPopup(0)");
    }
}
