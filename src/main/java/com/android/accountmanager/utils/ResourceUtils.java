package com.android.accountmanager.utils;

import android.content.Context;
import android.view.View;

/**
 * 按名称查找资源（不依赖 R 类），找不到时返回 0。
 */
public class ResourceUtils {

    public static int getResourceId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static int getResId(Context context, String type, String name) {
        return getResourceId(context, type, name);
    }

    public static View findView(Context context, String idName, View parent) {
        return parent.findViewById(getResourceId(context, "id", idName));
    }
}
