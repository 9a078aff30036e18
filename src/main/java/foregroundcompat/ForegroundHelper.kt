package foregroundcompat

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import android.os.Build

/**
 * startForeground 的版本兼容：Android 10 起带上前台服务类型（数据同步）。
 */
object ForegroundHelper {

    @JvmStatic
    fun startForeground(service: Service, notificationId: Int, notification: Notification) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            service.startForeground(notificationId, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            service.startForeground(notificationId, notification)
        }
    }
}
