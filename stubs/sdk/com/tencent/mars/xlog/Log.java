// Stand-in for Tencent Mars xlog's Log facade (not served by any registry): forwards to the installed LogImp.
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
        void log(int level, String tag, String msg);

        void setLevel(int level);

        void flush(boolean sync);

        void close();
    }

    public static final int LEVEL_VERBOSE = 0;
    public static final int LEVEL_DEBUG = 1;
    public static final int LEVEL_INFO = 2;
    public static final int LEVEL_WARNING = 3;
    public static final int LEVEL_ERROR = 4;
    public static final int LEVEL_FATAL = 5;

    private static volatile LogImp imp;
    private static volatile boolean consoleOpen;
    private static volatile int level = LEVEL_VERBOSE;

    public static void setLogImp(LogImp logImp) {
        imp = logImp;
    }

    public static void setConsoleLogOpen(boolean open) {
        consoleOpen = open;
    }

    public static void setLevel(int newLevel, boolean jni) {
        level = newLevel;
        LogImp current = imp;
        if (jni && current != null) {
            current.setLevel(newLevel);
        }
    }

    private static void write(int lv, String tag, String msg) {
        if (lv < level) {
            return;
        }
        if (consoleOpen) {
            android.util.Log.println(Math.min(android.util.Log.ASSERT, lv + 2), String.valueOf(tag), String.valueOf(msg));
        }
        LogImp current = imp;
        if (current != null) {
            current.log(lv, tag, msg);
        }
    }

    private static String format(String format, Object... args) {
        return args == null || args.length == 0 ? format : String.format(format, args);
    }

    public static void v(String tag, String msg) { write(LEVEL_VERBOSE, tag, msg); }

    public static void d(String tag, String msg) { write(LEVEL_DEBUG, tag, msg); }

    public static void i(String tag, String msg) { write(LEVEL_INFO, tag, msg); }

    public static void w(String tag, String msg) { write(LEVEL_WARNING, tag, msg); }

    public static void e(String tag, String msg) { write(LEVEL_ERROR, tag, msg); }

    public static void f(String tag, String msg) { write(LEVEL_FATAL, tag, msg); }

    public static void v(String tag, String format, Object... args) { write(LEVEL_VERBOSE, tag, format(format, args)); }

    public static void d(String tag, String format, Object... args) { write(LEVEL_DEBUG, tag, format(format, args)); }

    public static void i(String tag, String format, Object... args) { write(LEVEL_INFO, tag, format(format, args)); }

    public static void w(String tag, String format, Object... args) { write(LEVEL_WARNING, tag, format(format, args)); }

    public static void e(String tag, String format, Object... args) { write(LEVEL_ERROR, tag, format(format, args)); }

    public static void f(String tag, String format, Object... args) { write(LEVEL_FATAL, tag, format(format, args)); }

    public static void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
        String msg = format == null ? "" : format(format, args);
        write(LEVEL_ERROR, tag, msg + "  " + android.util.Log.getStackTraceString(tr));
    }

    public static String getSysInfo() {
        return "[sdk]" + android.os.Build.VERSION.SDK_INT + " [model]" + android.os.Build.MODEL;
    }

    public static void appenderFlush() {
        appenderFlushSync(false);
    }

    public static void appenderFlushSync(boolean sync) {
        LogImp current = imp;
        if (current != null) {
            current.flush(sync);
        }
    }

    public static void appenderClose() {
        LogImp current = imp;
        if (current != null) {
            current.close();
        }
    }
}
