// Stand-in for the account sign-in SDK's typed request callback (sign-in service not rebuilt).
package com.ld.sdk.account.listener;

public interface RequestCallback<T> {
    void callback(T result);
}
