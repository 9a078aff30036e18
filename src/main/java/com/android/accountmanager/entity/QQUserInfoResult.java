package com.android.accountmanager.entity;

import org.json.JSONObject;

/**
 * QQ 用户信息（user/get_simple_userinfo）。无法解析时字段为空串。
 */
public class QQUserInfoResult {
    public String nickname = "";//昵称
    public String figureurl_qq = "";//头像
    public String gender = "";//性别

    public static QQUserInfoResult parseJson(String json) {
        QQUserInfoResult result = new QQUserInfoResult();
        try {
            JSONObject jsonObject = new JSONObject(json);
            result.nickname = jsonObject.optString("nickname");
            result.figureurl_qq = jsonObject.optString("figureurl_qq");
            result.gender = jsonObject.optString("gender");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
