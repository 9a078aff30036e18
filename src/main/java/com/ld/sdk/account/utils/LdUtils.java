/*
 * Converts between pixels and density-independent pixels, decodes Base64 images, and looks up
 * resources by name at runtime. The lookups use getIdentifier against the app package, which
 * returns 0 for unknown names. It also checks a fixed system library path to detect a particular
 * runtime environment.
 */
package com.ld.sdk.account.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;

import java.io.File;

public class LdUtils {

    public static int pxToDp(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest value: 45 px at density 2.0 gives
        // 22.5 + 0.5 = 23.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Uses the same rounding: 10 dp at density 1.5 gives 15 + 0.5 = 15.5, which truncates to
        // 15.
        return (int) (dpValue * scale + 0.5f);
    }

    public static Bitmap stringToBitmap(String string) {
        Bitmap bitmap = null;
        try {
            byte[] bitmapArray;
            bitmapArray = Base64.decode(string, Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not an image. Invalid Base64 is
            // caught, which also leaves null.
            bitmap = BitmapFactory.decodeByteArray(bitmapArray, 0, bitmapArray.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static View getResLayout(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "layout",
                context.getPackageName());
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // With a null parent, the layout parameters of the root view are not applied.
        return layoutInflater.inflate(id, null);
    }

    public static int getResDimen(Context context, String name) {
        // An unknown name gives id 0, and getDimensionPixelSize then throws
        // Resources.NotFoundException.
        return context.getResources().getDimensionPixelSize(LdUtils.getResId(context, "dimen", name));
    }

    public static int getResDrawable(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "drawable",
                context.getPackageName());
        return id;
    }

    public static int getResId(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type,
                context.getPackageName());
    }

    public static View getResViewId(Context context, String name, View layout) {
        int id = context.getResources().getIdentifier(name, "id",
                context.getPackageName());
        return layout.findViewById(id);
    }

    public static boolean isLdPlayer() {
        //判断是否是雷电模拟器
        File file = new File("/system/lib/libldutils.so");
        // True only when that library file exists on the system partition.
        if (file.exists()) {
            return true;
        }
        return false;
    }
}
