package com.ld.sdk.charge.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 支付相关的应用检测
 */
public class ScreenFitUtils {

    private static boolean installed(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 是否安装了微信 */
    public static boolean isWeixinAvilible(Context context) {
        return installed(context, "com.tencent.mm");
    }

    /** 是否安装了支付宝 */
    public static boolean isInstallAliPay(Context context) {
        return installed(context, "com.eg.android.AlipayGphone");
    }
}
