package com.ld.sdk.charge.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils2 {

    public static void showToast(Context context, String msg) {
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg) {
        showToast(context, msg);
    }
}
