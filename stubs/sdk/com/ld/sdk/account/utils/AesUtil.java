// Stand-in for the account sign-in SDK's storage cipher (sign-in service not rebuilt): AES through the SDK's own AES helper, with this stand-in's key.
package com.ld.sdk.account.utils;

public class AesUtil {
    private static final String KEY = "accountsdkstandn";

    public String getEncString(String text) {
        try {
            return AES.Encrypt(text, KEY);
        } catch (Exception e) {
            return "";
        }
    }

    public String getDesString(String text) {
        try {
            String plain = AES.Decrypt(text, KEY);
            return plain == null ? "" : plain;
        } catch (Exception e) {
            return "";
        }
    }
}
