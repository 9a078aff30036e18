package com.quavivia.log.api;

import java.io.File;
import java.util.List;

/**
 * 日志输出接口，由 {@link LDLoggerFactory} 按 {@link LDLogInitConfig} 创建
 */
public interface LDLogger {
    void log(int level, String tag, String msg, Throwable throwable);

    void setFullLogEnabled(boolean enabled);

    void flush();

    void clear();

    void close();

    List<File> getLogFiles();
}
