// Stand-in for the account (sign-in) SDK's AccountApiImpl, which is not in the first commit: only the request signing the charge SDK calls.
package com.ld.sdk.account;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.util.UUID;

public class AccountApiImpl {
    private static final AccountApiImpl INSTANCE = new AccountApiImpl();

    public static AccountApiImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Headers for one request: ids and a timestamp, and sign = md5(data + timestamp + request_id).
     */
    public String getSignHeader(String data) {
        return signHeaderFor("", "", "", "", data);
    }

    public static String signHeaderFor(String appId, String channelId, String subChannelId, String deviceId, String data) {
        try {
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            String requestId = UUID.randomUUID().toString().replace("-", "");
            JSONObject header = new JSONObject();
            header.put("sdk_version", "1");
            header.put("protocol_version", "1");
            header.put("sdk_platform", "android");
            header.put("mnq_version", "");
            header.put("app_id", appId);
            header.put("channel_id", channelId);
            header.put("sub_channel_id", subChannelId);
            header.put("request_id", requestId);
            header.put("timestamp", timestamp);
            header.put("device_id", deviceId);
            header.put("sign", md5(data + timestamp + requestId));
            return header.toString();
        } catch (JSONException e) {
            return null;
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
