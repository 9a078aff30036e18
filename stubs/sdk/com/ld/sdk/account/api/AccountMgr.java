// Stand-in for the account (sign-in) SDK's AccountMgr, which is not in the first commit: only the request signing the charge SDK calls for cloud-phone payments.
package com.ld.sdk.account.api;

public class AccountMgr {
    private static final AccountMgr INSTANCE = new AccountMgr();

    public static AccountMgr getInstance() {
        return INSTANCE;
    }

    public String getSignHeader(String gameId, String channel, String subChannel, String appSecret, String deviceId, String data) {
        return com.ld.sdk.account.AccountApiImpl.signHeaderFor(gameId, channel, subChannel, deviceId, data + appSecret);
    }
}
