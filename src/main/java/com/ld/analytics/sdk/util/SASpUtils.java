package com.ld.analytics.sdk.util;

import android.content.Context;
import android.text.TextUtils;

public class SASpUtils {

    private static final String SP_NAME = "com.ld.analytics.sdk";
    private static final String KEY_OAID = "oaid";

    /**
     * OAID 是否已经读到并保存
     */
    public static boolean checkOaidExist(Context context) {
        return !TextUtils.isEmpty(context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_OAID, null));
    }
}
