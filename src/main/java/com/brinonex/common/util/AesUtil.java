package com.brinonex.common.util;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 网关消息体的 AES 解密（AES/GCM/NoPadding：消息体为 12 字节 IV + 密文 + 16 字节 tag，密钥为密钥字符串的 UTF-8 字节，16/24/32 字节）。
 */
public class AesUtil {

    public static byte[] decrypt(String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new GCMParameterSpec(128, data, 0, 12));
        return cipher.doFinal(Arrays.copyOfRange(data, 12, data.length));
    }
}
