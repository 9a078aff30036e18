// Stand-in for the account sign-in SDK's request callback (sign-in service not rebuilt).
package com.ld.sdk.account;

public interface CZRequestCallback {
    void callback(boolean success, String message);
}
