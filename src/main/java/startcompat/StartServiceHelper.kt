package startcompat

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat

/**
 * 从后台启动前台服务（Android 8 起须用 startForegroundService）。
 */
object StartServiceHelper {

    @JvmStatic
    fun startForegroundService(context: Context, intent: Intent) {
        ContextCompat.startForegroundService(context, intent)
    }
}
