// Stand-in for the market self-update SDK's update agent (renamed package): no market here, so a check reports "no update".
package B1;

import android.content.Context;

import java.lang.ref.WeakReference;

public class p {
    /** 已初始化 */
    public static boolean a;
    /** 检查进行中 */
    public static boolean b;
    /** 发起检查的界面 */
    public static WeakReference<Context> c = new WeakReference<>(null);
    /** 是否由 SDK 自行弹窗 */
    public static boolean d = true;
    public static Object e;
    public static Object f;
    /** 检查结果监听 */
    public static q g;

    /**
     * 跳转应用商店更新：没有商店时什么也不做
     */
    public static void a() {
        Context context = c.get();
        if (context == null) {
            return;
        }
        android.util.Log.w("UpdateAgent", "no market to open for " + context.getPackageName());
    }
}
