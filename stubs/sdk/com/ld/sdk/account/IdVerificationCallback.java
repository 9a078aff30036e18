// Stand-in for the account sign-in SDK's real-name verification callback (sign-in service not rebuilt).
package com.ld.sdk.account;

public interface IdVerificationCallback {
    void success(boolean result);

    void needWait();

    void fail(String message);
}
