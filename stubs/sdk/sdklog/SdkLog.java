// Stand-in for the QQ Connect SDK log (renamed package): writes to the Android log.
package sdklog;

import android.util.Log;

public final class SdkLog {

    private SdkLog() {
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void exception(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
