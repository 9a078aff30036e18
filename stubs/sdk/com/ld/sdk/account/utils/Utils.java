// Stand-in for the account sign-in SDK's small helpers (sign-in service not rebuilt): system properties and empty-text checks.
package com.ld.sdk.account.utils;

import android.content.Context;

public class Utils {
    /** 读取系统属性，没有时返回 "" */
    public static String getProperty(Context context, String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class)
                    .invoke(null, key, "");
            return value == null ? "" : (String) value;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isEmptyStr(String text) {
        return text == null || text.trim().isEmpty();
    }
}
