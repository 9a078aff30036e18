/*
 * A dialog for the WX login that shows a QR code to scan, its scan status and any failure text,
 * plus an app-login button and back and contact-service actions. showDialog inflates the layout by
 * resource name, stores the views that the other methods update, and shows the dialog. After that
 * the caller reports scan progress through setQRCode, onScanSuccess, onScanFail and
 * setQRCodeStatus. Taps on refresh and app login go to the WXLoginActionListener and leave the
 * dialog open, and closing it reports a cancel to QQWXLoginMgr.failResult unless dismissSilently
 * was used.
 */
package com.android.accountmanager.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.accountmanager.LoginUiConfig;
import com.android.accountmanager.QQWXLoginMgr;
import com.android.accountmanager.api.ApiClient;
import com.android.accountmanager.listener.ApiCallBack;
import com.android.accountmanager.utils.ResourceUtils;
import com.android.accountmanager.utils.Utils;

public class WXLoginDialog extends Dialog {

    /**
     * onRefreshScan follows a tap on reset_scan_tx and onAppLogin follows a tap on the app-login
     * button; neither of them closes the dialog.
     */
    public interface WXLoginActionListener {

        void onRefreshScan();

        void onAppLogin();
    }

    /**
     * These view fields stay null until showDialog looks them up, and setQRCode checks
     * wx_qrcode_img for that reason.
     */
    private ImageView wx_qrcode_img;
    private TextView scan_status_tx, reset_scan_tx, kkk_loading_message, qrcode_desc_layout;
    private FrameLayout qrcode_shade_layout;
    private WXLoginActionListener loginActionListener;
    /**
     * While this is true dismiss reports a cancel; only dismissSilently clears it, and nothing
     * sets it back.
     */
    private boolean callbackOnDismiss = true;

    public void setLoginActionListener(WXLoginActionListener loginActionListener) {
        this.loginActionListener = loginActionListener;
    }

    /**
     * data must not be null. If BitmapFactory cannot decode the bytes it returns null, so the
     * image is shown empty, yet the shade is still hidden and the scan hint is still set.
     */
    public void setQRCode(byte[] data) {
        if (wx_qrcode_img != null) {
            wx_qrcode_img.setVisibility(View.VISIBLE);
            // Hides any expired or scanned shade left from an earlier code, so a fresh code can be
            // scanned.
            qrcode_shade_layout.setVisibility(View.INVISIBLE);
            scan_status_tx.setText(getContext().getString(ResourceUtils.getResId(getContext(), "string", "ld_wx_login_scan_hint")));
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            wx_qrcode_img.setImageBitmap(bitmap);
        }
    }

    public void setQRCodeStatus(String desc) {
        // Shade text appears only while the QR image is visible, so any status sent before the
        // first setQRCode is dropped; since wx_qrcode_img is read directly, call this only after
        // showDialog.
        if (wx_qrcode_img.getVisibility() == View.VISIBLE) {
            qrcode_shade_layout.setVisibility(View.VISIBLE);
            qrcode_desc_layout.setText(desc);
        }
    }

    /**
     * Always reveals the reset button so the user can ask for a new code. Codes -1 to -6 map to
     * their own messages, and anything else shows a fixed unknown-error text.
     */
    public void onScanFail(int code, String message) {
        reset_scan_tx.setVisibility(View.VISIBLE);
        String errMsg;
        switch (code) {
            case -1:
                errMsg = getContext().getString(ResourceUtils.getResId(getContext(), "string", "ld_wx_login_qrcode_error_default"));
                break;
            case -2:
                errMsg = getContext().getString(ResourceUtils.getResId(getContext(), "string", "ld_wx_login_qrcode_error_network"));
                break;
            case -3:
                errMsg = getContext().getString(ResourceUtils.getResId(getContext(), "string", "ld_wx_login_qrcode_error_json"));
                break;
            case -4:
                errMsg = getContext().getString(ResourceUtils.getResId(getContext(), "string", "ld_wx_login_qrcode_error_cancel"));
                // Codes -4 and -5 also cover the QR image with the expired shade, which
                // setQRCodeStatus skips if the image is hidden.
                setQRCodeStatus(getContext().getString(ResourceUtils.getResId(getContext(), "string", "ld_wx_login_expired")));
                break;
            case -5:
                errMsg = getContext().getString(ResourceUtils.getResId(getContext(), "string", "ld_wx_login_qrcode_error_expired"));
                setQRCodeStatus(getContext().getString(ResourceUtils.getResId(getContext(), "string", "ld_wx_login_expired")));
                break;
            case -6:
                errMsg = message;
                // A null or empty server message falls back to a resource, so onScanFail(-6, "")
                // shows ld_wx_login_qrcode_error_server, while onScanFail(-6, "busy") shows
                // "busy".
                if (errMsg == null || errMsg.equals("")) {
                    errMsg = getContext().getString(ResourceUtils.getResId(getContext(), "string", "ld_wx_login_qrcode_error_server"));
                }
                break;
            default:
                errMsg = "未知错误";
                break;
        }
        // This check skips the status text when showDialog has not run.
        if (scan_status_tx != null) {
            scan_status_tx.setText(errMsg);
        }
    }

    public void onScanSuccess() {
        // Marks the code as scanned on the shade (only if the image is visible) and asks the user
        // to confirm; it does nothing before showDialog.
        if (scan_status_tx != null) {
            setQRCodeStatus(getContext().getString(ResourceUtils.getResId(getContext(), "string", "ld_wx_login_scanned")));
            scan_status_tx.setText(getContext().getString(ResourceUtils.getResId(getContext(), "string", "ld_wx_login_confirm_hint")));
        }
    }

    private void clearViewFocus(View view) {
        view.clearFocus();
        view.setFocusable(false);
        view.setFocusableInTouchMode(false);
    }

    public WXLoginDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);

    }


    public void showDialog(final Context context) {
        int resId = ResourceUtils.getResId(context, "layout", "ld_wx_login_dialog_layout");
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

        wx_qrcode_img = (ImageView) ResourceUtils.findView(context, "wx_qrcode_img", view);
        scan_status_tx = (TextView) ResourceUtils.findView(context, "scan_status_tx", view);
        reset_scan_tx = (TextView) ResourceUtils.findView(context, "reset_scan_tx", view);
        qrcode_shade_layout = (FrameLayout) ResourceUtils.findView(context, "qrcode_shade_layout", view);
        qrcode_desc_layout = (TextView) ResourceUtils.findView(context, "qrcode_desc_layout", view);

        // kkk_loading_message gets the shared loading string, the same text that QQLoginDialog
        // sets.
        String string = context.getString(ResourceUtils.getResId(context, "string", "ld_login_loading"));
        kkk_loading_message = (TextView) ResourceUtils.findView(context, "kkk_loading_message", view);
        kkk_loading_message.setText(string);

        Button appLoginBtn = (Button) ResourceUtils.findView(context, "app_login_btn", view);
        // The tap only notifies the listener: the dialog stays open and callbackOnDismiss is
        // unchanged, so closing it later still reports a cancel.
        appLoginBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loginActionListener != null) {
                    loginActionListener.onAppLogin();
                }
            }
        });
        clearViewFocus(appLoginBtn);
        clearViewFocus(backTv);
        clearViewFocus(contactServiceView);
        appLoginBtn.setTextColor(loginUiConfig.getButtonTextColor());
        appLoginBtn.setBackgroundResource(loginUiConfig.getButtonBackgroundResId(context));
        // Hides itself and shows the generating message before asking the listener for a new code;
        // setQRCode or onScanFail then updates the status again.
        reset_scan_tx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reset_scan_tx.setVisibility(View.GONE);
                scan_status_tx.setText(getContext().getString(ResourceUtils.getResId(getContext(), "string", "ld_wx_login_generating_qrcode")));
                if (loginActionListener != null) {
                    loginActionListener.onRefreshScan();
                }
            }
        });
        // Touches outside the dialog do not close it.
        setCanceledOnTouchOutside(false);
        setContentView(view);
        show();
    }


    @Override
    public void dismiss() {
        // The back button and dismissSilently both end here, and only a dismissal with the flag
        // still true calls failResult.
        if (callbackOnDismiss) {
            QQWXLoginMgr.getInstance().failResult("取消微信登录");
        }
        super.dismiss();
    }


    /**
     * Closes the dialog without calling failResult.
     */
    public void dismissSilently() {
        callbackOnDismiss = false;
        dismiss();
    }

}
