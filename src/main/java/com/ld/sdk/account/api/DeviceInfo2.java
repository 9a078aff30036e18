/*
 * Collects device and app identifiers for the SDK's account layer and caches most of them in
 * static fields. Identifiers come from fallback chains: system properties read through
 * Utils.getProperty, then provider IMEI or OAID, then an Android ID that is persisted in device
 * preferences or generated at random. Because of this, getDeviceInfo, getMechineId, getImei,
 * getAndroidId and getDeviceKey call into one another. The MAC helpers walk the network
 * interfaces, with a reflective factory-MAC lookup and a fallback based on the interface's IPv4
 * address. Getters initialise what they need lazily, but several rely on AccountMgr to supply the
 * context and game id.
 */
package com.ld.sdk.account.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.ld.sdk.account.oaid.SAOaidHelper;
import com.ld.sdk.account.utils.FileUtil;
import com.ld.sdk.account.utils.ProviderUtils;
import com.ld.sdk.account.utils.Utils;
import com.ld.sdk.common.tools.pref.UserPreference;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class DeviceInfo2 {
    private static String sigData;
    private static String sigTime;
    private static String mnqVersion;
    private static String mnqOpenId;
    private static String wifiMac;
    private static String imei;
    /**
     * -1 means the check has not run yet; after a successful check it holds 1 or 0.
     */
    private static int emulatorFlag = -1;
    /**
     * Unlike machineId, this value falls back to the IMEI chain when both system properties are
     * empty.
     */
    private static String mechineId;
    private static String machineId;
    private static String deviceFingerprint;
    /**
     * Starts as "" rather than null, so isValidId fails and the first call goes to preferences and
     * system settings.
     */
    private static String androidId = "";
    /**
     * 0 means not yet read; getVersionCode treats any non-zero value as cached.
     */
    private static long versionCode;

    /**
     * Builds and caches a four-field "imei,manufacturer,model,cmid" string. Manufacturer and model
     * are URL-encoded, so any commas in them become %2C and cannot break the field layout. For
     * example, IMEI "123", manufacturer "Acme", model "X 1" and cmid "777" give
     * "123,Acme,X+1,777".
     */
    public static String getDeviceInfo(Context context) {
        if (deviceFingerprint == null || deviceFingerprint.isEmpty()) {
            String imei = getImei(context);
            String cmanu = urlEncode(getManufacturer());
            String model = urlEncode(getDeviceModel());
            String cmid = getMechineId(context);
            // getMechineId already falls back to getImei, so this branch only runs when that chain
            // also produced blank text; the Android ID is the last resort.
            if (cmid == null || cmid.trim().isEmpty()) {
                if (imei != null && !imei.trim().isEmpty()) {
                    cmid = imei;
                } else {
                    cmid = getAndroidId(context);
                }
            }
            deviceFingerprint = imei + "," + cmanu + "," + model + "," + cmid;
        }
        return deviceFingerprint;
    }

    /**
     * Uses the same four-field layout as getDeviceInfo, but the first field is a random id
     * persisted under "UUID", and the result is not cached. Properties are re-read on every call,
     * and any exception yields "".
     */
    public static String getUuidDeviceInfo(Context context) {
        try {
            String udid = UserPreference.getDevicePreference().getPrefString(context, "UUID", "");
            if (udid.isEmpty()) {
                // Removing the dashes leaves 32 hex characters; storing the value makes it survive
                // process restarts.
                udid = UUID.randomUUID().toString().replace("-", "");
                UserPreference.getDevicePreference().setPrefString(context, "UUID", udid);
            }
            String cmanu = urlEncode(getManufacturer());
            String model = urlEncode(getDeviceModel());
            String cmid = Utils.getProperty(context, "ro.product.cmid");
            if (cmid == null || cmid.isEmpty()) {
                cmid = Utils.getProperty(context, "phone.mechineid");
            }
            if (cmid == null || cmid.trim().isEmpty()) {
                cmid = udid;
            }
            return udid + "," + cmanu + "," + model + "," + cmid;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getOaid(Context context) {
        return SAOaidHelper.getCachedOaid(context);
    }

    /**
     * Resolves the IMEI slot in this order: the provider value when ProviderUtils.existLdAppStore
     * is true, then OAID when the emulator library is absent, then the Android ID. Whatever is
     * found is kept in the static field, so later calls skip the chain.
     */
    public static String getImei(Context context) {
        if (Utils.isEmptyStr(imei)) {
            try {
                if (ProviderUtils.existLdAppStore(context)) {
                    imei = ProviderUtils.getImei(context);
                }
                if (!hasEmulatorLib() && Utils.isEmptyStr(imei)) {
                    // 非模拟器时尝试OAID
                    imei = getOaid(context);
                    // A non-empty OAID is returned right away, skipping the Android ID step.
                    if (imei != null && !imei.isEmpty()) {
                        return imei;
                    }
                }
                if (Utils.isEmptyStr(imei)) {
                    imei = getAndroidId(context);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                // Any failure in the chain still leaves a usable value, because getAndroidId
                // always returns a non-empty id.
                imei = getAndroidId(context);
            }
        }
        // Returns "" rather than null to callers such as getDeviceInfo.
        if (imei == null) {
            return  "";
        }
        return imei;
    }

    public static String getSdkVersion() {
        String value = "";
        try {
            value = String.valueOf(Build.VERSION.SDK_INT);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    public static String getOsRelease() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Tries "ro.product.cmid", then "phone.mechineid", and otherwise uses getImei. getImei never
     * calls back here, so there is no recursion, and since getImei never returns null the cached
     * value is fixed after the first call.
     */
    public static String getMechineId(Context context) {
        if (mechineId == null) {
            try {
                mechineId = Utils.getProperty(context, "ro.product.cmid");
                if (mechineId == null || mechineId.isEmpty()) {
                    mechineId = Utils.getProperty(context, "phone.mechineid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (Utils.isEmptyStr(mechineId)) {
                mechineId = getImei(context);
            }
        }
        return mechineId;
    }

    /**
     * Returns the first candidate that passes isValidId, in this order: the static field, the
     * "AndroidId" preference, Settings.Secure, Settings.System, and finally a random 32-hex UUID.
     */
    public static String getAndroidId(Context context) {
        try {
            if (isValidId(androidId)) {
                // An early return here skips the preference write below, so the value is written
                // only when it is resolved fresh.
                return androidId;
            }
            androidId = UserPreference.getDevicePreference().getPrefString(context, "AndroidId", "");
            if (!isValidId(androidId)) {
                androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            if (!isValidId(androidId)) {
                androidId = Settings.System.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A random id is stable only because the next line persists it; clearing the preferences
        // would produce a new one.
        if (!isValidId(androidId)) {
            UUID deviceUuid = UUID.randomUUID();
            androidId = deviceUuid.toString().replace("-", "");
        }
        UserPreference.getDevicePreference().setPrefString(context, "AndroidId", androidId);
        return androidId;
    }

    /**
     * Returns 1 when the emulator library file exists and 0 otherwise. It stays -1 only if the
     * file check throws.
     */
    public static int getEmulatorFlag(Context context) {
        if (emulatorFlag == -1) {
            try {
                emulatorFlag = hasEmulatorLib() ? 1 : 0;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return emulatorFlag;
    }

    /**
     * Reads "ro.product.index", then "phone.index", and returns "0" when both are empty or the
     * lookup fails.
     */
    public static String getPhoneIndex(Context context) {
        try {
            String index = Utils.getProperty(context, "ro.product.index");
            if (index == null || index.isEmpty()) {
                index = Utils.getProperty(context, "phone.index");
            }
            if (index != null && !index.isEmpty()) {
                return index;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    /**
     * Joins the two signature properties. For example, "ab" and "cd" give "abcd", and only the
     * second being set gives "cd". A null result is not cached, so the next call reads again.
     */
    public static String getSigData(Context context) {
        if (sigData != null) {
            return sigData;
        }
        try {
            sigData = Utils.getProperty(context, "phone.sigdata");
            String sigdata2 = Utils.getProperty(context, "phone.sigdata2");
            if (sigdata2 != null && !sigdata2.isEmpty()) {
                sigData = sigData == null ? sigdata2 : sigData + sigdata2;
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return sigData;
    }

    /**
     * Only a non-null property value stays cached; a null result is re-read on each call.
     */
    public static String getSigTime(Context context) {
        if (sigTime != null) {
            return sigTime;
        }
        sigTime = Utils.getProperty(context, "phone.sigtime");
        return sigTime;
    }

    /**
     * Not cached. Falls back to the OS release string when FileUtil returns nothing or throws.
     */
    public static String getCmid(Context context) {
        String cmid = "";
        try {
            cmid = FileUtil.getCmid(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cmid == null || cmid.isEmpty()) {
            cmid = DeviceInfo2.getOsRelease();
        }
        return cmid;
    }

    public static String getScreenResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        StringBuilder sb = new StringBuilder();
        sb.append(dm.widthPixels);
        sb.append("x");
        sb.append(dm.heightPixels);
        return sb.toString();
    }

    /**
     * Returns "" for any game id other than the two listed. Otherwise it caches the WLAN MAC,
     * using "0" when none is found, until resetWifiMac clears it.
     */
    public static String getWifiMacForGame(Context context) {
        String gameId = AccountMgr.getInstance().getGameId();
        if (!gameId.equals("8888") && !gameId.equals("8787")) {
            return "";
        }
        if (wifiMac != null) {
            return wifiMac;
        }
        wifiMac = getWlanMac(context);
        if (wifiMac == null || wifiMac.isEmpty()) {
            wifiMac = "0";
        }
        return wifiMac;
    }

    /**
     * Formats the "wlan0" hardware address as uppercase, colon-separated hex. %02X on a negative
     * byte prints its unsigned value, so bytes {0x0A, -1} give "0A:FF:", and the trailing colon is
     * then removed.
     */
    public static String getWlanMac(Context context) {
        try {
            Enumeration<NetworkInterface> nienum = NetworkInterface.getNetworkInterfaces();
            if (nienum != null) {
                while (nienum.hasMoreElements()) {
                    NetworkInterface ni = nienum.nextElement();
                    if (ni != null && "wlan0".equals(ni.getName())) {
                        byte[] macbyte = ni.getHardwareAddress();
                        if (macbyte != null && macbyte.length != 0) {
                            StringBuilder res = new StringBuilder();
                            for (byte b : macbyte) {
                                res.append(String.format("%02X:", b));
                            }
                            if (res.length() > 0) {
                                res.deleteCharAt(res.length() - 1);
                            }
                            String result = res.toString();
                            // When the address contains this pattern and a context is available,
                            // the factory MAC replaces it, which may be "".
                            if (result.contains("02:00:00:00:00") && context != null) {
                                result = getFactoryMac(context);
                            }
                            return result;
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Reached when no wlan0 address was found or enumeration threw; this uses the interface
        // that owns the first non-loopback IPv4 address instead.
        return getMacFromInterface();
    }

  @TargetApi(19)
    public static Map<String, String> getOperatorInfo(Context context) {
        Map<String, String> simMap = new HashMap();
        try {
            TelephonyManager telManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telManager.getSimOperator();
            simMap.put("simCountry", telManager.getSimCountryIso());
            if (operator != null) {
                if (operator.equals("46000") || operator.equals("46002")) {
                    simMap.put("operator", "中国移动");
                } else if (operator.equals("46001")) {
                    simMap.put("operator", "中国联通");
                } else if (operator.equals("46003")) {
                    simMap.put("operator", "中国电信");
                }
            }
            return simMap;
        } catch (Exception e) {
            return simMap;
        }
    }

    /**
     * On API 29 and later, calls WifiManager.getFactoryMacAddresses by reflection and returns the
     * first entry. It returns "" on older versions, when the list is empty, or when the call
     * fails.
     */
    private static String getFactoryMac(Context context) {
        String result = "";
        if (Build.VERSION.SDK_INT >= 29) {
            try {
                List<String> factoryMacs = (List) WifiManager.class.getDeclaredMethod("getFactoryMacAddresses", new Class[0]).invoke((WifiManager) context.getSystemService("wifi"));
                if (!factoryMacs.isEmpty()) {
                    return (String) factoryMacs.get(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Reads the same two properties as getMechineId but has no IMEI fallback. A null result is not
     * cached, so later calls retry.
     */
    public static String getMachineId(Context context) {
        if (machineId == null) {
            try {
                machineId = Utils.getProperty(context, "ro.product.cmid");
                if (machineId == null || machineId.isEmpty()) {
                    machineId = Utils.getProperty(context, "phone.mechineid");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return machineId;
    }

    /**
     * Defaults to "100" when FileUtil yields nothing or throws; that default is cached as well.
     */
    public static String getMnqOpenId(Context context) {
        if (mnqOpenId == null) {
            try {
                mnqOpenId = FileUtil.getMnqOpenId(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (mnqOpenId == null || mnqOpenId.isEmpty()) {
                mnqOpenId = "100";
            }
        }
        return mnqOpenId;
    }

    /**
     * Returns the first address that is not loopback and whose host string has no ':', which
     * limits it to IPv4. Rejected candidates reset ip to null, so the outer loop stops only when a
     * match is found; otherwise it returns null.
     */
    private static InetAddress getLocalInetAddress() {
        InetAddress ip = null;
        try {
            Enumeration<NetworkInterface> en_netInterface = NetworkInterface.getNetworkInterfaces();
            if (en_netInterface != null) {
                while (en_netInterface.hasMoreElements()) {
                    NetworkInterface ni = en_netInterface.nextElement();
                    if (ni != null) {
                        Enumeration<InetAddress> en_ip = ni.getInetAddresses();
                        if (en_ip != null) {
                            while (en_ip.hasMoreElements()) {
                                ip = en_ip.nextElement();
                                if (ip == null || ip.isLoopbackAddress() || ip.getHostAddress() == null) {
                                    ip = null;
                                } else if (ip.getHostAddress().indexOf(":") == -1) {
                                    break;
                                } else {
                                    ip = null;
                                }
                            }
                        }
                    }
                    if (ip != null) {
                        break;
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ip;
    }

    /**
     * The emulator check rests only on whether this library file exists.
     */
    public static boolean hasEmulatorLib() {
        File sysEmulatorLib = new File("/system/lib/libldutils.so");
        return sysEmulatorLib.exists();
    }

    public static void resetWifiMac() {
        wifiMac = null;
    }

    /**
     * Formats the MAC of the interface that owns the local IPv4 address, or returns null. Masking
     * with 255 makes each byte unsigned and single digits are zero-padded, so -1 becomes "ff" and
     * 5 becomes "05"; the result is then uppercased.
     */
    private static String getMacFromInterface() {
        String mac = null;
        try {
            InetAddress ip = getLocalInetAddress();
            if (ip != null) {
                NetworkInterface ne = NetworkInterface.getByInetAddress(ip);
                if (ne != null) {
                    byte[] macBytes = ne.getHardwareAddress();
                    if (macBytes != null && macBytes.length > 0) {
                        StringBuffer buf = new StringBuffer();
                        for (int i = 0; i < macBytes.length; i++) {
                            if (i != 0) {
                                buf.append(':');
                            }
                            String s = Integer.toHexString(macBytes[i] & 255);
                            if (s.length() == 1) {
                                s = '0' + s;
                            }
                            buf.append(s);
                        }
                        mac = buf.toString().toUpperCase();
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return mac;
    }

    /**
     * Reads through AccountMgr's context; a null result is not cached and is retried.
     */
    public static String getMnqVersion() {
        try {
            if (mnqVersion == null) {
                mnqVersion = FileUtil.getMnqVersion(AccountMgr.getInstance().getContext());
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return mnqVersion;
    }

    public static String getGameId2() {
        return AccountMgr.getInstance().getGameId();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * Caches the app's version code. getLongVersionCode is used on API 28 and later. The method
     * returns "-1" when AccountMgr has no context, and "0" when the package lookup fails, since
     * versionCode stays 0.
     */
    public static String getVersionCode() {
        if (versionCode != 0) {
            return String.valueOf(versionCode);
        }
        try {
            Context context = AccountMgr.getInstance().getContext();
            if (context == null) {
                return "-1";
            }
            PackageManager mgr = context.getPackageManager();
            PackageInfo packageInfo = mgr.getPackageInfo(context.getPackageName(), 0);
            if (Build.VERSION.SDK_INT >= 28) {
                versionCode = packageInfo.getLongVersionCode();
            } else {
                versionCode = packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "" + versionCode;
    }

    /**
     * Rejects null, empty or whitespace-only ids, the single id listed below (compared
     * case-insensitively), and any id made only of '0' characters.
     */
    private static boolean isValidId(String id) {
        if (Utils.isEmptyStr(id)) {
            return false;
        }
        id = id.trim();
        if (id.isEmpty()) {
            return false;
        }
        // 过滤已知的黑名单ID
        if ("9774d56d682e549c".equalsIgnoreCase(id)) {
            return false;
        }
        // 检查是否全是0
        boolean isZero = true;
        for (int i = 0; i < id.length(); i++) {
            if (id.charAt(i) != '0') {
                isZero = false;
            }
        }
        if (isZero) {
            return false;
        }
        return true;
    }

    public static String urlEncode(String source) {
        try {
            // 有些机型获取到的厂商和型号字符串可能包含特殊字符，使用URL编码
            return URLEncoder.encode(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        int bmp = 31;
        int del = 127;
        StringBuilder sb = new StringBuilder();
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char c = source.charAt(i);
            if (c > bmp && c < del) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * Caches the first non-empty value from getMechineId, OAID and the Android ID, in that order.
     * Because getMechineId already falls back to the IMEI chain, the later steps rarely run.
     * Returns "0" only if all of them leave the field null.
     */
    public static String getDeviceKey() {
        if (Utils.isEmptyStr(deviceKey)) {
            try {
                Context context = AccountMgr.getInstance().getContext();
                deviceKey = getMechineId(context);
                if (Utils.isEmptyStr(deviceKey)) {
                    deviceKey = getOaid(context);
                }
                if (Utils.isEmptyStr(deviceKey)) {
                    deviceKey = getAndroidId(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return deviceKey==null?"0":deviceKey;
    }


    private static String deviceKey;
}
