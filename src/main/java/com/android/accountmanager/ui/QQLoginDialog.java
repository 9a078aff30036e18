/*
 * A dialog that offers the QQ login choices, app login and scan login, plus back and
 * contact-service actions, and that shows a loading animation while a login runs. showDialog
 * inflates the layout by resource name, wires the buttons and shows the dialog; it must run before
 * startAnimation, which uses the views it looks up. Picking a login choice passes it to the
 * QQLoginActionListener and closes the dialog without reporting failure, while every other way of
 * closing reports a cancel to QQWXLoginMgr.failResult through the isCallback flag.
 */
package com.android.accountmanager.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.accountmanager.LoginUiConfig;
import com.android.accountmanager.QQWXLoginMgr;
import com.android.accountmanager.api.ApiClient;
import com.android.accountmanager.listener.ApiCallBack;
import com.android.accountmanager.utils.ResourceUtils;
import com.android.accountmanager.utils.Utils;

public class QQLoginDialog extends Dialog {

    /**
     * onStartLogin receives true from the scan button and false from the app-login button.
     */
    public interface QQLoginActionListener {
        void onStartLogin(boolean client);
    }

    private LinearLayout login_layout, login_loading_layout;
    /**
     * Stays true until a login choice or dismissSilently clears it, and while it is true dismiss
     * reports a cancel; nothing sets it back to true, so every later dismissal stays silent.
     */
    private boolean isCallback = true;

    private TextView kkk_loading_message;
    private QQLoginActionListener loginActionListener;

    public void setLoginActionListener(QQLoginActionListener loginActionListener) {
        this.loginActionListener = loginActionListener;
    }

    /**
     * Strips focus and focusability so the view cannot take focus from the keyboard or from touch.
     */
    private void clearViewFocus(View view) {
        view.clearFocus();
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
    }

    public QQLoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }


    public void showDialog(final Context context) {
        int resId = ResourceUtils.getResId(context, "layout", "ld_qq_login_dialog_layout");
        View view = LayoutInflater.from(context).inflate(resId, null);
        // setDefaultFocusHighlightEnabled exists only from API level 26.
        if (Build.VERSION.SDK_INT >= 26) {
            view.setDefaultFocusHighlightEnabled(false);
        }
        View backTv = ResourceUtils.findView(context, "back_tv", view);
        backTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        View contactServiceView = ResourceUtils.findView(context, "contact_service_view", view);
        contactServiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //联系客服
                ApiClient.getInstance().getKeFuUrl(new ApiCallBack() {
                    @Override
                    public void onFinish(String url) {
                        Utils.intentBrowser(context, "2",url);
                    }
                });
            }
        });
        LoginUiConfig loginUiConfig = LoginUiConfig.resolve(context);
        // INVISIBLE rather than GONE, so the hidden view keeps its space in the layout.
        if (loginUiConfig.shouldHideService()) {
            contactServiceView.setVisibility(View.INVISIBLE);
        }
        login_loading_layout = (LinearLayout) ResourceUtils.findView(context, "login_loading_layout", view);
        login_layout = (LinearLayout) ResourceUtils.findView(context, "login_layout", view);
        String string = context.getString(ResourceUtils.getResId(context, "string", "ld_login_loading"));
        kkk_loading_message = (TextView) ResourceUtils.findView(context, "kkk_loading_message", view);
        kkk_loading_message.setText(string);

        ImageView loadingView = (ImageView) ResourceUtils.findView(context, "kkk_loading_img", view);
        // The loading image's drawable is taken as the AnimationDrawable that startAnimation and
        // stopAnimation drive.
        animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        Button appLoginBtn = (Button) ResourceUtils.findView(context, "qq_app_login_btn", view);
        appLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userClickLogin(false);
            }
        });
        appLoginBtn.setTextColor(loginUiConfig.getButtonTextColor());
        appLoginBtn.setBackgroundResource(loginUiConfig.getButtonBackgroundResId(context));
        // When the running app has one fixed package name, the app-login button is hidden, which
        // leaves only scan login.
        if(context.getPackageName().equals("com.android.flysilkworm")){
            appLoginBtn.setVisibility(View.INVISIBLE);
        }
        View qqScanLoginBtn = ResourceUtils.findView(context, "qq_scan_login_btn", view);
        qqScanLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userClickLogin(true);
            }
        });
        clearViewFocus(qqScanLoginBtn);
        clearViewFocus(backTv);
        clearViewFocus(appLoginBtn);
        clearViewFocus(contactServiceView);
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        setContentView(view);
        show();
    }

    /**
     * The listener runs first, and then isCallback is cleared before dismiss, so picking a login
     * does not also report a cancel.
     */
    private void userClickLogin(boolean client) {
        if (loginActionListener != null) {
            loginActionListener.onStartLogin(client);
        }
        isCallback = false;
        dismiss();
    }

    private AnimationDrawable animationDrawable;

    @Override
    public void dismiss() {
        // The back button, stopAnimation, dismissSilently and a login choice all end here, and
        // only the paths that leave isCallback true call failResult.
        if (isCallback) {
            QQWXLoginMgr.getInstance().failResult("取消QQ登录");
        }
        super.dismiss();
    }

    /**
     * Closes the dialog without calling failResult.
     */
    public void dismissSilently() {
        isCallback = false;
        dismiss();
    }

    /**
     * Swaps the login buttons for the loading layout; showDialog must already have run, or the
     * layout fields are null.
     */
    public void startAnimation() {
        login_layout.setVisibility(View.INVISIBLE);
        login_loading_layout.setVisibility(View.VISIBLE);
        if (animationDrawable != null && !animationDrawable.isRunning()) {
            animationDrawable.start();
        }

    }

    /**
     * Stops the animation and then calls dismiss, which reports a cancel unless a login choice or
     * dismissSilently has already cleared isCallback.
     */
    public void stopAnimation() {
        if (animationDrawable != null && animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        dismiss();
    }

}
