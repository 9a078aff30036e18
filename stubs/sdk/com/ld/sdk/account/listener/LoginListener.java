// Stand-in for the account sign-in SDK's login listener (sign-in service not rebuilt): code 1000 success,
// 1006 banned, 1007 cancelled by the user, anything else a failure whose message is shown as is.
package com.ld.sdk.account.listener;

import com.ld.sdk.account.entry.info.Session;

public interface LoginListener {
    void callback(int code, String message, Session session);
}
