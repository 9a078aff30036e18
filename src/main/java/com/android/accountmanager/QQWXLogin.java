/*
 * Sets up the login waiting screen on an activity and dispatches to QQ or WeChat login based on
 * QQWXLoginMgr's login type. The constructor does all the work right away. On a real device, it
 * loads the layout with a loading animation, a close button and a logo from LoginUiConfig. On an
 * emulator no layout is loaded: QQ goes through its account dialog and WeChat goes straight to
 * scan login. detach stops the animation.
 */
package com.android.accountmanager;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.accountmanager.api.DeviceInfo;
import com.android.accountmanager.utils.ResourceUtils;
import com.android.accountmanager.utils.Utils;

/**
 * 描述：微信/QQ登录页面处理
 */
public class QQWXLogin {
    private FrameLayout activity_layout;
    /**
     * Started in loadLayout and stopped in detach; it stays null on an emulator, where no layout
     * is loaded.
     */
    private AnimationDrawable mAnimationDrawable;

    public QQWXLogin(Activity activity) {
        onLogin(activity);
    }

    /**
     * The layout and view ids are resolved by name through ResourceUtils, so the host must ship
     * these resources.
     */
    private void loadLayout(Activity activity) {
        activity.setContentView(ResourceUtils.getId(activity, "layout", "ld_login_activity_layout"));
        activity.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        activity_layout = (FrameLayout) activity.findViewById(ResourceUtils.getId(activity, "id", "activity_layout"));

        TextView close = (TextView) activity.findViewById(ResourceUtils.getId(activity, "id", "close"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing reports a cancel to the manager before the activity finishes, so the
                // caller gets a result even without a completed login.
                QQWXLoginMgr.getInstance().failResult("取消登录");
                if (activity != null && !activity.isFinishing()) {
                    activity.finish();
                }
            }
        });

        ImageView imageView = (ImageView) activity.findViewById(ResourceUtils.getId(activity, "id", "loading_img"));
        // The cast expects loading_img's drawable to be an AnimationDrawable.
        mAnimationDrawable = (AnimationDrawable) imageView.getDrawable();
        mAnimationDrawable.start();

        LoginUiConfig config = LoginUiConfig.resolve(activity);
        View logoView = activity.findViewById(ResourceUtils.getId(activity, "id", "ld_logo"));
        // Hiding the logo returns early, so neither the custom logo nor the host icon is applied.
        if (config.shouldHideLogo()) {
            logoView.setVisibility(View.GONE);
            return;
        }

        ImageView imageLogo = (ImageView) logoView;
        
        // 1. 尝试应用自定义 logo
        int customLogoResId = config.getLogoResId(activity);
        if (customLogoResId != 0) {
            imageLogo.setImageResource(customLogoResId);
        }

        // 2. 如果配置要求使用宿主图标，则加载
        if (config.shouldUseHostIcon()) {
            Drawable icon = Utils.getAppIcon(activity);
            if (icon != null) {
                imageLogo.setImageDrawable(icon);
            }
        }
    }

    private void onLogin(Activity activity) {
        String loginType = QQWXLoginMgr.getInstance().getLoginType();
        // Only "qq" and "wx" pass. A null type fails here too, so the later null check never
        // rejects anything.
        if (!("qq".equals(loginType) || "wx".equals(loginType))) {
            QQWXLoginMgr.getInstance().failResult(activity.getString(ResourceUtils.getId(activity,"string", "ld_login_request_invalid")));
            return;
        }

        boolean isEmulator = DeviceInfo.isEmulator();
        if (!isEmulator) {
            loadLayout(activity);
        }

        if (loginType != null && !loginType.equals("")) {
            if (loginType.equals("qq")) {
                // isEmulator is passed as checkAccountExistence, so the QQ account dialog appears
                // only on emulators.
                QQLogin.getInstance().login(activity, isEmulator);
            } else if (loginType.equals("wx")) {
                if (isEmulator) {
                    WXLogin.getInstance().weChatScanLogin(activity);
                } else if (!WXLogin.getInstance().WXLogin(activity)) {
                    if (LoginUiConfig.resolve(activity).shouldAllowWxScanFallback()) {
                        WXLogin.getInstance().weChatScanLogin(activity);
                        return;
                    }
                    QQWXLoginMgr.getInstance().failResult("未安装微信");
                }
            }
        }
    }

    public void detach() {
        if (mAnimationDrawable != null) {
            mAnimationDrawable.stop();
            mAnimationDrawable = null;
        }
    }
}
