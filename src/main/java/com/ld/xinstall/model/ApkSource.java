package com.ld.xinstall.model;

import androidx.annotation.Nullable;

import java.io.InputStream;

/**
 * 一个待安装的包：依次给出其中的每个 APK（单个 APK 或 xapk/apks/apkm 分包）。
 */
public interface ApkSource extends AutoCloseable {

    boolean nextApk() throws Exception;

    InputStream openApkInputStream() throws Exception;

    String getApkLocalPath() throws Exception;

    long getApkLength() throws Exception;

    String getApkName() throws Exception;

    @Nullable
    String getAppName();

    @Override
    void close() throws Exception;
}
