// Stand-in for the account (sign-in) SDK's AccountMgr, which is not in the first commit: the request signing the charge SDK calls for cloud-phone payments, the game id and context the device info reads, and the keep-alive request of the (dormant) TCP client, which asks the gateway discovery URL (setting host.gatewayUrl) for the signed-in user.
package com.ld.sdk.account.api;

import com.brinonex.net.NetGatewayInfo;
import com.ld.sdk.account.CZLoginPayMgr;
import com.ld.sdk.account.api.result.NetGatewayListener;
import com.ld.sdk.account.entry.info.Session;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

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

    /**
     * 长连接网关保活：在后台线程以当前登录用户（uid、token）向网关分配地址
     * （host.gatewayUrl + api/user/selectGameNetGateway）请求网关信息并回调；未登录或请求失败时回调 null
     */
    public void startKeepAlive(NetGatewayListener listener) {
        Session session = CZLoginPayMgr.getInstance().getCurSession();
        new Thread(() -> {
            NetGatewayInfo info = null;
            try {
                if (session != null) {
                    info = selectGateway(new JSONObject().put("uid", session.sessionId).put("token", session.sign));
                }
            } catch (Exception e) {
                info = null;
            }
            listener.callback(info);
        }, "KeepAlive").start();
    }

    private static NetGatewayInfo selectGateway(JSONObject body) throws Exception {
        String base = System.getProperty("host.gatewayUrl", "http://127.0.0.1:8556/");
        HttpURLConnection connection = (HttpURLConnection) new URL(base + "api/user/selectGameNetGateway").openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(10_000);
            connection.setReadTimeout(10_000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    text.write(buf, 0, n);
                }
            }
            JSONObject answer = new JSONObject(text.toString("UTF-8"));
            JSONObject data = answer.optJSONObject("data");
            if (answer.optInt("code", -1) != 0 || data == null) {
                return null;
            }
            NetGatewayInfo info = new NetGatewayInfo();
            info.ip = data.optString("ip");
            info.port = data.optInt("port");
            info.token = data.optString("token");
            info.rsaPrivateKey = data.optString("rsaPrivateKey");
            return info;
        } finally {
            connection.disconnect();
        }
    }
}
