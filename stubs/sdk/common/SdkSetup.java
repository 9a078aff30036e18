// Stand-in for the QQ Connect SDK set-up step (renamed package).
package common;

import android.content.Context;

public final class SdkSetup {

    public static String appId;

    private SdkSetup() {
    }

    public static void init(Context context, String appId) {
        GlobalContext.context = context.getApplicationContext();
        SdkSetup.appId = appId;
    }
}
