package com.ld.analytics.sdk.util;

import java.io.File;
import java.lang.reflect.Method;

public class DeviceUtils {

    /**
     * 是否运行在雷电模拟器里（模拟器带有这个系统库）
     */
    public static boolean isFileExists() {
        return new File("/system/lib/libldutils.so").exists();
    }

    /**
     * 写系统属性；没有权限或不支持时忽略
     */
    public static void setSystemProperties(String key, String value) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method set = clazz.getMethod("set", String.class, String.class);
            set.invoke(null, key, value);
        } catch (Throwable ignored) {
        }
    }
}
