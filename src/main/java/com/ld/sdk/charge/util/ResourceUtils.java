package com.ld.sdk.charge.util;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 按名称查找布局和控件（SDK 可作为插件加载，不能直接引用 R）。
 */
public class ResourceUtils {

    public static int getId(Activity activity, String name, String type) {
        return activity.getResources().getIdentifier(name, type, activity.getPackageName());
    }

    public static View inflateLayout(Activity activity, String layoutName) {
        return LayoutInflater.from(activity).inflate(getId(activity, layoutName, "layout"), null);
    }

    public static View findView(Activity activity, String idName, View parent) {
        return parent.findViewById(getId(activity, idName, "id"));
    }
}
