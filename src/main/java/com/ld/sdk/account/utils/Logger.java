/*
 * Holds a public DEBUG flag and logging methods that print nothing. When DEBUG is set, d(Object,
 * String) converts the object, or each array element, to a string and throws the result away; null
 * returns at once.
 */
package com.ld.sdk.account.utils;

import java.lang.reflect.Array;
import java.util.Objects;

public class Logger {

    private static final String TAG = "SDK_LOG";
    public static boolean DEBUG = true;

    public static void d(String message) {
    }

    public static void d(Object o, String Debug) {
        if (DEBUG) {
            if (o == null) return;
            if (o.getClass().isArray()) {
                int len = Array.getLength(o);
                for (int i = 0; i < len; i++) {
                    Objects.toString(Array.get(o, i));
                }
            } else {
                o.toString();
            }
        }
    }

    public static void logcat(String message) {
    }
}
