package com.brinonex.common.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 网关消息体的 AES 加密（AES/ECB/PKCS5Padding，密钥为密钥字符串的 UTF-8 字节，16/24/32 字节）。
 */
public class AesUtil {

    public static byte[] decrypt(String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return cipher.doFinal(data);
    }
}
