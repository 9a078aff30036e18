// Stand-in for the account (sign-in) SDK's AccountMgr, which is not in the first commit: the request signing the charge SDK calls for cloud-phone payments, and the game id and context the device info reads.
package com.ld.sdk.account.api;

public class AccountMgr {
    private static final AccountMgr INSTANCE = new AccountMgr();

    public static AccountMgr getInstance() {
        return INSTANCE;
    }

    /** 初始化时传入的游戏 id；本替身不带游戏 id */
    public String getGameId() {
        return "";
    }

    public android.content.Context getContext() {
        return com.ld.sdk.account.CZLoginPayMgr.getInstance().getContext();
    }

    public String getSignHeader(String gameId, String channel, String subChannel, String appSecret, String deviceId, String data) {
        return com.ld.sdk.account.AccountApiImpl.signHeaderFor(gameId, channel, subChannel, deviceId, data + appSecret);
    }
}
