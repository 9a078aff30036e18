/*
 * Offers a log method that discards its message; TAG is never used.
 */
package com.ld.sdk.account.utils;

public class LogUtils {

    private static final String TAG = "AccountMgr";

    public static void log(String message) {
    }
}
