// Stand-in for the one-click phone login SDK's token listener (carrier SDK not rebuilt).
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
