/*
 * Compresses payloads through the Compressor singleton, passing empty input through uncompressed;
 * strings are first encoded as UTF-8 bytes.
 */
package com.brinonex.codec.payload;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class PayloadCodec {

    private static final Charset UTF8 = StandardCharsets.UTF_8;

    public static byte[] encodeBytes(byte[] data) {
        // An empty array is returned as the same instance, without compression.
        if (data.length == 0) {
            return data;
        }
        return Compressor.getInstance().compress(data);
    }

    public static byte[] encodeString(String data) {
        if (data.isEmpty()) {
            return new byte[0];
        }
        return encodeBytes(data.getBytes(UTF8));
    }
}
