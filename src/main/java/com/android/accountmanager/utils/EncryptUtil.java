package com.android.accountmanager.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 摘要工具：小写十六进制结果，出错时返回空串。
 */
public class EncryptUtil {

    public static String StringInMd5(String str) {
        return digest("MD5", str);
    }

    public static String encryptToSHA(String str) {
        return digest("SHA-1", str);
    }

    private static String digest(String algorithm, String str) {
        try {
            byte[] bytes = MessageDigest.getInstance(algorithm).digest(str.getBytes(StandardCharsets.UTF_8));
            return Md5Utils.toHex(bytes).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
