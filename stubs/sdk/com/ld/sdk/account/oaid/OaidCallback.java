// Stand-in for the account sign-in SDK's OAID callback (device id service not rebuilt).
package com.ld.sdk.account.oaid;

public interface OaidCallback {
    void onResult(String oaid);
}
