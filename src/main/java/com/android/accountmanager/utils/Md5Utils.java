/*
 * Computes MD5 digests as hex strings by two paths. md5 hashes raw bytes and formats them with
 * toHex in uppercase. md5Hex hashes a string's bytes and builds lowercase hex itself, returning an
 * empty string for empty input or failure.
 */
package com.android.accountmanager.utils;

import android.text.TextUtils;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5(byte[] data) {
        String digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(data);
            digest = toHex(md.digest());
        } catch (Exception e) {
            Log.getStackTraceString(e);
        }
        // Stays null if any exception occurred while hashing.
        return digest;
    }

    public static String toHex(byte[] buffer) {
        char[] DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7',
                '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
        StringBuilder sb = new StringBuilder(buffer.length * 2);
        for (int i = 0; i < buffer.length; i++) {
            // High nibble first, so byte 0x3C gives '3' then 'C'; the mask and unsigned shift keep
            // negative bytes in the range 0 to 15.
            sb.append(DIGITS[(buffer[i] & 0xf0) >>> 4]);
            sb.append(DIGITS[buffer[i] & 0x0f]);
        }
        return sb.toString();
    }

    public static String md5Hex(String psString) {
        if (TextUtils.isEmpty(psString))
            return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, so non-ASCII input hashes according to
            // that encoding.
            byte[] bytes = digest.digest(psString.getBytes());
            String md5Hex = "";
            String stmp;
            for (byte aByte : bytes) {
                stmp = (Integer.toHexString(aByte & 0XFF));
                // Pads single-digit values, so byte 0x0A gives "a" and then "0a", and each byte
                // yields two characters.
                md5Hex += ((stmp.length() == 1) ? "0" + stmp : stmp);
            }
            return md5Hex;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
