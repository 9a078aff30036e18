// Stand-in for the account SDK's order-pay callback (billing not rebuilt).
package com.ld.sdk.account;

public interface PayCallback {
    void paySuccess(String uid, String orderId, String inOrderId);

    void payFail(String message);

    void payCancel();
}
