/*
 * Hashing and encoding helpers: MD5 digests as hex text, a byte-to-hex converter, a repeating-key
 * XOR scrambler with Base64 output, and a digits-only check. The MD5 variants differ in letter
 * case and charset. md5(String) and getMD5Str give lowercase hex, while md5(byte[]) and
 * md5ToHexString go through bytesToHexString and give uppercase hex.
 */
package com.ld.sdk.account.utils;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class Algorithms {

    public static String bytesToHexString(byte[] bytes) {
        char[] HEX_CHAR = {'0', '1', '2', '3', '4',
                '5', '6', '7', '8', '9',
                'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Writes the high nibble first, so 0x3A becomes "3A"; the output is twice as long as
            // the input.
            sb.append(HEX_CHAR[(bytes[i] & 0xf0) >>> 4]);
            sb.append(HEX_CHAR[bytes[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String encrypt(String content, String key) {
        //加密key
        String lastKey = key;
        try {
            byte[] contentBytes = content.getBytes("utf-8");
            byte[] keyBytes = lastKey.getBytes("utf-8");
            // Empty content or an empty key returns "". A null argument throws inside the try,
            // which also ends in "".
            if (contentBytes == null || contentBytes.length == 0 || keyBytes == null || keyBytes.length == 0) {
                return "";
            }
            byte[] buf = new byte[contentBytes.length];
            for (int i = 0; i < contentBytes.length; i++) {
                // Because & binds tighter than ^, each byte is content ^ key[i mod keyLength] ^ (i
                // & 0xFF). For example, 'A' (0x41) with key 'B' (0x42) at i = 0 gives 0x03.
                // Applying the same XOR to the decoded bytes gives back the input.
                buf[i] = (byte) ((contentBytes[i] ^ keyBytes[i % keyBytes.length] ^ i & 0xFF));
            }

            return Base64.encodeToString(buf, Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String md5(String strSrc) {
        if (TextUtils.isEmpty(strSrc)) {
            return "";
        }
        MessageDigest msgDigest;
        String resultString = "";
        try {
            msgDigest = MessageDigest.getInstance("MD5");
            // Uses the platform default charset, unlike getMD5Str, which fixes UTF-8, so non-ASCII
            // input can hash differently here.
            byte[] bytes = msgDigest.digest(strSrc.getBytes());
            for (byte b : bytes) {
                // 将循环结果转换为16进制
                String str = Integer.toHexString(b & 0xFF);
                // Pads single-digit values, so 0x0A becomes "0a" and every byte adds two
                // characters.
                resultString += str.length() == 1 ? "0" + str : str;
            }

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return resultString;
    }

    public static String getMD5Str(String str) {
        MessageDigest messageDigest = null;

        try {
            messageDigest = MessageDigest.getInstance("MD5");

            messageDigest.reset();

            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            // If the MD5 algorithm is unavailable, the process exits instead of returning.
            System.exit(-1);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        byte[] byteArray = messageDigest.digest();

        StringBuffer md5StrBuff = new StringBuffer();

        for (int i = 0; i < byteArray.length; i++) {
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1)
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));
            else
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
        }
        return md5StrBuff.toString();
    }

    public static boolean isNumeric(String str) {
        // matches needs the whole string to be ASCII digits, so "" and "12a" both give false.
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    public static String md5(byte[] pData) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            digest.update(pData);
            return bytesToHexString(digest.digest());
        } catch (Exception e) {
            SentryLogcatAdapter.w("Algorithms.java getMD5", Log.getStackTraceString(e));
            return null;
        }
    }

    public static String md5ToHexString(String pData) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] data = pData.getBytes("UTF-8");
            digest.update(data);
            return bytesToHexString(digest.digest());
        } catch (Exception e) {
            SentryLogcatAdapter.w("Algorithms.java getMD5", Log.getStackTraceString(e));
            return null;
        }
    }
}
