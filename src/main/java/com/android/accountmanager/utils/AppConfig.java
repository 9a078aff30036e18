package com.android.accountmanager.utils;

/**
 * 请求签名：对排序后的参数 JSON 取 MD5（小写十六进制，调用方转大写）。
 */
public class AppConfig {

    public static String signString(String params) {
        if (params == null) {
            return null;
        }
        return Md5Utils.md5Hex(params);
    }
}
