// Stand-in for the QQ Connect SDK global context (renamed package).
package common;

import android.app.Activity;
import android.content.Context;

public final class GlobalContext {

    public static Context context;

    private GlobalContext() {
    }

    public static String getApkPath(Activity activity) {
        return activity.getApplicationInfo().sourceDir;
    }
}
