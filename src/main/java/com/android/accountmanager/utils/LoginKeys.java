package com.android.accountmanager.utils;

import com.android.accountmanager.QQWXLoginMgr;
import com.android.accountmanager.entity.LoginInfo;

import java.util.Map;

/**
 * 给请求参数加上当前登录请求的用户标识（uid、token），未传时不加。
 */
public class LoginKeys {

    public static void addKeys(Map<String, String> params) {
        LoginInfo loginInfo = QQWXLoginMgr.getInstance().getLoginInfo();
        if (loginInfo == null) {
            return;
        }
        if (loginInfo.uid != null && !loginInfo.uid.isEmpty()) {
            params.put("uid", loginInfo.uid);
        }
        if (loginInfo.token != null && !loginInfo.token.isEmpty()) {
            params.put("token", loginInfo.token);
        }
    }
}
