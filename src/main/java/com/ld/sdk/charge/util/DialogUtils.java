package com.ld.sdk.charge.util;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 加载中对话框
 */
public class DialogUtils {

    public static Dialog showLoadingDialog(Activity activity, String message, boolean cancelable) {
        Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(48, 48, 48, 48);
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(activity));
        TextView text = new TextView(activity);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        layout.addView(text);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
