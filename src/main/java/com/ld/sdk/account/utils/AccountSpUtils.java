/*
 * Reads and writes typed values in one private SharedPreferences file, and encrypts string values
 * through a shared AesUtil. getPreferences returns that file and also creates the AesUtil on first
 * use, so each path that uses aesUtil calls it first. A null context gives null preferences: the
 * string methods check for this, but the int, long and boolean methods do not.
 */
package com.ld.sdk.account.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountSpUtils {
    /**
     * Created on the first getPreferences call that has a non-null context, then shared by all
     * later calls.
     */
    private static AesUtil aesUtil;

    public static final String USER_ID = "user_id";
    public static final String TOKEN = "sign";

    public static int getIntValue(Context context, String key){
        // A missing key reads as 0, which looks the same as a stored 0.
        int value = getPreferences(context).getInt(key, 0);
        Logger.d("get key:" + key + ",value:" + value, "sendLog");
        return value;
    }

    public static long getLongValue(Context context, String key) {
        return getPreferences(context).getLong(key, 0);
    }

    public static String getStringValue(Context context, String key) {
        // This call also initialises aesUtil, so the decryption below never runs before aesUtil
        // exists.
        if (getPreferences(context) == null) {
            return "";
        }
        String value = getPreferences(context).getString(key, "");
        // A missing key and a stored empty string both return "" without decryption.
        if (value != null && !value.equals("")) {
            return aesUtil.getDesString(value);
        } else {
            return "";
        }
    }

    public static Boolean getBooleanValue(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setIntValue(Context context, String key, int value) {
        Logger.d("set key:" + key + ",value:" + value, "sendLog");
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putInt(key, value);
        editor.apply();
    }


    public static void setLongValue(Context context, String key, long value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putLong(key, value);
        editor.apply();
    }

    public static void setStringValue(Context context, String key, String value) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // The encrypted form is what gets stored, so getStringValue is the matching reader.
        editor.putString(key, aesUtil.getEncString(value));
        editor.apply();
    }

    public static void setBooleanValue(Context context, String key, Boolean value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        if (context == null) {
            return null;
        }
        if (aesUtil == null) {
            aesUtil = new AesUtil();
        }
        return context.getSharedPreferences("init_dara_pref",
                Context.MODE_PRIVATE);
    }

    public static String getSecureStringValue(Context context, String key) {
        if (getPreferences(context) == null) {
            return "";
        }
        // Returns the stored text as is, without the decryption that getStringValue applies.
        return getPreferences(context).getString(key, "");
    }

    public static void setSecureStringValue(Context context, String key, String value) {
        SharedPreferences preferences = getPreferences(context);
        if (preferences == null) {
            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Stores the value as given, unlike setStringValue, which encrypts it first.
        editor.putString(key, value);
        editor.apply();
    }
}
