package toast

import android.os.Build
import android.view.Window

/**
 * Android 10（Q）起系统栏的补充设置：关闭系统为保证对比度而加的半透明遮罩，使透明系统栏保持透明
 */
object WindowBarHelper {

    /**
     * 关闭状态栏的对比度遮罩
     */
    fun adjustWindowForQ(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
        }
    }

    /**
     * 关闭导航栏的对比度遮罩
     */
    fun finishWindowForQ(window: Window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
    }
}
