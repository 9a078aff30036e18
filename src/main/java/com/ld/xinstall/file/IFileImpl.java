package com.ld.xinstall.file;

import androidx.annotation.Nullable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * ObbExtractor 写 OBB 时使用的文件操作。
 */
public interface IFileImpl {

    @Nullable
    InputStream openInputStream() throws IOException;

    @Nullable
    OutputStream openOutputStream() throws IOException;

    long length();

    @Nullable
    IFileImpl parent();

    /** 路径无法使用时为 true。 */
    boolean isInvalid();

    boolean exists();

    boolean isFile();

    boolean mkdirs();

    boolean delete();

    boolean createFile() throws IOException;

    String getPath();
}
