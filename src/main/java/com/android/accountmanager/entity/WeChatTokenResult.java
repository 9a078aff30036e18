package com.android.accountmanager.entity;

import org.json.JSONObject;

/**
 * 微信扫码票据接口（user/getTicket）的返回：code 为 200 或 100 时 msg 是票据，否则是错误信息。
 * 无法解析时 code 为 0、msg 为空。
 */
public class WeChatTokenResult {
    public int code;
    public String msg;

    public static WeChatTokenResult parseJson(String json) {
        WeChatTokenResult result = new WeChatTokenResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            result.code = jsonObject.optInt("code");
            result.msg = jsonObject.optString("msg", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
