package com.android.accountmanager.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public class ProviderUtils {

    public static final String LD_STORE_PROVIDER_NAME = "com.android.flysilkworm.app.shared";
    public static final String LD_YUNPHONE_PROVIDER_NAME = "com.ld.dianquan.app.shared";
    public static final String LD_APP_STORE_PROVIDER_NAME = "com.ld.phonestore.app.shared";

    /**
     * IMEI and EXIST are passed as call() method names; IMEI is also the key read from the reply
     * Bundle.
     */
    public static final  String IMEI = "imei";
    public static final  String READ = "read";
    public static final  String WRITE = "write";
    public static final String EXIST="exist";
    public static final String EINDEX="eindex";
    public static boolean existLdAppStore(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // Any non-null reply counts as present; its contents are not inspected.
            Bundle responseBundle = resolver.call(getLdStoreAuthority(), EXIST, "", null);
            if (responseBundle != null) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public static boolean existLdPhoneStore(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // Queries the app-store authority, not the store authority used by existLdAppStore.
            Bundle responseBundle = resolver.call(getLdAppStoreAuthority(), EXIST, "", null);
            if (responseBundle != null) {
                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    public static String getImei(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            Bundle response = resolver.call(getLdStoreAuthority(), IMEI, "", null);
            if (response!=null){
                // Yields null if the reply lacks the key, unlike the empty string returned when
                // the call fails or replies with null.
                return response.getString(IMEI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
    public static String getOaid(Context context) {
        try {
            ContentResolver resolver = context.getContentResolver();
            // Same method name and reply key as getImei, but sent to the app-store authority.
            Bundle response = resolver.call(getLdAppStoreAuthority(), IMEI, "", null);
            if (response!=null){
                return response.getString(IMEI);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static Uri getLdStoreAuthority() {
        return Uri.parse("content://" + LD_STORE_PROVIDER_NAME);
    }

    public static Uri getLdAppStoreAuthority() {
        return Uri.parse("content://" + LD_APP_STORE_PROVIDER_NAME);
    }
}
