/*
 * Encrypts and decrypts strings with AES in CBC mode without cipher padding, using the shared
 * fixed iv in both directions. Encrypt fills the plaintext with zero bytes up to a whole block and
 * returns Base64 without line wraps. Decrypt reverses those steps and trims the result, which
 * removes those zero bytes along with any whitespace at the ends.
 */
package com.ld.sdk.account.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AES {
    /**
     * Initialisation vector used by both methods. Its 16 characters give the 16 bytes CBC needs,
     * so changing it makes existing ciphertext undecryptable.
     */
    public static String iv = "1234567890123456";

    public static String Decrypt(String sSrc, String sKey) throws Exception {
        if (sKey == null) {
            return null;
        }
        try {
            // Only 16-character keys are accepted, giving a 128-bit key from the ASCII bytes. Any
            // other length returns null instead of throwing.
            if (sKey.length() != 16) {
                return null;
            }
            byte[] raw = sKey.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            byte[] ivBytes = iv.getBytes();
            IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivSpec);
            byte[] encrypted = android.util.Base64.decode(sSrc, android.util.Base64.NO_WRAP);
            byte[] original = cipher.doFinal(encrypted);
            String originalString = new String(original);
            // trim drops every character up to U+0020, which removes the trailing zero bytes that
            // Encrypt added.
            return originalString.trim();
        } catch (Exception e) {
            return null;
        }
    }

    public static String Encrypt(String sSrc, String sKey) throws Exception {
        if (sKey == null) {
            return null;
        }
        // The key length is not checked here, so a length AES rejects makes init throw out of this
        // method.
        byte[] raw = sKey.getBytes();
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        byte[] ivBytes = iv.getBytes();
        IvParameterSpec ivSpec = new IvParameterSpec(ivBytes);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivSpec);
        int blockSize = cipher.getBlockSize();
        byte[] dataBytes = sSrc.getBytes();
        int plaintextLength = dataBytes.length;
        if (plaintextLength % blockSize != 0) {
            // Rounds up to the next block because NoPadding rejects partial blocks: 20 bytes with
            // block size 16 gives 20 + (16 - 4) = 32.
            plaintextLength = plaintextLength + (blockSize - (plaintextLength % blockSize));
        }
        byte[] encrypted = new byte[plaintextLength];
        for (int i = 0; i < plaintextLength; i++) {
            if (i < dataBytes.length) {
                encrypted[i] = dataBytes[i];
            } else {
                encrypted[i] = (byte) 0x00;
            }
        }
        byte[] encryptedData = cipher.doFinal(encrypted);
        return android.util.Base64.encodeToString(encryptedData, android.util.Base64.NO_WRAP);
    }
}
