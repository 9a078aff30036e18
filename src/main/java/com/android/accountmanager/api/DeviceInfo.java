/*
 * Gathers device identifiers for request parameters, caching most of them in static fields so
 * later calls skip the lookups. getDeviceId falls back through several sources, two of which,
 * getAndroidId and getOrCreateDeviceUuid, persist their values in the "ldsdk_device_pref_file"
 * preferences so they survive restarts. Lookup failures are printed and produce null or "" rather
 * than being thrown, and a null cache entry means the next call tries again.
 */
package com.android.accountmanager.api;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.android.accountmanager.utils.Utils;

import java.io.File;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DeviceInfo {

    private static String s_cmid;
    private static String s_emOpenId;
    private static String mDeviceId;
    private static String s_macAddress;
    private static String mAndroidId;

    /**
     * Not cached: the file is checked on every call, so the answer follows its current presence.
     */
    public static boolean isEmulator() {
        File libFile = new File("/system/lib/libldutils.so");
        return libFile.exists();
    }

    /**
     * Reads "ro.product.cmid", then "phone.mechineid" if the first is empty. A null outcome is not
     * cached and is retried next call, while an empty string is cached and returned.
     */
    public static String getEmCmid(Context context) {
        if (s_cmid == null) {
            try {
                s_cmid = Utils.getProperty(context, "ro.product.cmid");
                if (s_cmid == null || s_cmid.equals("")) {
                    s_cmid = Utils.getProperty(context, "phone.mechineid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return s_cmid;
    }

    /**
     * Same two-property lookup, but an empty or null outcome becomes "100", so after the first
     * call the value is fixed and never null.
     */
    public static String getEmOpenId(Context context) {
        if (s_emOpenId == null) {
            try {
                s_emOpenId = Utils.getProperty(context, "ro.product.copenid");
                if (s_emOpenId == null || s_emOpenId.equals("")) {
                    s_emOpenId = Utils.getProperty(context, "phone.openid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (s_emOpenId == null || s_emOpenId.equals("")) {
                s_emOpenId = "100";
            }
        }
        return s_emOpenId;
    }

    /**
     * Tries sources in order until one is neither empty nor "0": the IMEI (only when
     * checkPermission allows), the stored "oaid" preference, the Android ID, then a persisted
     * random UUID. E.g. on API 30 checkPermission is false, so with no oaid stored the Android ID
     * is used. Only a null or empty cached result is recomputed on later calls.
     */
    public static String getDeviceId(Context context) {
        if (mDeviceId == null || mDeviceId.equals("")) {
            try {
                if (checkPermission(context) && (mDeviceId == null || mDeviceId.equals("") || mDeviceId.equals("0"))) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (tm != null) {
                        mDeviceId = tm.getDeviceId();
                    }
                }
                if (mDeviceId == null || mDeviceId.equals("") || mDeviceId.equals("0")) {
                    mDeviceId = context.getSharedPreferences("SpUtil", Context.MODE_PRIVATE).getString("oaid", "");
                }
                if (mDeviceId == null || mDeviceId.equals("") || mDeviceId.equals("0")) {
                    mDeviceId = getAndroidId(context);
                }
                if (mDeviceId == null || mDeviceId.equals("") || mDeviceId.equals("0")) {
                    mDeviceId = getOrCreateDeviceUuid(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return mDeviceId;
    }

    /**
     * 系统版本
     */
    public static String getEmVersion() {
        try {
            return android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getBrand() {
        try {
            return android.os.Build.MANUFACTURER;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getModel() {
        try {
            return android.os.Build.MODEL;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 生成唯一 UUID
     */
    private static String getOrCreateDeviceUuid(Context context) {
        // The first call generates a random UUID and saves it with apply, which writes in the
        // background; later calls read the same value back, so the id stays stable across
        // restarts.
        SharedPreferences fInstallation = context.getSharedPreferences("ldsdk_device_pref_file", Context.MODE_PRIVATE);
        String id = fInstallation.getString("DeviceUuid", "");
        if (id != null && !id.equals("")) {
            return id;
        }
        id = UUID.randomUUID().toString();
        fInstallation.edit().putString("DeviceUuid", id).apply();
        return id;
    }

    /**
     * 权限判断
     */
    public static boolean checkPermission(Context context) {
        // True only when READ_PHONE_STATE is granted and the SDK level is below 29; from 29 on it
        // returns false regardless, which keeps getDeviceId off the IMEI path.
        PackageManager pm = context.getPackageManager();
        boolean permission = (pm.checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED);
        if (Build.VERSION.SDK_INT < 29) {
            return permission;
        } else {
            return false;
        }
    }

    /**
     * Mac地址
     */
    public static String getMacAddress(Context context) {
        // Uses the Wi-Fi connection's address; if that is empty or "02:00:00:00:00:00", reads
        // wlan0 instead. Whatever results is cached, including a fallback value; only an exception
        // leaves it null, so the next call retries while this one returns "".
        if (s_macAddress == null) {
            try {
                WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                WifiInfo info = (wifi == null) ? null : wifi.getConnectionInfo();
                s_macAddress = (info == null) ? "" : info.getMacAddress();
                if (s_macAddress == null || s_macAddress.equals("") || s_macAddress.equals("02:00:00:00:00:00")) {
                    s_macAddress = getMacFromHardware();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return s_macAddress != null ? s_macAddress : "";
    }

    /**
     * 从 wlan0 网卡读取 Mac地址
     */
    private static String getMacFromHardware() {
        // Formats only wlan0's address as upper-case hex pairs with the trailing colon removed,
        // e.g. bytes 0x1A,0x2B,0x3C,0x4D,0x5E,0x6F give "1A:2B:3C:4D:5E:6F". Returns "" when wlan0
        // has no address, and "02:00:00:00:00:00" when no wlan0 exists or listing interfaces
        // fails.
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;
                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    return "";
                }
                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    res1.append(String.format("%02X:", b));
                }
                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 安卓手机唯一标识
     */
    public static String getAndroidId(Context context) {
        // Looks in memory, then in the preference file, then in Settings.Secure; a non-empty
        // system value is saved so later runs read it from preferences, and an exception yields
        // "".
        try {
            if (mAndroidId != null && !mAndroidId.equals("")) {
                return mAndroidId;
            }
            SharedPreferences fInstallation = context.getSharedPreferences("ldsdk_device_pref_file", Context.MODE_PRIVATE);
            mAndroidId = fInstallation.getString("AndroidId", "");
            if (mAndroidId != null && !mAndroidId.equals("")) {
                return mAndroidId;
            }
            mAndroidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (mAndroidId != null && !mAndroidId.equals("")) {
                fInstallation.edit().putString("AndroidId", mAndroidId).apply();
            }
            return mAndroidId;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
