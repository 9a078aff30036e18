// Stand-in for the market self-update SDK's context holder (renamed package).
package B1;

import android.content.Context;

public class a_2 {
    public static Context s;

    /** 记下当前界面的应用上下文 */
    public static void d(Context context) {
        if (context != null) {
            s = context.getApplicationContext();
        }
    }
}
