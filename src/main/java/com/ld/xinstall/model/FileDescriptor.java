package com.ld.xinstall.model;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * 安装文件的来源（Uri 等）：可打开、可读取长度和文件名。
 */
public interface FileDescriptor {

    InputStream open() throws FileNotFoundException;

    long length() throws Exception;

    String name() throws Exception;
}
