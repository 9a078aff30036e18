// Stand-in for the one-click phone login SDK's pre-login listener (carrier SDK not rebuilt).
package com.mobile.auth.gatewayauth;

public interface PreLoginResultListener {
    void onTokenSuccess(String vendor);

    void onTokenFailed(String vendor, String error);
}
