package com.android.accountmanager.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class Utils {

    /**
     * 读取 application 的 meta-data，数字等非字符串值转成字符串；没有时返回空串。
     */
    public static String getMetaData(Context context, String key) {
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(key);
            return value == null ? "" : String.valueOf(value);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 通过反射读取系统属性，失败时返回空串。
     */
    public static String getProperty(Context context, String key) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    public static Drawable getAppIcon(Context context) {
        try {
            return context.getPackageManager().getApplicationIcon(context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 用系统浏览器打开链接（type "2"），链接为空时不处理。
     */
    public static void intentBrowser(Context context, String type, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
