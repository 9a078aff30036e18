package com.brinonex.codec.payload;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.zip.GZIPOutputStream;

/**
 * GZIP 压缩（解压见 {@link com.brinonex.common.util.CompressUtil}）。
 */
public final class Compressor {

    private static final Compressor INSTANCE = new Compressor();

    private Compressor() {
    }

    public static Compressor getInstance() {
        return INSTANCE;
    }

    public byte[] compress(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length / 2 + 32);
        try (GZIPOutputStream gzip = new GZIPOutputStream(out)) {
            gzip.write(data);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
