// Stand-in for the account (sign-in) SDK's AccountMgr, which is not in the first commit: the request signing the charge SDK calls for cloud-phone payments, the game id and context the device info reads, and the keep-alive gateway request of the (dormant) TCP client, which finds no gateway on this machine.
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

    /** 长连接网关保活：本机没有长连接网关，回调 null（TcpManager 据此不建立连接） */
    public void startKeepAlive(com.ld.sdk.account.api.result.NetGatewayListener listener) {
        listener.callback(null);
    }
}
