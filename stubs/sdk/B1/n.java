// Stand-in for the market self-update SDK's check task (renamed package): with no market it answers "no update" (status 1).
package B1;

import android.os.Handler;
import android.os.Looper;

public class n {
    /** 无可用更新 */
    public static final int NO_UPDATE = 1;

    public void execute() {
        new Handler(Looper.getMainLooper()).post(() -> {
            p.b = false;
            q listener = p.g;
            if (listener != null) {
                listener.onUpdateReturned(NO_UPDATE, null);
            }
        });
    }
}
