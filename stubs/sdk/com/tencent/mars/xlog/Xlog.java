// Stand-in for Tencent Mars xlog's native appender (not served by any registry): appends plain text lines to <logDir>/<namePrefix>_<yyyyMMdd>.xlog.
package com.tencent.mars.xlog;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Xlog implements Log.LogImp {

    private static final String[] LEVELS = {"V", "D", "I", "W", "E", "F"};

    private static String openLogDir;
    private static String openPrefix;
    private static int openLevel;
    private static Writer writer;
    private static String writerDay;

    public static synchronized void open(boolean isLoadLib, int level, int mode, String cacheDir,
                                         String logDir, String namePrefix, String pubKey) {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
            }
            writer = null;
        }
        openLogDir = logDir;
        openPrefix = namePrefix;
        openLevel = level;
        new File(logDir).mkdirs();
    }

    @Override
    public synchronized void log(int level, String tag, String msg) {
        if (openLogDir == null || level < openLevel) {
            return;
        }
        Date now = new Date();
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(now);
        try {
            if (writer == null || !day.equals(writerDay)) {
                if (writer != null) {
                    writer.close();
                }
                writer = new FileWriter(new File(openLogDir, openPrefix + "_" + day + ".xlog"), true);
                writerDay = day;
            }
            writer.write("[" + LEVELS[Math.max(0, Math.min(5, level))] + "]["
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(now) + "]["
                    + tag + "] " + msg + "\n");
        } catch (IOException ignored) {
        }
    }

    @Override
    public synchronized void setLevel(int level) {
        openLevel = level;
    }

    @Override
    public synchronized void flush(boolean sync) {
        try {
            if (writer != null) {
                writer.flush();
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public synchronized void close() {
        try {
            if (writer != null) {
                writer.close();
            }
        } catch (IOException ignored) {
        }
        writer = null;
        openLogDir = null;
    }
}
